/*
 * Stores promo codes in the Promo table through Room. Inserts replace by id, reads return an
 * RxJava Maybe that runs its query on subscription, and two delete statements remove rows by code
 * text or by expiry time. Each write runs in a transaction after asserting that no suspending
 * transaction is open. Each delete acquires one of the reused SharedSQLiteStatements, binds, runs
 * and releases it.
 */
package app.promo2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.promo3.Promo;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;

/**
 * Room-style access to the Promo table (the promo code store; TalvovanDB_Impl names it so).
 */
public final class BasketItemDaoImpl implements PromoRepository {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Promo> insertAdapter;

    private final SharedSQLiteStatement deleteByPromocode;

    private final SharedSQLiteStatement deleteExpired;

    public BasketItemDaoImpl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<Promo>(database) {
            @Override
            public String createQuery() {
                // One promo code per id: saving again replaces the stored one.
                return "INSERT OR REPLACE INTO `Promo` (`id`,`promocode`,`message`,`validUntilMs`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Promo value) {
                // Bind positions follow the column list in createQuery: 1 id, 2 promocode, 3
                // message, 4 validUntilMs.
                statement.bindString(1, value.getId());
                statement.bindString(2, value.getPromocode());
                // message may be null, so it gets bindNull; the other columns are bound directly.
                if (value.getMessage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMessage());
                }
                statement.bindLong(4, value.getValidUntilMs());
            }
        };
        deleteByPromocode = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Promo WHERE promocode = ?";
            }
        };
        deleteExpired = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Promo WHERE validUntilMs <= ?";
            }
        };
    }

    /**
     * No type converters are needed for these columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Maybe<Promo> getById(String id) {
        // acquire takes a pooled query sized for one argument. The id is bound when getById is
        // called, not at subscription.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Promo WHERE id = ?", 1);
        statement.bindString(1, id);
        // The query runs on each subscription; no row completes the Maybe empty.
        return Maybe.fromCallable(() -> {
            final Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // Only the first matching row is read; any further rows are ignored.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Columns are found by name, so reading does not depend on the table's column
                // order; a missing column throws.
                final int message = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                return new Promo(
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "promocode")),
                        cursor.isNull(message) ? null : cursor.getString(message),
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "validUntilMs")));
            } finally {
                // Closing in finally frees the cursor even when a column lookup throws.
                cursor.close();
            }
        });
    }

    /**
     * Removes the stored promo code with this text, whatever its id.
     */
    @Override
    public void apply(String promocode) {
        execute(deleteByPromocode, promocode);
    }

    @Override
    public void save(Promo promo) {
        // Fails fast when called inside a suspending transaction, before a blocking one is opened.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // insert back.
            insertAdapter.insert(promo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A promo code valid until exactly now is already expired.
     */
    @Override
    public void removeExpired(long now) {
        execute(deleteExpired, now);
    }

    /**
     * Both shared statements have one placeholder, so arg goes to index 1: a Long is bound as an
     * integer, and anything else is cast to String.
     */
    private void execute(SharedSQLiteStatement shared, Object arg) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = shared.acquire();
        if (arg instanceof Long) {
            stmt.bindLong(1, (Long) arg);
        } else {
            stmt.bindString(1, (String) arg);
        }
        database.beginTransaction();
        try {
            // The count of removed rows that executeUpdateDelete returns is discarded.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in finally, so the statement goes back for reuse even when the delete
            // fails.
            shared.release(stmt);
        }
    }
}
