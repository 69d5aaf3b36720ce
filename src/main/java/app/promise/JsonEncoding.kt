/*
 * BodyEncoding that reports JSON, which makes createBody choose JsonBodyEncoder.
 */
package app.promise

open class JsonEncoding : BodyEncoding {
    override val encoding: EncodingType = EncodingType.JSON
}
