package app.retry

import app.promise.Result
import card.pay.CardStatusResponse

/**
 * Handles specific card status responses from the card binding service.
 *
 * Abstracts the handling of payment-specific callbacks while providing
 * a unified interface for the retry mechanism.
 */
interface ResponseHandler {
    /**
     * Handles a card status response and determines next action.
     *
     * Invokes appropriate payment callbacks based on the response status
     * and returns the retry decision.
     *
     * @param response The card status response from the API
     * @return Success with RETRY or DONE status, Failure if handling fails
     */
    fun handle(response: CardStatusResponse): Result<RetryResult>
}
