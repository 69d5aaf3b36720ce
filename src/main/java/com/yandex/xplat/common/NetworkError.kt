/*
 * A closed set of network failures, each a YSError; NetworkErrorNoData is one shared instance.
 */
package com.yandex.xplat.common

sealed class NetworkError(
    message: String,
    platformError: Throwable? = null
) : YSError(message, platformError) {
  class NetworkErrorTransportFailure(message: String) : NetworkError(message)

  class NetworkErrorBadCode protected constructor() : NetworkError("")

  object NetworkErrorNoData : NetworkError("No payload in network response")
}
