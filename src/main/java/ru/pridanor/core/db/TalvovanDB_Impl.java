/*
 * Room database implementation at schema version 7 with four tables: userAddress, basketLocal,
 * basketItem (a child of basketLocal through basket_id) and Promo. createOpenHelper() gives Room
 * the callbacks that create, drop, validate and open the schema. onOpen() stores the connection,
 * turns on foreign keys and starts invalidation tracking, and the invalidation tracker watches the
 * same four tables. Each of the three DAO getters builds its implementation lazily, once, by
 * double-checked locking on this instance. clearAllTables() deletes every row in one transaction
 * and then compacts the file.
 */
package ru.pridanor.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.basket.BasketRepository;
import app.basket.PromoDaoImpl;
import app.data.address.DeliveryQueue;
import app.data.address.UserAddressDaoImpl;
import app.promo2.BasketItemDaoImpl;
import app.promo2.PromoRepository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TalvovanDB_Impl extends TalvovanDB {
    /**
     * The fields are volatile so that the unlocked first read in each getter sees a DAO fully
     * built inside the synchronized block. Their names differ from their types; the getters show
     * which implementation each field holds.
     */
    private volatile DeliveryQueue basketLocalDao;

    private volatile BasketRepository promoDao;

    private volatile PromoRepository basketItemDao;

    @Override
    public BasketRepository getFirstDao() {
        // Fast path with no lock once the DAO exists. The second null check inside the lock stops
        // two racing threads from building two instances.
        if (promoDao != null) {
            return promoDao;
        } else {
            synchronized(this) {
                if(promoDao == null) {
                    // The DAO gets this database, which it uses to run its queries.
                    promoDao = new PromoDaoImpl(this);
                }
                return promoDao;
            }
        }
    }

    @Override
    public PromoRepository getSecondDao() {
        if (basketItemDao != null) {
            return basketItemDao;
        } else {
            synchronized(this) {
                if(basketItemDao == null) {
                    // Same double-checked pattern. A BasketItemDaoImpl is stored and returned as
                    // the PromoRepository.
                    basketItemDao = new BasketItemDaoImpl(this);
                }
                return basketItemDao;
            }
        }
    }

    @Override
    public DeliveryQueue getThirdDao() {
        if (basketLocalDao != null) {
            return basketLocalDao;
        } else {
            synchronized(this) {
                if(basketLocalDao == null) {
                    // Same double-checked pattern. A UserAddressDaoImpl is stored and returned as
                    // the DeliveryQueue.
                    basketLocalDao = new UserAddressDaoImpl(this);
                }
                return basketLocalDao;
            }
        }
    }

    // Invalidation tracker over all tables of the database.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables and no views, so both maps start empty.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Names must match the tables created in createAllTables(); observers can only watch tables listed here.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "userAddress","basketLocal","basketItem","Promo");
    }

    // Open helper for schema version 7.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The 7 given to Delegate is the schema version that RoomOpenHelper compares with the
        // stored one to decide whether to create, migrate or simply open. The first hash passed
        // after the delegate must equal the identity hash that createAllTables() writes. The
        // second is the legacy hash that Room also accepts.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            // Creates all tables.
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets this run on a file that already holds some of the tables
                // without failing. An existing table keeps its old shape, and schema validation
                // then catches any mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `userAddress` (`id` TEXT NOT NULL, `isCurrentLocation` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Only id and position are NOT NULL here. parent_id, personname and personphone
                // may hold null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `basketLocal` (`id` TEXT NOT NULL, `parent_id` TEXT, `position` INTEGER NOT NULL, `personname` TEXT, `personphone` TEXT, PRIMARY KEY(`id`))");
                // ON DELETE CASCADE removes a basket's items when its basketLocal row is deleted,
                // but only while foreign keys are on (see onOpen()).
                _db.execSQL("CREATE TABLE IF NOT EXISTS `basketItem` (`service` TEXT NOT NULL, `basket_id` TEXT NOT NULL, `count` INTEGER NOT NULL, `comment` TEXT NOT NULL, `addons` TEXT NOT NULL, `addons_fingerprint` INTEGER NOT NULL, PRIMARY KEY(`service`), FOREIGN KEY(`basket_id`) REFERENCES `basketLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // message is the only nullable column in Promo. validUntilMs is stored as an
                // INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Promo` (`id` TEXT NOT NULL, `promocode` TEXT NOT NULL, `message` TEXT, `validUntilMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // room_master_table keeps one identity-hash row that Room reads on open to detect
                // a schema change made without a version bump. INSERT OR REPLACE keeps it to that
                // one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1a70125d99f8236c338995e700d97f9')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Every DROP uses IF EXISTS, so this also works on a partly created schema.
                _db.execSQL("DROP TABLE IF EXISTS `userAddress`");
                _db.execSQL("DROP TABLE IF EXISTS `basketLocal`");
                _db.execSQL("DROP TABLE IF EXISTS `basketItem`");
                _db.execSQL("DROP TABLE IF EXISTS `Promo`");
                // Skipped entirely when mCallbacks is null; otherwise every callback's onDestructiveMigration() runs in list
                // order, after the drops.
                if (TalvovanDB_Impl.this.mCallbacks != null) {
                    int _size = TalvovanDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        TalvovanDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Notifies the callbacks that the database was created.
            @Override
            protected void onCreate(final SupportSQLiteDatabase _db) {
                // Runs each callback's onCreate() in list order; nothing runs when mCallbacks is null.
                if (TalvovanDB_Impl.this.mCallbacks != null) {
                    int _size = TalvovanDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        TalvovanDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Stores the opened database, enables foreign keys and notifies the callbacks.
            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The connection is stored in mDatabase before anything else is run on it.
                TalvovanDB_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up invalidation tracking on this connection. Observers can then be notified
                // about the tables named in createInvalidationTracker().
                TalvovanDB_Impl.this.internalInitInvalidationTracker(_db);
                if (TalvovanDB_Impl.this.mCallbacks != null) {
                    int _size = TalvovanDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        TalvovanDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing needs preparing before migrations run.
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
                // Removes leftover full-text-search sync triggers once migrations finish, so the
                // migrated schema carries none.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase _db) {
                // Expected definitions must mirror the CREATE statements in createAllTables() exactly; any
                // difference makes validation fail on open.
                final HashMap<String, TableInfo.Column> _columnsUserAddress = new HashMap<String, TableInfo.Column>(2);
                // The Column arguments are name, type affinity, notNull, primary-key position (1
                // is the first key column, 0 means not a key), default value (none) and
                // createdFrom.
                _columnsUserAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsUserAddress.put("isCurrentLocation", new TableInfo.Column("isCurrentLocation", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserAddress = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserAddress = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserAddress = new TableInfo("userAddress", _columnsUserAddress, _foreignKeysUserAddress, _indicesUserAddress);
                // TableInfo.read() builds the same structure from the live database, so equals()
                // compares the columns, foreign keys and indices on both sides.
                final TableInfo _existingUserAddress = TableInfo.read(_db, "userAddress");
                if (!_infoUserAddress.equals(_existingUserAddress)) {
                    // The first mismatching table ends validation. The message names the entity
                    // class and prints both the expected and the found definitions.
                    return new RoomOpenHelper.ValidationResult(false, "userAddress(ru.pridanor.core.data.userAddressRepository.model.UserAddressId).\n"
                            + " Expected:\n" + _infoUserAddress + "\n"
                            + " Found:\n" + _existingUserAddress);
                }
                final HashMap<String, TableInfo.Column> _columnsBasketLocal = new HashMap<String, TableInfo.Column>(5);
                _columnsBasketLocal.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                // Nullable columns carry notNull false, which mirrors the CREATE statement where
                // NOT NULL is absent.
                _columnsBasketLocal.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
                _columnsBasketLocal.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsBasketLocal.put("personname", new TableInfo.Column("personname", "TEXT", false, 0, null, 1));
                _columnsBasketLocal.put("personphone", new TableInfo.Column("personphone", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBasketLocal = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBasketLocal = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBasketLocal = new TableInfo("basketLocal", _columnsBasketLocal, _foreignKeysBasketLocal, _indicesBasketLocal);
                final TableInfo _existingBasketLocal = TableInfo.read(_db, "basketLocal");
                if (!_infoBasketLocal.equals(_existingBasketLocal)) {
                    return new RoomOpenHelper.ValidationResult(false, "basketLocal(ru.pridanor.core.data.basketRepository.multibasket.model.BasketLocalDb).\n"
                            + " Expected:\n" + _infoBasketLocal + "\n"
                            + " Found:\n" + _existingBasketLocal);
                }
                final HashMap<String, TableInfo.Column> _columnsBasketItem = new HashMap<String, TableInfo.Column>(6);
                _columnsBasketItem.put("service", new TableInfo.Column("service", "TEXT", true, 1, null, 1));
                _columnsBasketItem.put("basket_id", new TableInfo.Column("basket_id", "TEXT", true, 0, null, 1));
                _columnsBasketItem.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
                _columnsBasketItem.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, 1));
                _columnsBasketItem.put("addons", new TableInfo.Column("addons", "TEXT", true, 0, null, 1));
                _columnsBasketItem.put("addons_fingerprint", new TableInfo.Column("addons_fingerprint", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBasketItem = new HashSet<TableInfo.ForeignKey>(1);
                // The ForeignKey arguments are the referenced table, ON DELETE CASCADE, ON UPDATE
                // NO ACTION, the local columns and the referenced columns. They must match the
                // basketItem CREATE statement exactly.
                _foreignKeysBasketItem.add(new TableInfo.ForeignKey("basketLocal", "CASCADE", "NO ACTION", Arrays.asList("basket_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesBasketItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBasketItem = new TableInfo("basketItem", _columnsBasketItem, _foreignKeysBasketItem, _indicesBasketItem);
                final TableInfo _existingBasketItem = TableInfo.read(_db, "basketItem");
                if (!_infoBasketItem.equals(_existingBasketItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "basketItem(ru.pridanor.core.data.basketRepository.multibasket.model.BasketItemDb).\n"
                            + " Expected:\n" + _infoBasketItem + "\n"
                            + " Found:\n" + _existingBasketItem);
                }
                final HashMap<String, TableInfo.Column> _columnsPromo = new HashMap<String, TableInfo.Column>(4);
                _columnsPromo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPromo.put("promocode", new TableInfo.Column("promocode", "TEXT", true, 0, null, 1));
                _columnsPromo.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsPromo.put("validUntilMs", new TableInfo.Column("validUntilMs", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPromo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPromo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPromo = new TableInfo("Promo", _columnsPromo, _foreignKeysPromo, _indicesPromo);
                final TableInfo _existingPromo = TableInfo.read(_db, "Promo");
                if (!_infoPromo.equals(_existingPromo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Promo(ru.pridanor.core.data.promocode.model.Promo).\n"
                            + " Expected:\n" + _infoPromo + "\n"
                            + " Found:\n" + _existingPromo);
                }
                // Reached only when all four tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a1a70125d99f8236c338995e700d97f9", "5ecbaae703b84c3f8e3c1512d512a14a");
        // Builds the SQLite helper configuration from the configured file name and the Room
        // callback. The factory that Room was configured with then creates the helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Room's check against running on the main thread, applied before any writes.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes commit together or not at all.
            super.beginTransaction();
            // Foreign keys are checked at commit, so basketLocal may go before basketItem.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `userAddress`");
            _db.execSQL("DELETE FROM `basketLocal`");
            _db.execSQL("DELETE FROM `basketItem`");
            _db.execSQL("DELETE FROM `Promo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When clearAllTables() is called within an
            // enclosing transaction, the compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
    ) {
        // Empty set: this database needs no AutoMigrationSpec classes.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecs;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation declares, so Room
        // can check that they were supplied. The interface-to-implementation pairs match the three
        // getters above.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DeliveryQueue.class, UserAddressDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BasketRepository.class, PromoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PromoRepository.class, BasketItemDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
