/*
 * Marks an XPlatApiException raised for an authorization failure; it adds no members.
 */
package com.yandex.pay.core.utils

internal class AuthorizationException(message: String) : XPlatApiException(message)
