/*
 * Builds a CardInfo2 from a card JSON object by handing it to JsonParsers.parse with
 * ParseCardInfoFunction. That function reads the plain fields directly and hands the network, card
 * art and each allowed auth method to helpers. The helpers and the nested function do not return a
 * Result. Instead, an unknown network or auth method makes a !! throw inside the JsonParsers.parse
 * call.
 */
package card.pay

import app.promise.CollectionUtils
import app.promise.JsonParsers
import app.promise.JsonValue
import app.promise.Preconditions
import app.promise.RequestParams
import app.promise.Result
import annotations.ExperimentalApi
import app.promise.getObject
import app.promise.getValue
import app.promise.asJsonOrNull
import app.promise.toList
import app.promise.mapAll

class CardInfo2(
    val id: String,
    val allowedAuthMethods: List<TokenMode>,
    val issuerBank: String,
    val uid: Int,
    val cardNetwork: CardNetwork,
    val last4Digits: String,
    val cardArt: PicturesResponse,
    val bin: String
) {

    companion object Parser {

        @ExperimentalApi
        fun parse(json: JsonValue): Result<CardInfo2> {
            return JsonParsers.parse(json, ParseCardInfoFunction)
        }

        @ExperimentalApi
        private fun parseCardNetwork(json: RequestParams): CardNetwork {
            // A null from CardNetworkJson.parse makes the !! throw NullPointerException, so
            // card_network must hold a value that parser accepts.
            return CardNetworkJson.parse(json.getString("card_network"))!!
        }

        // Falls back to an empty picture set when the card art has no pictures.
        @ExperimentalApi
        private fun parseCardArt(json: RequestParams): PicturesResponse {
            // A null from asJsonOrNull stops the ?. chain, and that is what leads to the empty-map
            // fallback below.
            val pictures = Preconditions.asJsonOrNull(
                json.getObject("card_art").requireMap().getValue("pictures")
            )?.requireMap()

            return pictures?.let { PicturesResponse.parse(it) }
                ?: PicturesResponse(mutableMapOf())
        }

        private object ParseCardInfoFunction : (JsonValue) -> CardInfo2 {

            override fun invoke(decodedJson: JsonValue): CardInfo2 {
                val json = decodedJson.requireMap()
                val id = json.getString("id")
                val uid = json.getInt("uid")
                val last4 = json.getString("last4")
                val cardNetwork = Parser.parseCardNetwork(json)
                val cardArt = Parser.parseCardArt(json)
                val issuerBank = json.getString("issuer_bank")
                // Every array element goes through ParseAuthMethodFunction, so a single element
                // that is not a string or not a known mode fails the whole card.
                val allowedAuthMethods = CollectionUtils.mapAll(
                    json.getObject("allowed_auth_methods").requireArray().toList(),
                    ParseAuthMethodFunction
                )
                val bin = json.getString("bin")

                // Arguments follow the constructor's order, not the read order above, so
                // reordering either side can quietly swap String fields such as issuerBank and
                // last4.
                return CardInfo2(id, allowedAuthMethods, issuerBank, uid, cardNetwork, last4, cardArt, bin)
            }

            private object ParseAuthMethodFunction : (JsonValue) -> TokenMode {

                override fun invoke(item: JsonValue): TokenMode {
                    return TokenModes.parseTokenMode(item.asString()!!.getValue())!!
                }
            }
        }
    }
}
