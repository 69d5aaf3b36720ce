/*
 * Uploads the first attachment of each outgoing message to the chat API and turns the result into
 * a replacement MessageData with the same id. sendWithAttachment flatMaps every incoming message
 * into uploadAttachment, which strips the local-path prefix and calls sendReplyFile. Upload errors
 * are turned into a ReplyFileResponse with status 400, so onUploadSuccess alone decides between a
 * "loaded" copy and a "warning" copy built by markMessageFailed. On success the copy goes into
 * MessageStore, and the cached conversation is patched so that its last part, update time and JSON
 * mirror match the uploaded message.
 */
package app.chat

import app.chat2.ConversationStore
import app.chat2.MessageStore
import app.db.FailedMessageStore
import logging.LogReporter
import model.MessageStatus
import app.model3.ApiClientHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.zaldara.cqandroid_lib.network.responses.base.Meta
import io.zaldara.cqandroid_lib.network.responses.messages.Attachment
import io.zaldara.cqandroid_lib.network.responses.messages.MessageData
import io.zaldara.cqandroid_lib.network.responses.messages.ReplyFileResponse
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Locale

object AttachmentMessageSender {

    /**
     * Copies the message with its status set to the lowercased WARNING name, keeping the original
     * created time and attachments. It then passes the copy to MessageStore.updateMessage and to
     * FailedMessageStore.save, together with the stripped file path. Called for a rejected
     * response and from onUploadError.
     */
    private fun markMessageFailed(adminMessage: MessageData, filePath: String): MessageData {
        val failedMessage = MessageData()
        failedMessage.setId(adminMessage.id)
        failedMessage.setStatus(MessageStatus.WARNING.name.lowercase(Locale.getDefault()))
        failedMessage.type = adminMessage.type
        failedMessage.isFirst = adminMessage.isFirst
        failedMessage.direction = adminMessage.direction
        failedMessage.sentVia = adminMessage.sentVia
        failedMessage.created = adminMessage.created
        failedMessage.conversation = adminMessage.conversation
        failedMessage.body = adminMessage.body
        failedMessage.attachments = adminMessage.attachments
        failedMessage.bodyJson = adminMessage.bodyJson
        failedMessage.messageFrom = adminMessage.messageFrom
        failedMessage.setMessageMetaData(adminMessage.messageMetaData)
        failedMessage.randomId = adminMessage.randomId
        failedMessage.read = adminMessage.read
        failedMessage.setReplyType(adminMessage.replyType)

        MessageStore.getInstance().updateMessage(failedMessage)
        FailedMessageStore.save(failedMessage, filePath)
        return failedMessage
    }

    /**
     * Observable.defer builds the flatMap chain again for every subscriber rather than once at
     * call time.
     */
    @JvmStatic
    fun sendWithAttachment(
        observable: Observable<MessageData>,
        strFakeStart: String,
    ): Observable<MessageData> = Observable.defer { sendWithAttachmentSource(observable, strFakeStart) }

    private fun sendWithAttachmentSource(
        observable: Observable<MessageData>,
        strFakeStart: String,
    ): Observable<MessageData> = observable.flatMap { uploadAttachment(strFakeStart, it) }

    private fun uploadAttachment(
        strFakeStart: String,
        adminMessage: MessageData,
    ): Observable<MessageData> {
        val sentAt = (System.currentTimeMillis() / 1000).toString()
        // Only the first attachment is sent. A message with no attachment or URL throws here,
        // before doOnError is attached, so it ends the stream without marking the message failed.
        val raw = adminMessage
            .getAttachments()?.get(0)?.getUrl()!!
        // Убираем служебный префикс из пути к файлу
        val filePath = if (raw.lowercase().startsWith(strFakeStart)) {
            // The match is made on a lowercased copy, but the cut is taken from raw, so the rest
            // keeps its case; e.g. prefix "pfx/" turns "PFX/a/B.png" into "a/B.png".
            raw.substring(strFakeStart.length)
        } else raw

        return ApiClientHolder.getInstance().chatApi
            .sendReplyFile(
                adminMessage.getConversation(),
                File(filePath),
                adminMessage.getMessageFrom()?.getId(),
                sentAt
            )
            .onErrorReturn { error ->
                ReplyFileResponse().apply {
                    // An upload error becomes a normal response with status 400 and the error
                    // text, so the stream does not fail here and onUploadSuccess marks the message
                    // failed.
                    meta = Meta().apply {
                        status = 400
                        setError(error.message)
                    }
                }
            }
            .flatMap { response ->
                onUploadSuccess(adminMessage, filePath, response)
            }
            .doOnError { e ->
                onUploadError(adminMessage, filePath, e)
            }
    }

    /**
     * onErrorReturn has already absorbed upload errors, so this only sees exceptions raised inside
     * onUploadSuccess. The error still reaches the subscriber after the message is marked failed.
     */
    private fun onUploadError(
        adminMessage: MessageData,
        filePath: String,
        error: Throwable,
    ) {
        LogReporter.report("", error.toString())
        markMessageFailed(adminMessage, filePath)
    }

    private fun onUploadSuccess(
        adminMessage: MessageData,
        filePath: String,
        response: ReplyFileResponse,
    ): Observable<MessageData> {
        // Error text or any status other than 200, including the 400 made by onErrorReturn, emits
        // the warning copy instead of an error.
        if (response.meta.error != null || response.meta.status != 200) {
            return Observable.just(markMessageFailed(adminMessage, filePath))
        }

        // Время не раньше времени создания исходного сообщения плюс 10 секунд
        var created = System.currentTimeMillis() / 1000
        if (adminMessage.created != null) {
            // created is read as seconds; e.g. original 1000 with now 1005 gives 1010, while now
            // 2000 gives 2000. A non-numeric value throws and reaches onUploadError.
            created = Math.max(adminMessage.created.toLong() + 10, created)
        }

        val createdString = created.toString()
        val attachmentsData = ArrayList<Attachment?>()
        // The sent attachments are replaced by the single one returned by the server, so the list
        // always has one element, even when that element is null.
        attachmentsData.add(response.data.attachment)
        val successMessage = MessageData()
        successMessage.setId(adminMessage.id)
        successMessage.setStatus(MessageStatus.LOADED.name.lowercase(Locale.getDefault()))
        successMessage.type = adminMessage.type
        successMessage.isFirst = adminMessage.isFirst
        successMessage.direction = adminMessage.direction
        successMessage.sentVia = adminMessage.sentVia
        successMessage.created = createdString
        successMessage.conversation = adminMessage.conversation
        successMessage.body = adminMessage.body
        successMessage.attachments = attachmentsData
        successMessage.bodyJson = adminMessage.bodyJson
        successMessage.messageFrom = adminMessage.messageFrom
        successMessage.setMessageMetaData(adminMessage.messageMetaData)
        successMessage.randomId = adminMessage.randomId
        successMessage.read = adminMessage.read
        successMessage.setReplyType(adminMessage.replyType)

        // The message's raw JSON is rewritten to match: status becomes loaded, and attachments
        // becomes an array of Gson-serialized attachments.
        val sourceData = adminMessage.sourceJsonData
        if (sourceData != null) {
            if (sourceData.has("status")) sourceData.remove("status")
            sourceData.put("status", MessageStatus.LOADED.name.lowercase(Locale.getDefault()))
            if (attachmentsData.isNotEmpty()) {
                if (sourceData.has("attachments")) sourceData.remove("attachments")
                val attachmentsJson = JSONArray()
                for (attachment in attachmentsData) {
                    val attachmentJson = JSONObject(
                        Gson().toJson(
                            attachment
                        )
                    )
                    attachmentsJson.put(attachmentJson)
                }
                sourceData.put("attachments", attachmentsJson)
            }
        }
        successMessage.sourceJsonData = sourceData

        // Only a conversation already in ConversationStore is updated. Its Gson JSON gets
        // part_last, parts_count (as a string, only when non-negative) and last_update rewritten
        // before replaceConversation.
        val conversation =
            ConversationStore.getInstance()
                .findConversation(adminMessage.conversation)
        if (conversation != null) {
            conversation.partLast = successMessage
            conversation.setLastUpdate(successMessage.created)
            val sourceJsonData: JsonObject? = conversation.sourceJsonData
            if (sourceJsonData != null) {
                sourceJsonData.remove("part_last")
                // part_last was already removed, so a message without source JSON leaves the
                // conversation JSON without that key.
                if (successMessage.sourceJsonData != null) {
                    sourceJsonData.add(
                        "part_last",
                        JsonParser().parse(successMessage.sourceJsonData.toString())
                    )
                    conversation.sourceJsonData = sourceJsonData
                }
                if (conversation.partsCount != null) {
                    if (conversation.partsCount.toInt() >= 0) {
                        if (sourceJsonData.has("parts_count")) sourceJsonData.remove("parts_count")
                        sourceJsonData.addProperty("parts_count", conversation.partsCount.toString())
                    }
                }
                if (sourceJsonData.has("last_update")) sourceJsonData.remove("last_update")
                sourceJsonData.addProperty("last_update", conversation.getLastUpdate())
            }
            ConversationStore.getInstance()
                .replaceConversation(adminMessage.conversation, conversation)
        }
        MessageStore.getInstance().updateMessage(successMessage)
        return Observable.just(successMessage)
    }
}
