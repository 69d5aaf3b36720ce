/*
 * Wraps the chat service's HTTP endpoints in RxJava Observables over one OkHttp client. Each
 * public method builds a GET or POST with get, post, jsonBody or multipart and hands it to call.
 * call runs the request on subscription on the io scheduler, parses the body as a JSON object and
 * passes it to a per-endpoint parse lambda. The conversation and message lambdas also keep the raw
 * JSON and reparse messages with MessageDataParser. ChatManager.init must register an instance
 * before getInstance returns one.
 */
package api

import android.content.Context
import app.network.RequestParams
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.zaldara.cqandroid_lib.models.UserProperty
import io.zaldara.cqandroid_lib.network.responses.base.NetworkResponse
import io.zaldara.cqandroid_lib.network.responses.conversation.ConversationResponse
import io.zaldara.cqandroid_lib.network.responses.conversation.DataConversation
import io.zaldara.cqandroid_lib.network.responses.messages.MessagesResponse
import io.zaldara.cqandroid_lib.network.responses.messages.ReplyFileResponse
import io.zaldara.cqandroid_lib.network.responses.reply.ReplyResponse
import io.zaldara.cqandroid_lib.network.responses.start_conversation.StartConversationResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import parsers.MessageDataParser
import java.io.File
import java.net.URLConnection
import java.net.URLEncoder

/**
 * The chat service's REST calls. Each call runs on the io scheduler and emits the parsed answer;
 * raw JSON is kept on conversations and messages as their source data.
 */
class ChatApi(val context: Context, baseUrl: String, val client: OkHttpClient = OkHttpClient()) {
    /**
     * Trailing slashes are trimmed because every path starts with one, so a base ending "/api/"
     * joined with "/parts" gives "/api/parts" rather than "/api//parts".
     */
    private val base = baseUrl.trimEnd('/')
    private val gson = Gson()

    /**
     * Each element of the response's data array goes through conversationOf, and a response
     * without a data array makes the Observable fail.
     */
    fun getConversations(userId: String): Observable<ArrayList<DataConversation>> =
        call(get("/users/${enc(userId)}/conversations")) { json ->
            ArrayList(json.asJsonObject.getAsJsonArray("data").map { conversationOf(it) })
        }

    fun getConversation(conversationId: String): Observable<ConversationResponse> =
        call(get("/conversations/${enc(conversationId)}")) { json ->
            gson.fromJson(json, ConversationResponse::class.java).also { response ->
                json.asJsonObject.get("data")?.takeIf { it.isJsonObject }?.let {
                    // Gson fills the fields first. The raw data object is then kept as source
                    // data, and part_last is reparsed with MessageDataParser; it becomes null when
                    // it is missing or not an object.
                    val conversation = response.data
                    conversation.sourceJsonData = it.asJsonObject
                    conversation.partLast = it.asJsonObject.get("part_last")?.takeIf { p -> p.isJsonObject }
                        ?.let { p -> MessageDataParser.parse(p) }
                }
            }
        }

    /**
     * With after empty, the query is sent as "?after=" with no value.
     */
    fun getMessages(conversationId: String): Observable<MessagesResponse> = getMessages(conversationId, "")

    fun getMessages(conversationId: String, after: String): Observable<MessagesResponse> =
        call(get("/conversations/${enc(conversationId)}/parts?after=${enc(after)}")) { json ->
            gson.fromJson(json, MessagesResponse::class.java).also { response ->
                val data = json.asJsonObject.get("data")
                // The raw data element is always kept, even when it is null; the parsed list
                // replaces Gson's only when data is an array.
                response.sourceData = data
                if (data != null && data.isJsonArray) response.data = ArrayList(data.asJsonArray.map { MessageDataParser.parse(it) })
            }
        }

    fun sendMessage(conversationId: String, body: String, fromUser: Boolean, randomId: String): Observable<ReplyResponse> =
        call(post("/conversations/${enc(conversationId)}/reply",
            jsonBody(mapOf("body" to body, "from_user" to fromUser, "random_id" to randomId)))) {
            gson.fromJson(it, ReplyResponse::class.java)
        }

    /**
     * A null fromId is sent as an empty "from" field.
     */
    fun sendReplyFile(conversationId: String, file: File, fromId: String?, sentAt: String): Observable<ReplyFileResponse> =
        call(post("/conversations/${enc(conversationId)}/reply_file",
            multipart(file, mapOf("from" to (fromId ?: ""), "sent_at" to sentAt)))) {
            gson.fromJson(it, ReplyFileResponse::class.java)
        }

    /**
     * The empty map is serialised as "{}", so the POST still carries a JSON body.
     */
    fun markAsRead(conversationId: String): Observable<NetworkResponse> =
        call(post("/conversations/${enc(conversationId)}/read", jsonBody(emptyMap<String, Any>()))) {
            gson.fromJson(it, NetworkResponse::class.java)
        }

    fun setAutoReply(messageId: String, body: JsonObject): Observable<NetworkResponse> =
        call(post("/parts/${enc(messageId)}/auto_reply", body.toString().toRequestBody(JSON))) {
            gson.fromJson(it, NetworkResponse::class.java)
        }

    fun sendMessageVote(messageId: String, params: RequestParams): Observable<NetworkResponse> =
        call(post("/parts/${enc(messageId)}/vote", jsonBody(params.values))) {
            gson.fromJson(it, NetworkResponse::class.java)
        }

    /**
     * The property is sent as one update_or_create operation inside an operations list, keyed by
     * the property's key.
     */
    fun setUserProperty(userId: String, property: UserProperty): Observable<NetworkResponse> =
        call(post("/users/${enc(userId)}/props",
            jsonBody(mapOf("operations" to listOf(mapOf("op" to "update_or_create", "key" to property.key, "value" to property.value)))))) {
            gson.fromJson(it, NetworkResponse::class.java)
        }

    /**
     * The file variant below posts to the same path, but as a multipart form instead of JSON.
     */
    fun sendTextConversation(userId: String, text: String): Observable<StartConversationResponse> =
        call(post("/users/${enc(userId)}/conversations", jsonBody(mapOf("body" to text)))) {
            gson.fromJson(it, StartConversationResponse::class.java)
        }

    fun sendFileConversation(userId: String, file: File): Observable<StartConversationResponse> =
        call(post("/users/${enc(userId)}/conversations", multipart(file, emptyMap()))) {
            gson.fromJson(it, StartConversationResponse::class.java)
        }

    /** The socket address of the user's events. */
    fun socketUrl(userId: String): String = "$base/ws?user_id=${enc(userId)}"

    /**
     * Unlike getConversation, a part_last that is missing or not an object leaves the Gson-parsed
     * value in place rather than setting it to null.
     */
    private fun conversationOf(json: JsonElement): DataConversation =
        gson.fromJson(json, DataConversation::class.java).also { conversation ->
            conversation.sourceJsonData = json.asJsonObject
            json.asJsonObject.get("part_last")?.takeIf { it.isJsonObject }
                ?.let { conversation.partLast = MessageDataParser.parse(it) }
        }

    private fun get(path: String) = Request.Builder().url(base + path).get().build()

    private fun post(path: String, body: RequestBody) = Request.Builder().url(base + path).post(body).build()

    private fun jsonBody(values: Map<String, Any>) = gson.toJson(values).toRequestBody(JSON)

    /**
     * Form fields come first and the file last, under the part name "file".
     */
    private fun multipart(file: File, fields: Map<String, String>): RequestBody {
        // The type is guessed from the file name, so "photo.jpg" is sent as image/jpeg and an
        // unknown extension falls back to application/octet-stream.
        val type = (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaType()
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .apply { fields.forEach { (key, value) -> addFormDataPart(key, value) } }
            .addFormDataPart("file", file.name, file.asRequestBody(type))
            .build()
    }

    /**
     * A non-2xx answer with a JSON body is still parsed, so its meta error reaches the caller.
     */
    private fun <T : Any> call(request: Request, parse: (JsonElement) -> T): Observable<T> =
        Observable.fromCallable {
            // fromCallable defers the request until subscription, execute blocks on the io thread,
            // and use closes the response whatever happens. A transport error from execute reaches
            // the subscriber as onError.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                val json = try { JsonParser.parseString(text) } catch (e: Exception) { null }
                // An empty body, a body that is not JSON, and JSON that is not an object all end
                // as an IllegalStateException naming the status code and URL.
                if (json == null || !json.isJsonObject) throw IllegalStateException("HTTP ${response.code} ${request.url}")
                parse(json)
            }
        }.subscribeOn(Schedulers.io())

    /**
     * Form encoding turns spaces into "+" and slashes into "%2F", so "a b/c" becomes "a+b%2Fc" and
     * cannot split a path segment.
     */
    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        // Set only through setInstance, which ChatManager.init calls; until then getInstance
        // throws.
        private var instance: ChatApi? = null

        @JvmStatic
        fun getInstance(): ChatApi = instance ?: throw IllegalStateException("The chat is not started")

        internal fun setInstance(chatApi: ChatApi) {
            instance = chatApi
        }
    }
}
