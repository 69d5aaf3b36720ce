/*
 * Error categories as enum constants with no data or behaviour of their own.
 */
package card.pay

enum class ErrorKind {

    noPayload,

    jsonSerializationError,

    dataFormatError,

    badStatusCode
}
