/*
 * Backs a two-table SQLite store, Confraria and Favorito, behind the AppDatabase type using Room's
 * open-helper machinery. createOpenHelper wires a delegate that creates, drops, validates and
 * announces the tables, then hands the result to the configured helper factory. onOpen stores the
 * live database and starts the invalidation tracker, which watches both tables by name.
 * clearAllTables empties both tables in one transaction and then compacts the file, while each DAO
 * getter builds its implementation lazily, once, around this shared database instance.
 */
package gal.intecmar.perceguru.android.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import gal.intecmar.perceguru.android.data.local.db.confrarias.ConfrariaDao;
import gal.intecmar.perceguru.android.data.local.db.confrarias.ConfrariaDao_Impl;
import gal.intecmar.perceguru.android.data.local.db.favoritos.FavoritosDao;
import gal.intecmar.perceguru.android.data.local.db.favoritos.FavoritosDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked first read in getConfrariasDao sees a fully built instance; stays
   * null until first requested.
   */
  private volatile ConfrariaDao _confrariaDao;

  private volatile FavoritosDao _favoritosDao;

  /**
   * The first string passed after the delegate is the same identity hash that createAllTables
   * writes into room_master_table, so a freshly created file carries the value this helper expects
   * when it is reopened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2; opening a file with another version needs a migration, or the configured
    // fallback drops and recreates the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by the text column coId; only coId and coNome are NOT NULL, so the other eight
        // columns may hold null, matching the false notNull flags checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Confraria` (`coId` TEXT NOT NULL, `coNome` TEXT NOT NULL, `coNick` TEXT, `mareaId` INTEGER, `mareaNome` TEXT, `maritimaId` INTEGER, `maritimaNome` TEXT, `localizacionCentLat` REAL, `localizacionCentLong` REAL, `localizacionZoom` INTEGER, PRIMARY KEY(`coId`))");
        // Keyed by idPoint rather than id, so two rows sharing an id but with different idPoint
        // values are both kept; every one of the 18 columns is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorito` (`douglasIcon` INTEGER NOT NULL, `meteoIcon` INTEGER NOT NULL, `iconSeaWind` INTEGER NOT NULL, `id` TEXT NOT NULL, `idPoint` TEXT NOT NULL, `cid` TEXT NOT NULL, `nam` TEXT NOT NULL, `dat` TEXT NOT NULL, `windForce` INTEGER NOT NULL, `windScaleBeaufort` TEXT NOT NULL, `seaDouglas` INTEGER NOT NULL, `waveHeight` TEXT NOT NULL, `per` TEXT NOT NULL, `rWaveHeight` REAL NOT NULL, `lati` REAL NOT NULL, `longi` REAL NOT NULL, `sstAuga` TEXT NOT NULL, `tempAire` TEXT NOT NULL, PRIMARY KEY(`idPoint`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps the master table at a single row however
        // often the tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60d7c75fd6ebf327c5303bbb848db8a6')");
      }

      // Drops only the two entity tables, then tells each registered callback that a destructive
      // migration happened; mCallbacks is null when no callbacks were registered, hence the guard.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Confraria`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorito`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies each registered callback that the database file was newly created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set and the tracker initialised before the callbacks run, so code in a
      // callback's onOpen already works against an open, tracked database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes full-text sync triggers before a migration; the shadow-table map in
      // createInvalidationTracker is empty, so no FTS tables are declared here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's expected shape with what TableInfo.read finds in the file, Confraria
      // first, returning at the first mismatch, so a wrong Favorito table is only reported once
      // Confraria passes.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsConfraria = new HashMap<String, TableInfo.Column>(10);
        // Third argument is notNull and fourth is the position in the primary key, 0 for non-key
        // columns; for example coId is TEXT, notNull true, key position 1.
        _columnsConfraria.put("coId", new TableInfo.Column("coId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("coNome", new TableInfo.Column("coNome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("coNick", new TableInfo.Column("coNick", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("mareaId", new TableInfo.Column("mareaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("mareaNome", new TableInfo.Column("mareaNome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("maritimaId", new TableInfo.Column("maritimaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("maritimaNome", new TableInfo.Column("maritimaNome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("localizacionCentLat", new TableInfo.Column("localizacionCentLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("localizacionCentLong", new TableInfo.Column("localizacionCentLong", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfraria.put("localizacionZoom", new TableInfo.Column("localizacionZoom", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an extra index present in the file makes the
        // equality check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfraria = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfraria = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfraria = new TableInfo("Confraria", _columnsConfraria, _foreignKeysConfraria, _indicesConfraria);
        final TableInfo _existingConfraria = TableInfo.read(_db, "Confraria");
        if (! _infoConfraria.equals(_existingConfraria)) {
          return new RoomOpenHelper.ValidationResult(false, "Confraria(gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria).\n"
                  + " Expected:\n" + _infoConfraria + "\n"
                  + " Found:\n" + _existingConfraria);
        }
        final HashMap<String, TableInfo.Column> _columnsFavorito = new HashMap<String, TableInfo.Column>(18);
        _columnsFavorito.put("douglasIcon", new TableInfo.Column("douglasIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("meteoIcon", new TableInfo.Column("meteoIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("iconSeaWind", new TableInfo.Column("iconSeaWind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 1 makes idPoint the sole primary-key column, matching PRIMARY KEY(`idPoint`) in
        // createAllTables; id is an ordinary column.
        _columnsFavorito.put("idPoint", new TableInfo.Column("idPoint", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("nam", new TableInfo.Column("nam", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("dat", new TableInfo.Column("dat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("windForce", new TableInfo.Column("windForce", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("windScaleBeaufort", new TableInfo.Column("windScaleBeaufort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("seaDouglas", new TableInfo.Column("seaDouglas", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("waveHeight", new TableInfo.Column("waveHeight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("per", new TableInfo.Column("per", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("rWaveHeight", new TableInfo.Column("rWaveHeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("lati", new TableInfo.Column("lati", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("longi", new TableInfo.Column("longi", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("sstAuga", new TableInfo.Column("sstAuga", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorito.put("tempAire", new TableInfo.Column("tempAire", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorito = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorito = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorito = new TableInfo("Favorito", _columnsFavorito, _foreignKeysFavorito, _indicesFavorito);
        final TableInfo _existingFavorito = TableInfo.read(_db, "Favorito");
        if (! _infoFavorito.equals(_existingFavorito)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorito(gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito).\n"
                  + " Expected:\n" + _infoFavorito + "\n"
                  + " Found:\n" + _existingFavorito);
        }
        // Both tables matched, so the open proceeds with no error message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "60d7c75fd6ebf327c5303bbb848db8a6", "5ca46f9e84fc601162f2e2f72f785f41");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the DatabaseConfiguration, so the concrete SQLite helper is chosen by
    // whoever built that configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Watches the two tables by name; both maps are empty because there are no shadow tables or
   * views to map onto them.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Confraria","Favorito");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread; both DELETEs share one transaction so the tables are
    // emptied together, and endTransaction in finally closes it even when a DELETE throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Confraria`");
      _db.execSQL("DELETE FROM `Favorito`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction closes, a full WAL checkpoint moves logged pages into the main file
      // and VACUUM then shrinks it; VACUUM is skipped while an outer transaction is still open,
      // since it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ConfrariaDao getConfrariasDao() {
    // Double-checked lazy creation: the unlocked read is the fast path, and the second check under
    // the lock ensures racing threads create only one ConfrariaDao_Impl.
    if (_confrariaDao != null) {
      return _confrariaDao;
    } else {
      synchronized(this) {
        if(_confrariaDao == null) {
          _confrariaDao = new ConfrariaDao_Impl(this);
        }
        return _confrariaDao;
      }
    }
  }

  /**
   * Same pattern as getConfrariasDao and the same lock on this, so first creation of either DAO
   * briefly blocks the other.
   */
  @Override
  public FavoritosDao getGetFavoritosDao() {
    if (_favoritosDao != null) {
      return _favoritosDao;
    } else {
      synchronized(this) {
        if(_favoritosDao == null) {
          _favoritosDao = new FavoritosDao_Impl(this);
        }
        return _favoritosDao;
      }
    }
  }
}
