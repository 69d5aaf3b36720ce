/*
 * Pairs a nullable OAuth token with a nullable uid kept private.
 */
package card.pay

class UserCredentials(val oauthToken: String?, private val uid: String?){

}
