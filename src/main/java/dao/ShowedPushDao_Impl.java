/*
 * Backs ShowedPushDao with a RoomDatabase. insert writes a push's id inside a transaction through
 * a prepared INSERT OR REPLACE. isShown counts the rows matching an id. Both methods first assert
 * that no suspending transaction is active on this thread.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.jaldafen.android.data.db.messages.ShowedPush;

import java.util.Collections;
import java.util.List;

/**
 * ShowedPushDao over the ShowedPush table of PushDB.
 */
public final class ShowedPushDao_Impl implements ShowedPushDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ShowedPush> __insertionAdapterOfShowedPush;

    public ShowedPushDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShowedPush = new EntityInsertionAdapter<ShowedPush>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a conflicting row is replaced rather than the insert failing.
                return "INSERT OR REPLACE INTO `ShowedPush` (`id`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ShowedPush value) {
                // bindString rejects null, so a push with a null id throws here.
                stmt.bindString(1, value.id);
            }
        };
    }

    @Override
    public void insert(ShowedPush push) {
        __db.assertNotSuspendingTransaction();
        // endTransaction in finally commits only if setTransactionSuccessful ran, so a failed
        // insert is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfShowedPush.insert(push);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public boolean isShown(String id) {
        // The query object is taken from Room's shared pool and returned by release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ShowedPush WHERE id = ?", 1);
        _statement.bindString(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty cursor gives false. Any count above zero gives true, so duplicate rows
            // still read as shown.
            return _cursor.moveToFirst() && _cursor.getInt(0) > 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
