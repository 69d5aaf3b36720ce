/*
 * Stores LocationItem records in the userAddress table through Room, each as an id string and a 0
 * or 1 flag. The constructor builds reusable insert-or-replace, delete-by-id and delete-all
 * statements, and each write method runs one of them inside a Room transaction. getPending lazily
 * reads back the first row as a Maybe, and replace runs clear then add so the table ends holding
 * just the given item.
 */
package app.data.address;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.delivery5.LocationItem;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserAddressDaoImpl implements DeliveryQueue {
    private final RoomDatabase database;

    /**
     * Bound per item in add; OR REPLACE makes SQLite drop a row that would clash with the new one
     * on a unique or primary key, instead of failing the insert.
     */
    private final EntityInsertionAdapter<LocationItem> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<LocationItem> deleteAdapter;

    private final SharedSQLiteStatement clearAdapter;

    public UserAddressDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<LocationItem>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `userAddress` (`id`,`isCurrentLocation`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocationItem value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // Stored as an integer, true as 1 and false as 0; getPending reads any nonzero
                // value back as true.
                statement.bindLong(2, value.isCurrentLocation() ? 1 : 0);
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<LocationItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `userAddress` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocationItem value) {
                // A null id binds SQL NULL, and since id = NULL is never true in SQL, that item's
                // delete matches no row.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM userAddress";
                return query;
            }
        };
    }

    /**
     * Empty because both columns bind directly as a string and an integer, with no custom type
     * converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void clear() {
        // Room check that this blocking write is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = clearAdapter.acquire();
        database.beginTransaction();
        try {
            // Deletes every row; if it throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the delete back.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Hands the statement back so the next clear call can reuse it, even when the delete
            // failed.
            clearAdapter.release(stmt);
        }
    }

    @Override
    public io.reactivex.Maybe<LocationItem> getPending() {
        final String _sql = "SELECT * FROM userAddress";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs only on subscription, once per subscriber; a null from the callable makes
        // the Maybe complete empty instead of emitting.
        return Maybe.fromCallable(new Callable<LocationItem>() {
            @Override
            public LocationItem call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsCurrentLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrentLocation");
                    final LocationItem _result;
                    // Only the first row is read, so with several rows the rest are ignored; an
                    // empty table gives null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final boolean _tmpIsCurrentLocation;
                        _tmpIsCurrentLocation = _cursor.getInt(_cursorIndexOfIsCurrentLocation) != 0;
                        _result = new LocationItem(_tmpId, _tmpIsCurrentLocation);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is handed back to Room only when this callable object is garbage
            // collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void add(LocationItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void remove(LocationItem item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void replace(LocationItem item) {
        // One transaction, so the clear and the add commit or roll back together.
        database.beginTransaction();
        try {
            // clear and add each open their own transaction, which nests inside this one, so their
            // changes only reach the database when the outer endTransaction runs.
            clear();
            add(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
