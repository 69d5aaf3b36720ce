/*
 * Holds a required start string and an optional end string.
 */
package card.pay

class DateInterval(val intervalStart: String, val intervalEnd: String?) {

}
