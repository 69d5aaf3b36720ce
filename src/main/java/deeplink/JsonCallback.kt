/*
 * Fun interface, so a lambda can receive the nullable JSON payload.
 */
package deeplink

import org.json.JSONObject

fun interface JsonCallback {

    fun handle(data: JSONObject?)
}
