/*
 * Wraps a raw byte array as a request body, and content returns that same array.
 */
package app.promise

class ByteBody(val byteArray: ByteArray) {
    fun content(): ByteArray = byteArray
}
