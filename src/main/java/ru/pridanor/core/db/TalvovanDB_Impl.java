package ru.pridanor.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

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

import t0.a_2;
import t0.b_2;
import u0.c_2;
import w0.g_2;
import w0.h_2;

/**
 * Room database with four tables (userAddress, basketLocal, basketItem, Promo) at schema version
 * 7.
 */
public final class TalvovanDB_Impl extends TalvovanDB {
    /**
     * Each DAO is created lazily at most once per database; volatile makes a published instance
     * visible to other threads without locking.
     */
    private volatile DeliveryQueue basketLocalDao;

    private volatile BasketRepository promoDao;

    private volatile PromoRepository basketItemDao;

    @Override
    public BasketRepository getFirstDao() {
        // Fast path skips the lock once the DAO exists; the second check inside the lock stops two
        // racing threads from each creating one.
        if (promoDao != null) {
            return promoDao;
        } else {
            synchronized(this) {
                if(promoDao == null) {
                    promoDao = new PromoDaoImpl(this);
                }
                return promoDao;
            }
        }
    }

    @Override
    public PromoRepository getSecondDao() {
        // Same double-checked creation as getFirstDao.
        if (basketItemDao != null) {
            return basketItemDao;
        } else {
            synchronized(this) {
                if(basketItemDao == null) {
                    basketItemDao = new BasketItemDaoImpl(this);
                }
                return basketItemDao;
            }
        }
    }

    @Override
    public DeliveryQueue getThirdDao() {
        // Same double-checked creation as getFirstDao.
        if (basketLocalDao != null) {
            return basketLocalDao;
        } else {
            synchronized(this) {
                if(basketLocalDao == null) {
                    basketLocalDao = new UserAddressDaoImpl(this);
                }
                return basketLocalDao;
            }
        }
    }

    // Invalidation tracker over all tables of the database.
    @Override
    protected InvalidationTracker g() {
        // No shadow tables or views, so both maps stay empty.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Names must match the tables created in a(); observers can only watch tables listed here.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "userAddress","basketLocal","basketItem","Promo");
    }

    // Open helper for schema version 7.
    @Override
    protected h_2 h(final DatabaseConfiguration config) {
        // Version 7 and the identity hash must change together with any schema edit, since the
        // stored hash is compared when an existing database is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            // Creates all tables.
            @Override
            public void a(final g_2 _db) {
                _db.n("CREATE TABLE IF NOT EXISTS `userAddress` (`id` TEXT NOT NULL, `isCurrentLocation` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.n("CREATE TABLE IF NOT EXISTS `basketLocal` (`id` TEXT NOT NULL, `parent_id` TEXT, `position` INTEGER NOT NULL, `personname` TEXT, `personphone` TEXT, PRIMARY KEY(`id`))");
                // ON DELETE CASCADE removes a basket's items when its basketLocal row is deleted,
                // but only while foreign keys are on (see d()).
                _db.n("CREATE TABLE IF NOT EXISTS `basketItem` (`service` TEXT NOT NULL, `basket_id` TEXT NOT NULL, `count` INTEGER NOT NULL, `comment` TEXT NOT NULL, `addons` TEXT NOT NULL, `addons_fingerprint` INTEGER NOT NULL, PRIMARY KEY(`service`), FOREIGN KEY(`basket_id`) REFERENCES `basketLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.n("CREATE TABLE IF NOT EXISTS `Promo` (`id` TEXT NOT NULL, `promocode` TEXT NOT NULL, `message` TEXT, `validUntilMs` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed to RoomOpenHelper below, or later
                // opens fail the identity check.
                _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a1a70125d99f8236c338995e700d97f9')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void b(final g_2 _db) {
                _db.n("DROP TABLE IF EXISTS `userAddress`");
                _db.n("DROP TABLE IF EXISTS `basketLocal`");
                _db.n("DROP TABLE IF EXISTS `basketItem`");
                _db.n("DROP TABLE IF EXISTS `Promo`");
                // Skipped entirely when h is null; otherwise every element's b() runs in list
                // order, after the drops.
                if (TalvovanDB_Impl.this.h != null) {
                    int _size = TalvovanDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        TalvovanDB_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            // Notifies the callbacks that the database was created.
            @Override
            protected void c(final g_2 _db) {
                // Runs each element's a() in list order; nothing runs when h is null.
                if (TalvovanDB_Impl.this.h != null) {
                    int _size = TalvovanDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        TalvovanDB_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            // Stores the opened database, enables foreign keys and notifies the callbacks.
            @Override
            public void d(final g_2 _db) {
                // The connection is stored in a before anything else is run on it.
                TalvovanDB_Impl.this.a = _db;
                // SQLite keeps foreign keys off by default and per connection, so this runs on
                // every open; without it the basketItem cascade does nothing.
                _db.n("PRAGMA foreign_keys = ON");
                TalvovanDB_Impl.this.v(_db);
                if (TalvovanDB_Impl.this.h != null) {
                    int _size = TalvovanDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        TalvovanDB_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(final g_2 _db) {
            }

            @Override
            public void f(final g_2 _db) {
                c_2.a(_db);
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            protected RoomOpenHelper.ValidationResult g(
                    final g_2 _db) {
                // Expected definitions must mirror the CREATE statements in a() exactly; any
                // difference makes validation fail on open.
                final HashMap<String, u0.g_2.a_2> _columnsUserAddress = new HashMap<String, u0.g_2.a_2>(2);
                _columnsUserAddress.put("id", new u0.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsUserAddress.put("isCurrentLocation", new u0.g_2.a_2("isCurrentLocation", "INTEGER", true, 0, null, 1));
                final HashSet<u0.g_2.b_2> _foreignKeysUserAddress = new HashSet<u0.g_2.b_2>(0);
                final HashSet<u0.g_2.d_2> _indicesUserAddress = new HashSet<u0.g_2.d_2>(0);
                final u0.g_2 _infoUserAddress = new u0.g_2("userAddress", _columnsUserAddress, _foreignKeysUserAddress, _indicesUserAddress);
                final u0.g_2 _existingUserAddress = u0.g_2.a(_db, "userAddress");
                // The first mismatching table returns at once, and later tables are not checked.
                if (!_infoUserAddress.equals(_existingUserAddress)) {
                    return new RoomOpenHelper.ValidationResult(false, "userAddress(ru.pridanor.core.data.userAddressRepository.model.UserAddressId).\n"
                            + " Expected:\n" + _infoUserAddress + "\n"
                            + " Found:\n" + _existingUserAddress);
                }
                final HashMap<String, u0.g_2.a_2> _columnsBasketLocal = new HashMap<String, u0.g_2.a_2>(5);
                _columnsBasketLocal.put("id", new u0.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsBasketLocal.put("parent_id", new u0.g_2.a_2("parent_id", "TEXT", false, 0, null, 1));
                _columnsBasketLocal.put("position", new u0.g_2.a_2("position", "INTEGER", true, 0, null, 1));
                _columnsBasketLocal.put("personname", new u0.g_2.a_2("personname", "TEXT", false, 0, null, 1));
                _columnsBasketLocal.put("personphone", new u0.g_2.a_2("personphone", "TEXT", false, 0, null, 1));
                final HashSet<u0.g_2.b_2> _foreignKeysBasketLocal = new HashSet<u0.g_2.b_2>(0);
                final HashSet<u0.g_2.d_2> _indicesBasketLocal = new HashSet<u0.g_2.d_2>(0);
                final u0.g_2 _infoBasketLocal = new u0.g_2("basketLocal", _columnsBasketLocal, _foreignKeysBasketLocal, _indicesBasketLocal);
                final u0.g_2 _existingBasketLocal = u0.g_2.a(_db, "basketLocal");
                if (!_infoBasketLocal.equals(_existingBasketLocal)) {
                    return new RoomOpenHelper.ValidationResult(false, "basketLocal(ru.pridanor.core.data.basketRepository.multibasket.model.BasketLocalDb).\n"
                            + " Expected:\n" + _infoBasketLocal + "\n"
                            + " Found:\n" + _existingBasketLocal);
                }
                final HashMap<String, u0.g_2.a_2> _columnsBasketItem = new HashMap<String, u0.g_2.a_2>(6);
                _columnsBasketItem.put("service", new u0.g_2.a_2("service", "TEXT", true, 1, null, 1));
                _columnsBasketItem.put("basket_id", new u0.g_2.a_2("basket_id", "TEXT", true, 0, null, 1));
                _columnsBasketItem.put("count", new u0.g_2.a_2("count", "INTEGER", true, 0, null, 1));
                _columnsBasketItem.put("comment", new u0.g_2.a_2("comment", "TEXT", true, 0, null, 1));
                _columnsBasketItem.put("addons", new u0.g_2.a_2("addons", "TEXT", true, 0, null, 1));
                _columnsBasketItem.put("addons_fingerprint", new u0.g_2.a_2("addons_fingerprint", "INTEGER", true, 0, null, 1));
                final HashSet<u0.g_2.b_2> _foreignKeysBasketItem = new HashSet<u0.g_2.b_2>(1);
                // Mirrors the basketItem foreign key: CASCADE on delete, NO ACTION on update.
                _foreignKeysBasketItem.add(new u0.g_2.b_2("basketLocal", "CASCADE", "NO ACTION", Arrays.asList("basket_id"), Arrays.asList("id")));
                final HashSet<u0.g_2.d_2> _indicesBasketItem = new HashSet<u0.g_2.d_2>(0);
                final u0.g_2 _infoBasketItem = new u0.g_2("basketItem", _columnsBasketItem, _foreignKeysBasketItem, _indicesBasketItem);
                final u0.g_2 _existingBasketItem = u0.g_2.a(_db, "basketItem");
                if (!_infoBasketItem.equals(_existingBasketItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "basketItem(ru.pridanor.core.data.basketRepository.multibasket.model.BasketItemDb).\n"
                            + " Expected:\n" + _infoBasketItem + "\n"
                            + " Found:\n" + _existingBasketItem);
                }
                final HashMap<String, u0.g_2.a_2> _columnsPromo = new HashMap<String, u0.g_2.a_2>(4);
                _columnsPromo.put("id", new u0.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsPromo.put("promocode", new u0.g_2.a_2("promocode", "TEXT", true, 0, null, 1));
                _columnsPromo.put("message", new u0.g_2.a_2("message", "TEXT", false, 0, null, 1));
                _columnsPromo.put("validUntilMs", new u0.g_2.a_2("validUntilMs", "INTEGER", true, 0, null, 1));
                final HashSet<u0.g_2.b_2> _foreignKeysPromo = new HashSet<u0.g_2.b_2>(0);
                final HashSet<u0.g_2.d_2> _indicesPromo = new HashSet<u0.g_2.d_2>(0);
                final u0.g_2 _infoPromo = new u0.g_2("Promo", _columnsPromo, _foreignKeysPromo, _indicesPromo);
                final u0.g_2 _existingPromo = u0.g_2.a(_db, "Promo");
                if (!_infoPromo.equals(_existingPromo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Promo(ru.pridanor.core.data.promocode.model.Promo).\n"
                            + " Expected:\n" + _infoPromo + "\n"
                            + " Found:\n" + _existingPromo);
                }
                // Reached only when all four tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a1a70125d99f8236c338995e700d97f9", "5ecbaae703b84c3f8e3c1512d512a14a");
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b)
                .c(config.c)
                .b(_openCallback)
                .a();
        final h_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<b_2> j(
            final Map<Class<? extends a_2>, a_2> autoMigrationSpecs) {
        // No auto-migrations exist, so the list is empty.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends a_2>> o(
    ) {
        // No auto-migration specs are needed, so the set is empty.
        final HashSet<Class<? extends a_2>> _autoMigrationSpecs = new HashSet<Class<? extends a_2>>();
        return _autoMigrationSpecs;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        // Keys are the DAO interfaces returned by the getters above, each paired with the
        // converters of the implementation that getter creates.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DeliveryQueue.class, UserAddressDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(BasketRepository.class, PromoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PromoRepository.class, BasketItemDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
