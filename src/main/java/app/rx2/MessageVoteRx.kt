/*
 * Rx operators that record a user's vote on a chat message. For every upstream item, wrongVoting,
 * doneVoting and doneVotingComment take the first wrapper from getMessage, change the MessageData
 * locally and save it to MessageStore; they emit false when the wrapper holds no message.
 * sendVoteOperator instead posts the vote, with an optional comment, to the API and emits whether
 * the response status was 200. Every public operator wraps its chain in Observable.defer, so
 * nothing is built until subscription.
 */
package app.rx2

import android.text.TextUtils
import app.chat.getMessage
import app.chat2.MessageStore
import model.MessageStatus
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.reactivex.Observable
import io.reactivex.ObservableSource
import app.model3.ApiClientHolder
import org.json.JSONObject
import app.network.RequestParams
import app.util.ConversationWrapper
import java.util.Locale

fun <T : Any> Observable<T>.wrongVoting(messageId: String): Observable<Boolean> {
    return Observable.defer { wrongVotingSource(messageId) }
}

private fun <T : Any> Observable<T>.wrongVotingSource(messageId: String): ObservableSource<Boolean> {
    return flatMap { wrongVotingRequest(messageId) }
}

private fun <T : Any> Observable<T>.wrongVotingRequest(messageId: String): ObservableSource<Boolean> {
    // take(1) keeps only the first wrapper, so later message updates don't run the marking again
    // and each inner stream completes.
    return this.getMessage(messageId).take(1).map { markWrongVotingDone(it) }
}

/**
 * Returns false without touching the store when the wrapper is empty. Otherwise it sets the status
 * to the lowercased WARNING name and saves the message.
 */
private fun markWrongVotingDone(it: ConversationWrapper<MessageData?>): Boolean {
    if (it.value == null) {
        return false
    }

    val messageData: MessageData = it.value as MessageData
    messageData.setStatus(
        MessageStatus.WARNING.name.lowercase(Locale.getDefault())
    )

    MessageStore.getInstance().updateMessage(messageData)

    return true
}

/**
 * Emits one Boolean per upstream item, after the vote has been stored on the message.
 */
fun <T : Any> Observable<T>.doneVoting(messageId: String, vote: Int): Observable<Boolean> {
    return Observable.defer { doneVotingSource(messageId, vote) }
}

private fun <T : Any> Observable<T>.doneVotingSource(
    messageId: String, vote: Int
): ObservableSource<Boolean> {
    return flatMap {
        doneVotingRequest(messageId, vote, it)
    }
}

private fun <T : Any> Observable<T>.doneVotingRequest(
    messageId: String, vote: Int, it: T
): ObservableSource<Boolean> {
    return this.getMessage(messageId).take(1).map { applyDoneVote(vote, it) }
}

/**
 * Sets the vote on the metadata object when one exists. It then replaces the source JSON's
 * meta_data with an object holding only the vote: vote 5 gives {"vote":5}, and any other keys the
 * old meta_data had are dropped. Returns true once the message has been passed to MessageStore.
 */
private fun applyDoneVote(vote: Int, it: ConversationWrapper<MessageData?>): Boolean {
    if (it.value == null) {
        return false
    }

    val messageData: MessageData = it.value as MessageData
    messageData.getMessageMetaData()?.let { metaData ->
        metaData.setVote(vote)
    }

    val sourceJson: JSONObject = messageData.getSourceJsonData()
    val voteJsonObject = JSONObject()
    voteJsonObject.put("vote", vote)

    if (sourceJson.has("meta_data")) {
        sourceJson.remove("meta_data")
    }
    sourceJson.put("meta_data", voteJsonObject)

    MessageStore.getInstance().updateMessage(messageData)

    return true
}

fun <T : Any> Observable<T>.doneVotingComment(
    messageId: String, vote: Int
): Observable<Boolean> {
    return Observable.defer { doneVotingCommentSource(messageId, vote) }
}

private fun <T : Any> Observable<T>.doneVotingCommentSource(
    messageId: String,
    vote: Int
): ObservableSource<Boolean> {
    return flatMap {
        doneVotingCommentRequest(messageId, vote, it)
    }
}

private fun <T : Any> Observable<T>.doneVotingCommentRequest(
    messageId: String,
    vote: Int,
    it: T
): ObservableSource<Boolean> {
    return this.getMessage(messageId).take(1).map {
        applyDoneVotingComment(vote, it)
    }
}

/**
 * Performs the same steps as applyDoneVote; only the vote value is written, with no comment text.
 */
private fun applyDoneVotingComment(vote: Int, it: ConversationWrapper<MessageData?>): Boolean {
    if (it.value == null) {
        return false
    }

    val messageData: MessageData = it.value as MessageData
    messageData.getMessageMetaData()?.let { metaData ->
        metaData.setVote(vote)
    }

    val sourceJson: JSONObject = messageData.getSourceJsonData()
    val voteJsonObject = JSONObject()
    voteJsonObject.put("vote", vote)

    if (sourceJson.has("meta_data")) {
        sourceJson.remove("meta_data")
    }
    sourceJson.put("meta_data", voteJsonObject)

    MessageStore.getInstance().updateMessage(messageData)

    return true
}

/**
 * Sends the vote with no comment; the empty string makes voteRequest leave out the comment
 * parameter.
 */
fun <T : Any> Observable<T>.sendVote(
    messageId: String, vote: Int
): Observable<Boolean> =
    sendVoteOperator(messageId, vote, "")

fun <T : Any> Observable<T>.sendVoteOperator(
    messageId: String, vote: Int, comment: String
): Observable<Boolean> {
    return Observable.defer { voteSource(vote, comment, messageId) }
}

private fun <T : Any> Observable<T>.voteSource(
    vote: Int,
    comment: String,
    messageId: String
): ObservableSource<Boolean> {
    // Each upstream item triggers its own request.
    return flatMap {
        voteRequest(vote, comment, messageId)
    }
}

private fun voteRequest(
    vote: Int, comment: String, messageId: String
): ObservableSource<Boolean> {
    // Votes outside the allowed set are not sent; false is returned instead.
    if (!isValidVote(vote)) {
        return Observable.just(false)
    }
    val requestParams = RequestParams()
    requestParams.putInt("vote", vote)
    // TextUtils.isEmpty is true for an empty string, so the "" from sendVote sends only the vote.
    if (!TextUtils.isEmpty(comment)) {
        requestParams.putString("comment", comment)
    }

    // Errors from the API observable are not caught here, so they reach the subscriber.
    return ApiClientHolder.getInstance().api.sendMessageVote(messageId, requestParams).flatMap {
        mapVoteResponse(it)
    }
}

/**
 * Any status other than 200 becomes false rather than an error.
 */
private fun mapVoteResponse(it: NetworkResponse): ObservableSource<Boolean> = Observable.just(
    it.status == 200
)

/**
 * Only 1, 3 and 5 pass; a vote of 2 or 4, for example, is rejected before any request is made.
 */
private fun isValidVote(vote: Int): Boolean {
    return vote == 1 || vote == 3 || vote == 5
}
