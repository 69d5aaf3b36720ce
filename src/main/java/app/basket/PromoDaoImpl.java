/*
 * Implements BasketRepository over a RoomDatabase with hand-written statements for the basketLocal
 * and basketItem tables. Writes go through four adapters, and each call is wrapped in its own
 * transaction. bindBasketMeta keeps the parent, position and person columns in one order for both
 * insert and update. Reads run a query, look up column indexes by name and build rows, joining
 * addon ids with commas on the way in and splitting them on the way out. saveBasketWithItems nests
 * the basket and item writes in one outer transaction.
 */
package app.basket;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.basket.db.BasketItemDb;
import app.basket.db.BasketLocalDb;
import app.basket.db.BasketPersonDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Room-style access to the basketLocal and basketItem tables (the basket cache; TalvovanDB_Impl
 * names it so). Addon ids are stored joined with commas in the addons column.
 */
public final class PromoDaoImpl implements BasketRepository {
    private final RoomDatabase database;

    /**
     * INSERT OR REPLACE means that saving a basket whose id already exists replaces that row
     * instead of failing.
     */
    private final EntityInsertionAdapter<BasketLocalDb> insertBasketAdapter;

    private final EntityInsertionAdapter<BasketItemDb> insertItemAdapter;

    private final EntityDeletionOrUpdateAdapter<BasketLocalDb> updateBasketAdapter;

    private final EntityDeletionOrUpdateAdapter<BasketLocalDb> deleteBasketAdapter;

    public PromoDaoImpl(RoomDatabase database) {
        this.database = database;
        insertBasketAdapter = new EntityInsertionAdapter<BasketLocalDb>(database) {
            @Override
            public String createQuery() {
                // The id takes index 1, and bindBasketMeta fills indexes 2 to 5.
                return "INSERT OR REPLACE INTO `basketLocal` (`id`,`parent_id`,`position`,`personname`,`personphone`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BasketLocalDb value) {
                statement.bindString(1, value.getId());
                bindBasketMeta(statement, 2, value);
            }
        };
        insertItemAdapter = new EntityInsertionAdapter<BasketItemDb>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `basketItem` (`service`,`basket_id`,`count`,`comment`,`addons`,`addons_fingerprint`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BasketItemDb value) {
                statement.bindString(1, value.getService());
                statement.bindString(2, value.getBasketId());
                statement.bindLong(3, value.getCount());
                statement.bindString(4, value.getComment());
                // The addon list is joined with commas, so ["a","b"] is stored as "a,b" and an
                // empty list as "", which getItems reads back as an empty list. The round trip
                // holds for ids without commas.
                statement.bindString(5, String.join(",", value.getAddons()));
                statement.bindLong(6, value.getAddonsFingerprint());
            }
        };
        updateBasketAdapter = new EntityDeletionOrUpdateAdapter<BasketLocalDb>(database) {
            @Override
            public String createQuery() {
                // This is an UPDATE OR ABORT keyed on id: the four meta columns take indexes 1 to
                // 4 and the id takes index 5. When no row has that id, nothing changes.
                return "UPDATE OR ABORT `basketLocal` SET `parent_id` = ?,`position` = ?,`personname` = ?,`personphone` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BasketLocalDb value) {
                bindBasketMeta(statement, 1, value);
                statement.bindString(5, value.getId());
            }
        };
        deleteBasketAdapter = new EntityDeletionOrUpdateAdapter<BasketLocalDb>(database) {
            @Override
            public String createQuery() {
                // The basketItem foreign key's ON DELETE CASCADE removes the basket's items too.
                return "DELETE FROM `basketLocal` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, BasketLocalDb value) {
                statement.bindString(1, value.getId());
            }
        };
    }

    // Binds parent_id, position, personname and personphone from index `first` on.
    private static void bindBasketMeta(SupportSQLiteStatement statement, int first, BasketLocalDb value) {
        // The insert calls this from index 2 and the update from index 1, so both write the four
        // columns in the same order.
        bindNullable(statement, first, value.getParentId());
        statement.bindLong(first + 1, value.getPosition());
        // A null person writes NULL to both person columns, which getBaskets reads back as a null
        // person.
        final BasketPersonDb person = value.getPerson();
        bindNullable(statement, first + 2, person == null ? null : person.getName());
        bindNullable(statement, first + 3, person == null ? null : person.getPhone());
    }

    /**
     * Null is routed to bindNull because Android's statement bindString rejects null.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * No type converters are needed for these columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void saveItems(List<BasketItemDb> basketItemDb) {
        // This fails when called inside a suspending Room transaction. The write runs in a
        // transaction that commits only if setTransactionSuccessful is reached before
        // endTransaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertItemAdapter.insert(basketItemDb);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void saveBasket(BasketLocalDb basketLocalDb) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertBasketAdapter.insert(basketLocalDb);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void saveBasketWithItems(BasketLocalDb basketLocalDb, List<BasketItemDb> basketItems) {
        // One transaction, so the basket and its items are written together or not at all.
        database.beginTransaction();
        try {
            // Both calls begin nested transactions inside this one. If either throws, its
            // endTransaction runs without success and the outer transaction rolls back, so neither
            // the basket nor its items are kept.
            saveBasket(basketLocalDb);
            saveItems(basketItems);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<BasketLocalDb> getBaskets() {
        // Rows come back ordered by position, and column indexes are resolved by name once, before
        // the loop.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM basketLocal ORDER BY position", 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int parentId = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            final int position = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            final int personName = CursorUtil.getColumnIndexOrThrow(cursor, "personname");
            final int personPhone = CursorUtil.getColumnIndexOrThrow(cursor, "personphone");
            // getCount sizes the list; an empty table gives an empty list.
            final List<BasketLocalDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Like a Room embedded field, the person is null when both of its columns are.
                final BasketPersonDb person = cursor.isNull(personName) && cursor.isNull(personPhone)
                        ? null
                        : new BasketPersonDb(stringOrEmpty(cursor, personName), stringOrEmpty(cursor, personPhone));
                // A NULL parent_id stays null, while a person with only one NULL column gets "" in
                // that field, so name "Ann" with a NULL phone becomes a person ("Ann", "").
                result.add(new BasketLocalDb(
                        cursor.getString(id),
                        cursor.isNull(parentId) ? null : cursor.getString(parentId),
                        cursor.getInt(position),
                        person));
            }
            return result;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            statement.release();
        }
    }

    private static String stringOrEmpty(Cursor cursor, int index) {
        return cursor.isNull(index) ? "" : cursor.getString(index);
    }

    @Override
    public List<BasketItemDb> getItems(String basketId) {
        // The single argument binds basket_id; an unknown id gives an empty list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM basketItem WHERE basket_id = ?", 1);
        statement.bindString(1, basketId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int service = CursorUtil.getColumnIndexOrThrow(cursor, "service");
            final int basket = CursorUtil.getColumnIndexOrThrow(cursor, "basket_id");
            final int count = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            final int comment = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
            final int addons = CursorUtil.getColumnIndexOrThrow(cursor, "addons");
            final int fingerprint = CursorUtil.getColumnIndexOrThrow(cursor, "addons_fingerprint");
            final List<BasketItemDb> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // "a,b" splits to ["a","b"]. "" is special-cased because splitting it would give
                // [""], one empty id. Arrays.asList returns a fixed-size list.
                final String joined = cursor.getString(addons);
                result.add(new BasketItemDb(
                        cursor.getString(service),
                        cursor.getString(basket),
                        cursor.getInt(count),
                        cursor.getString(comment),
                        joined.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(joined.split(",")),
                        cursor.getInt(fingerprint)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void updateBasketMeta(BasketLocalDb basketMeta) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle updates the row with the basket's id, and the affected-row count it returns
            // is not used.
            updateBasketAdapter.handle(basketMeta);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteBasket(BasketLocalDb basketLocalDb) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Only the id is bound, so the argument's other fields do not affect which row is
            // deleted.
            deleteBasketAdapter.handle(basketLocalDb);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
