/*
 * Serializes an id and name pair into request parameters under the keys "id" and "name".
 */
package card.pay

import app.promise.RequestParams
import app.promise.put

class NamedIdentifier(private val id: String, private val name: String) {
    fun toJson(): RequestParams = RequestParams()
        .put("id", id)
        .put("name", name);
}
