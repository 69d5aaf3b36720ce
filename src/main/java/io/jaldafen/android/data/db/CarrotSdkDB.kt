/*
 * SQLiteOpenHelper for the chat SDK's database at version 1. It creates three tables keyed by text
 * ids and exposes one DAO per table plus a file cache. Each DAO is an inner class that opens the
 * helper's readable or writable database on each call. Inserts use CONFLICT_REPLACE, so writing an
 * existing id overwrites that row instead of failing. The Single reads run their query only when
 * subscribed, while the other methods query on the calling thread.
 */
package io.jaldafen.android.data.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.room.EmptyResultSetException
import entities.OrderItemData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import messagedb.MessageIdEntity
import okhttp3.OkHttpClient
import okhttp3.Request
import popupdb.PopUpEntity
import java.io.File

/**
 * The chat SDK's own database: ids of messages already announced, ids of messages waiting to
 * expire, and the pop-ups shown.
 */
class CarrotSdkDB(private val context: Context) : SQLiteOpenHelper(context, "carrot_sdk.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // Message rows map to OrderItemData, MessageId rows to MessageIdEntity, and PopUp rows to
        // PopUpEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageId` (`messageId` TEXT NOT NULL, PRIMARY KEY(`messageId`))")
        // expirationDate is an INTEGER column, filled from the entity's long and read back with
        // getLong.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PopUp` (`id` TEXT NOT NULL, `sourceJson` TEXT NOT NULL, `expirationDate` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * There is one instance of each per helper, and all of them go through this helper's
     * databases.
     */
    private val messageDao = MessageDao()
    private val messageIdDao = MessageIdDao()
    private val popUpDao = PopUpDao()
    private val fileCache = FileCache()

    fun getMessageDao(): MessageDao = messageDao

    fun messageIdDao(): MessageIdDao = messageIdDao

    fun popUpDao(): PopUpDao = popUpDao

    fun getFileCache(): FileCache = fileCache

    /**
     * Reads one column of every row until moveToNext fails. The cursor closes after the list is
     * built, and an empty table gives an empty list.
     */
    private fun ids(table: String, column: String): List<String> =
        readableDatabase.query(table, arrayOf(column), null, null, null, null, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    inner class MessageDao {
        /**
         * Like Room's Single queries, a missing row ends in EmptyResultSetException.
         */
        fun findById(id: String): Single<OrderItemData> = Single.fromCallable {
            readableDatabase.query("Message", arrayOf("id"), "id = ?", arrayOf(id), null, null, null).use {
                // Only the first row is read, and the primary key allows at most one.
                if (it.moveToFirst()) OrderItemData(it.getString(0))
                else throw EmptyResultSetException("Query returned empty result set: $id")
            }
        }

        fun insert(item: OrderItemData) {
            writableDatabase.insertWithOnConflict("Message", null, ContentValues().apply { put("id", item.messageId) },
                SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    inner class MessageIdDao {
        fun insert(entity: MessageIdEntity) {
            writableDatabase.insertWithOnConflict("MessageId", null,
                ContentValues().apply { put("messageId", entity.messageId) }, SQLiteDatabase.CONFLICT_REPLACE)
        }

        fun deleteById(messageId: String) {
            writableDatabase.delete("MessageId", "messageId = ?", arrayOf(messageId))
        }

        fun getAll(): List<MessageIdEntity> = ids("MessageId", "messageId").map { MessageIdEntity(it) }
    }

    inner class PopUpDao {
        fun getAll(): Single<List<PopUpEntity>> = Single.fromCallable {
            readableDatabase.query("PopUp", arrayOf("id", "sourceJson", "expirationDate"), null, null, null, null, null).use {
                // Columns are read by position, matching the projection order above: id,
                // sourceJson, expirationDate.
                generateSequence { if (it.moveToNext()) PopUpEntity(it.getString(0), it.getString(1), it.getLong(2)) else null }.toList()
            }
        }

        fun insert(popUp: PopUpEntity) {
            writableDatabase.insertWithOnConflict("PopUp", null, ContentValues().apply {
                put("id", popUp.id)
                put("sourceJson", popUp.sourceJson)
                put("expirationDate", popUp.expirationDate)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }

        fun deleteById(id: String) {
            writableDatabase.delete("PopUp", "id = ?", arrayOf(id))
        }
    }

    /**
     * Attachment files fetched into the cache directory, named by the hash of their URL.
     */
    inner class FileCache {
        private val client = OkHttpClient()

        /**
         * The URL's hashCode is read as unsigned so the name has no minus sign; for example, a
         * hash of -1 gives chat_files/4294967295. Distinct URLs with equal hashes share one file.
         */
        fun file(url: String): File = File(context.cacheDir, "chat_files/" + url.hashCode().toUInt())

        fun download(url: String?) {
            // A null URL, or one not starting with http, is ignored without any request.
            if (url == null || !url.startsWith("http")) return
            // The fetch runs on the io scheduler, so download returns at once, and failures go to
            // Logger2.d.
            Single.fromCallable {
                val target = file(url)
                // An existing file is reused without a request. Otherwise the body is written only
                // for a successful response that has a body, after creating the directory.
                if (!target.exists()) {
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        val body = response.body
                        if (response.isSuccessful && body != null) {
                            target.parentFile?.mkdirs()
                            target.writeBytes(body.bytes())
                        }
                    }
                }
                target
            }.subscribeOn(Schedulers.io()).subscribe({}, { logging.Logger2.d("FileCache", it) })
        }
    }
}
