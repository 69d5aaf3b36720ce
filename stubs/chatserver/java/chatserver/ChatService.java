// Replacement for the support chat's own server (stubs/chatserver): conversations, messages and events.
//
// Keeps the users' conversations and their parts in memory and answers the REST calls of the app's chat client
// (api.ChatApi): conversations of a user, one conversation, its parts by pages, a reply or a file, read marks,
// votes, auto-reply flags, user properties, a new conversation. The support side acts through the methods below
// (or POST /admin/...): replies, typing, assignment, the end of a bot, online status, edits; each reaches the
// user's sockets as the event the app routes (conversation_reply, conversation_read, conversation_typing,
// conversation_assigned, chat_bot_conversation_finished, app_online_changed, conversation_reply_changed,
// message_conversation_started, user_ban, users_removed).
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatService {
    static final int PAGE = 50;

    /** The first user message of a conversation gets this answer from the support; null = none. */
    public volatile String autoReply = "Thank you! A support agent will answer shortly.";

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> parts = new LinkedHashMap<>();
    private final Map<String, JsonObject> userProps = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private final Map<String, List<ChatServer.WebSocket>> sockets = new LinkedHashMap<>();
    private final JsonObject admin = new JsonObject();
    volatile String baseUrl = "";

    ChatService() {
        admin.addProperty("id", "admin-1");
        admin.addProperty("name", "Support");
        admin.addProperty("type", "admin");
    }

    // ---- REST -----------------------------------------------------------------------------------------

    synchronized Reply http(String method, String path, Map<String, String> query, String contentType, byte[] body) {
        Matcher m;
        if ("GET".equals(method) && (m = match("/users/([^/]+)/conversations", path)) != null) {
            JsonArray data = new JsonArray();
            conversationsOf(m.group(1)).forEach(data::add);
            return ok(data);
        }
        if ("POST".equals(method) && (m = match("/users/([^/]+)/conversations", path)) != null) {
            Upload upload = upload(contentType, body);
            JsonObject conversation = newConversation(m.group(1));
            JsonObject part = addUserPart(conversation, upload.text("body"), upload.attachment(this));
            JsonObject data = new JsonObject();
            data.addProperty("conversation_id", conversation.get("id").getAsString());
            afterUserPart(conversation, part);
            return ok(data);
        }
        if ("GET".equals(method) && (m = match("/conversations/([^/]+)", path)) != null) {
            return ok(conversation(m.group(1)));
        }
        if ("GET".equals(method) && (m = match("/conversations/([^/]+)/parts", path)) != null) {
            return page(conversation(m.group(1)), query.getOrDefault("after", ""));
        }
        if ("POST".equals(method) && (m = match("/conversations/([^/]+)/reply", path)) != null) {
            JsonObject conversation = conversation(m.group(1));
            JsonObject request = json(body);
            JsonObject part = addUserPart(conversation, str(request, "body"), null);
            if (!str(request, "random_id").isEmpty()) part.addProperty("random_id", str(request, "random_id"));
            JsonObject data = new JsonObject();
            data.addProperty("id", part.get("id").getAsString());
            afterUserPart(conversation, part);
            return ok(data);
        }
        if ("POST".equals(method) && (m = match("/conversations/([^/]+)/reply_file", path)) != null) {
            JsonObject conversation = conversation(m.group(1));
            Upload upload = upload(contentType, body);
            JsonObject attachment = upload.attachment(this);
            if (attachment == null) throw new HttpError(400, "No file");
            addUserPart(conversation, "", attachment);
            JsonObject data = new JsonObject();
            data.add("attachment", attachment);
            return ok(data);
        }
        if ("POST".equals(method) && (m = match("/conversations/([^/]+)/read", path)) != null) {
            JsonObject conversation = conversation(m.group(1));
            for (JsonObject part : parts.get(conversation.get("id").getAsString())) {
                if (!isUser(part)) part.addProperty("read", true);
            }
            conversation.addProperty("unread_parts_count", 0);
            return status();
        }
        if ("POST".equals(method) && (m = match("/parts/([^/]+)/(vote|auto_reply)", path)) != null) {
            JsonObject part = part(m.group(1));
            JsonObject request = json(body);
            JsonObject meta = part.has("meta_data") && part.get("meta_data").isJsonObject() ? part.getAsJsonObject("meta_data") : new JsonObject();
            if ("vote".equals(m.group(2))) {
                meta.add("vote", request.get("vote"));
                if (request.has("comment")) meta.add("comment", request.get("comment"));
            } else {
                meta.add("replied", request.get("replied"));
            }
            part.add("meta_data", meta);
            return status();
        }
        if ("POST".equals(method) && (m = match("/users/([^/]+)/props", path)) != null) {
            JsonObject props = userProps.computeIfAbsent(m.group(1), k -> new JsonObject());
            for (JsonElement op : json(body).getAsJsonArray("operations")) {
                props.add(str(op.getAsJsonObject(), "key"), op.getAsJsonObject().get("value"));
            }
            return status();
        }
        if ("GET".equals(method) && (m = match("/files/([^/]+)", path)) != null) {
            byte[] file = files.get(m.group(1));
            if (file == null) throw new HttpError(404, "No file");
            return new Reply(200, fileTypes.get(m.group(1)), file);
        }
        if ("POST".equals(method) && (m = match("/admin/conversations/([^/]+)/(reply|typing|assign|finish_bot)", path)) != null) {
            String id = m.group(1);
            switch (m.group(2)) {
                case "reply" -> reply(id, str(json(body), "body"));
                case "typing" -> typing(id);
                case "assign" -> assign(id);
                default -> finishBot(id);
            }
            return status();
        }
        if ("POST".equals(method) && "/admin/online".equals(path)) {
            setOnline(!"offline".equals(str(json(body), "status")));
            return status();
        }
        throw new HttpError(404, "No route " + method + " " + path);
    }

    // ---- the support side -----------------------------------------------------------------------------

    /** A support reply: the user's parts become read (conversation_read), then the reply (conversation_reply). */
    public synchronized String reply(String conversationId, String body) {
        JsonObject conversation = conversation(conversationId);
        String userId = str(conversation, "user_id");
        for (JsonObject part : parts.get(conversationId)) {
            if (isUser(part)) part.addProperty("read", true);
        }
        JsonObject read = new JsonObject();
        read.addProperty("conversation", conversationId);
        send(userId, "conversation_read." + conversationId, read);
        JsonObject part = newPart(conversationId, body, admin, "reply_admin", "admin");
        add(conversation, part);
        conversation.addProperty("unread_parts_count", conversation.get("unread_parts_count").getAsInt() + 1);
        conversation.add("last_admin", admin.deepCopy());
        send(userId, "conversation_reply." + conversationId, part);
        return part.get("id").getAsString();
    }

    public synchronized void typing(String conversationId) {
        JsonObject body = new JsonObject();
        body.addProperty("conversation", conversationId);
        body.addProperty("duration", 5);
        body.add("admin", admin.deepCopy());
        send(str(conversation(conversationId), "user_id"), "conversation_typing." + conversationId, body);
    }

    public synchronized void assign(String conversationId) {
        JsonObject conversation = conversation(conversationId);
        conversation.add("last_admin", admin.deepCopy());
        JsonObject body = new JsonObject();
        body.addProperty("conversation", conversationId);
        send(str(conversation, "user_id"), "conversation_assigned." + conversationId, body);
    }

    public synchronized void finishBot(String conversationId) {
        JsonObject conversation = conversation(conversationId);
        conversation.addProperty("chat_bot_finished", true);
        JsonObject body = new JsonObject();
        body.addProperty("conversation", conversationId);
        send(str(conversation, "user_id"), "chat_bot_conversation_finished." + conversationId, body);
    }

    /** Replaces a part's text; the user gets conversation_reply_changed. */
    public synchronized void editPart(String partId, String body) {
        JsonObject part = part(partId);
        part.addProperty("body", body);
        send(str(conversation(str(part, "conversation")), "user_id"), "conversation_reply_changed." + str(part, "conversation"), part);
    }

    /** A conversation the support starts; the user gets message_conversation_started. */
    public synchronized String startConversation(String userId, String body) {
        JsonObject conversation = newConversation(userId);
        JsonObject part = newPart(conversation.get("id").getAsString(), body, admin, "reply_admin", "admin");
        add(conversation, part);
        JsonObject event = new JsonObject();
        event.add("conversation", conversation);
        JsonArray list = new JsonArray();
        list.add(part);
        event.add("parts", list);
        send(userId, "message_conversation_started." + conversation.get("id").getAsString(), event);
        return conversation.get("id").getAsString();
    }

    public synchronized void setOnline(boolean online) {
        JsonObject body = new JsonObject();
        body.addProperty("status", online ? "online" : "offline");
        for (String userId : new ArrayList<>(sockets.keySet())) send(userId, "app_online_changed", body);
    }

    /** An admin coming online (true) or going away (false), as the SDK's user_ban event carries it. */
    public synchronized void setAdminOnline(String userId, String adminId, boolean online) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", adminId);
        body.addProperty("value", online);
        send(userId, "user_ban", body);
    }

    public synchronized void removeUsers(String userId, String... adminIds) {
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        Arrays.stream(adminIds).forEach(list::add);
        body.add("ids", list);
        send(userId, "users_removed", body);
    }

    public synchronized List<JsonObject> conversationsOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject conversation : conversations.values()) {
            if (userId.equals(str(conversation, "user_id"))) list.add(conversation.deepCopy());
        }
        return list;
    }

    public synchronized List<JsonObject> partsOf(String conversationId) {
        List<JsonObject> list = new ArrayList<>();
        parts.getOrDefault(conversationId, List.of()).forEach(p -> list.add(p.deepCopy()));
        return list;
    }

    public synchronized JsonObject userProperties(String userId) {
        return userProps.getOrDefault(userId, new JsonObject()).deepCopy();
    }

    public synchronized int socketCount(String userId) {
        return sockets.getOrDefault(userId, List.of()).size();
    }

    // ---- sockets ----------------------------------------------------------------------------------------

    synchronized void addSocket(String userId, ChatServer.WebSocket socket) {
        sockets.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(socket);
    }

    synchronized void removeSocket(String userId, ChatServer.WebSocket socket) {
        List<ChatServer.WebSocket> list = sockets.get(userId);
        if (list != null) list.remove(socket);
    }

    synchronized void closeSockets() {
        sockets.values().forEach(list -> list.forEach(ChatServer.WebSocket::close));
        sockets.clear();
    }

    private void send(String userId, String event, JsonElement body) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        frame.addProperty("message_id", UUID.randomUUID().toString());
        frame.add("body", body.deepCopy());
        for (ChatServer.WebSocket socket : sockets.getOrDefault(userId, List.of())) socket.sendText(frame);
    }

    // ---- the model --------------------------------------------------------------------------------------

    private JsonObject newConversation(String userId) {
        JsonObject conversation = new JsonObject();
        String id = String.valueOf(ids.incrementAndGet());
        conversation.addProperty("id", id);
        conversation.addProperty("user_id", userId);
        conversation.addProperty("type", "chat");
        conversation.addProperty("recipient_type", "user");
        conversation.addProperty("parts_count", 0);
        conversation.addProperty("unread_parts_count", 0);
        conversation.addProperty("last_update", now());
        conversation.addProperty("chat_bot_finished", false);
        conversations.put(id, conversation);
        parts.put(id, new ArrayList<>());
        return conversation;
    }

    private JsonObject addUserPart(JsonObject conversation, String body, JsonObject attachment) {
        JsonObject from = new JsonObject();
        from.addProperty("id", str(conversation, "user_id"));
        from.addProperty("type", "user");
        JsonObject part = newPart(conversation.get("id").getAsString(), body == null ? "" : body, from, "reply_user", "user");
        if (attachment != null) {
            JsonArray list = new JsonArray();
            list.add(attachment);
            part.add("attachments", list);
        }
        add(conversation, part);
        return part;
    }

    /** The first user part of a conversation gets the automatic answer. */
    private void afterUserPart(JsonObject conversation, JsonObject part) {
        String id = conversation.get("id").getAsString();
        long userParts = parts.get(id).stream().filter(this::isUser).count();
        if (userParts == 1 && autoReply != null) {
            typing(id);
            assign(id);
            reply(id, autoReply);
        }
    }

    private JsonObject newPart(String conversationId, String body, JsonObject from, String type, String direction) {
        JsonObject part = new JsonObject();
        part.addProperty("id", String.valueOf(ids.incrementAndGet()));
        // The random id its sender's client gives a part (the support side's for a reply; the app's replaces it).
        part.addProperty("random_id", UUID.randomUUID().toString());
        part.addProperty("conversation", conversationId);
        part.addProperty("body", body);
        part.addProperty("type", type);
        part.addProperty("direction", direction);
        part.addProperty("created", now());
        part.addProperty("read", false);
        part.addProperty("status", "loaded");
        part.add("from", from.deepCopy());
        return part;
    }

    private void add(JsonObject conversation, JsonObject part) {
        List<JsonObject> list = parts.get(conversation.get("id").getAsString());
        part.addProperty("first", list.isEmpty());
        list.add(part);
        conversation.addProperty("parts_count", list.size());
        conversation.addProperty("last_update", str(part, "created"));
        conversation.add("part_last", part.deepCopy());
    }

    /** Pages go back in time: the newest PAGE parts first, then those before the cursor (a part id). */
    private Reply page(JsonObject conversation, String after) {
        List<JsonObject> list = parts.get(conversation.get("id").getAsString());
        int end = list.size();
        if (!after.isEmpty()) {
            end = 0;
            for (int i = 0; i < list.size(); i++) if (after.equals(str(list.get(i), "id"))) end = i;
        }
        int start = Math.max(0, end - PAGE);
        JsonArray data = new JsonArray();
        list.subList(start, end).forEach(data::add);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        JsonObject meta = meta();
        if (start > 0) meta.addProperty("next_after", str(list.get(start), "id"));
        reply.add("meta", meta);
        return Reply.json(200, reply);
    }

    private JsonObject conversation(String id) {
        JsonObject conversation = conversations.get(id);
        if (conversation == null) throw new HttpError(404, "No conversation " + id);
        return conversation;
    }

    private JsonObject part(String id) {
        for (List<JsonObject> list : parts.values()) {
            for (JsonObject part : list) if (id.equals(str(part, "id"))) return part;
        }
        throw new HttpError(404, "No part " + id);
    }

    private boolean isUser(JsonObject part) {
        return "user".equals(str(part, "direction"));
    }

    String storeFile(String name, String type, byte[] bytes) {
        String id = ids.incrementAndGet() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(id, bytes);
        fileTypes.put(id, type);
        return baseUrl + "/files/" + id;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String str(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject json(byte[] body) {
        JsonElement json = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!json.isJsonObject()) throw new HttpError(400, "A JSON object is expected");
        return json.getAsJsonObject();
    }

    private static JsonObject meta() {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", 200);
        return meta;
    }

    static JsonObject error(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        JsonObject meta = new JsonObject();
        meta.addProperty("status", status);
        meta.addProperty("error", message);
        reply.add("meta", meta);
        return reply;
    }

    private static Reply ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        reply.add("meta", meta());
        return Reply.json(200, reply);
    }

    private static Reply status() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.add("meta", meta());
        return Reply.json(200, reply);
    }

    /** A request body: JSON fields, or multipart form fields and one file. */
    private Upload upload(String contentType, byte[] body) {
        Upload upload = new Upload();
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || b < 0) {
            upload.fields = json(body);
            return upload;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split(Pattern.quote(boundary))) {
            int headEnd = section.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = section.substring(0, headEnd);
            String content = section.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            if (file.find()) {
                upload.fileName = file.group(1);
                upload.fileType = type.find() ? type.group(1) : "application/octet-stream";
                upload.file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name.find()) {
                upload.fields.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return upload;
    }

    private static final class Upload {
        JsonObject fields = new JsonObject();
        String fileName;
        String fileType;
        byte[] file;

        String text(String key) {
            return str(fields, key);
        }

        JsonObject attachment(ChatService service) {
            if (file == null) return null;
            JsonObject attachment = new JsonObject();
            attachment.addProperty("url", service.storeFile(fileName, fileType, file));
            attachment.addProperty("mime_type", fileType);
            attachment.addProperty("status", "loaded");
            return attachment;
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
