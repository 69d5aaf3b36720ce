/*
 * Implements the Room database that holds a single table, ShowedPush, keyed by a non-null text id.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates that table
 * and passes lifecycle events on to the callbacks registered on the database. The helper itself
 * comes from the SQLite factory in the configuration. The invalidation tracker watches only
 * ShowedPush, and getShowedPushDao returns one DAO instance per database, created on first use.
 */
package io.jaldafen.android.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.ShowedPushDao;
import dao.ShowedPushDao_Impl;

public final class PushDB_Impl extends PushDB {
  /**
   * Volatile, so the unlocked read in getShowedPushDao sees either null or a fully built DAO.
   */
  private volatile ShowedPushDao showedPushDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 1, and every schema step for this database runs
    // through its overrides.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShowedPush` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's master table stores the identity hash. Row 42 is written with the same hash
        // passed to RoomOpenHelper below, so a later open can check that the schema on disk
        // matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da5c59bfcb9f97692583faf45ae9db9e')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ShowedPush`");
        // The callback list can be null. Each callback is told about the destructive migration
        // only after ShowedPush has been dropped.
        if (PushDB_Impl.this.mCallbacks != null) {
          int _size = PushDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PushDB_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        if (PushDB_Impl.this.mCallbacks != null) {
          int _size = PushDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PushDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The database reference is stored before invalidation tracking starts and before user
        // callbacks run, so all of them see an open database.
        PushDB_Impl.this.mDatabase = _db;
        PushDB_Impl.this.internalInitInvalidationTracker(_db);
        if (PushDB_Impl.this.mCallbacks != null) {
          int _size = PushDB_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PushDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Runs after every migration of this database.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsShowedPush = new HashMap<String, TableInfo.Column>(1);
        // Expected column: id, type TEXT, not null, first and only primary-key column, no default
        // value.
        _columnsShowedPush.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShowedPush = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShowedPush = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShowedPush = new TableInfo("ShowedPush", _columnsShowedPush, _foreignKeysShowedPush, _indicesShowedPush);
        final TableInfo _existingShowedPush = TableInfo.read(_db, "ShowedPush");
        // The expected table is compared with the one read from disk. Any difference in columns,
        // foreign keys or indices fails validation and returns both descriptions for the error
        // message.
        if (!_infoShowedPush.equals(_existingShowedPush)) {
          return new RoomOpenHelper.ValidationResult(false, "ShowedPush(io.jaldafen.android.data.db.messages.ShowedPush).\n"
                  + " Expected:\n" + _infoShowedPush + "\n"
                  + " Found:\n" + _existingShowedPush);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "da5c59bfcb9f97692583faf45ae9db9e", "8d342da188d826927a9a4de67bc2cecd");
    // The open helper is built with the context and name from the Room configuration and uses the
    // RoomOpenHelper above as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only writes to ShowedPush invalidate observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ShowedPush");
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are declared, so the list is always empty.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Type converters are keyed by DAO class. Only ShowedPushDao is listed, with the converters it
    // reports itself.
    _typeConvertersMap.put(ShowedPushDao.class, ShowedPushDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ShowedPushDao getShowedPushDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each creating one.
    if (showedPushDao != null) {
      return showedPushDao;
    } else {
      synchronized(this) {
        if(showedPushDao == null) {
          showedPushDao = new ShowedPushDao_Impl(this);
        }
        return showedPushDao;
      }
    }
  }
}
