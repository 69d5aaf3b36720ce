/*
 * The HTTP verbs a request can use; each name is sent verbatim as the request method.
 */
package app.promise

enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD
}
