/*
 * Stores favourite points with their marine and weather readings in the Room table Favorito, and
 * exposes each operation as an RxJava Single, Maybe or Flowable. The constructor builds one
 * insertion adapter and two reusable delete statements on the shared RoomDatabase; the write
 * methods borrow them inside a transaction. The read methods each acquire a pooled
 * RoomSQLiteQuery, bind the argument immediately, and run the query only when the returned stream
 * is subscribed. Rows become Favorito objects in two steps: fifteen values go through the
 * constructor and three icon values are set afterwards.
 */
package gal.intecmar.perceguru.android.data.local.db.favoritos;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FavoritosDao_Impl implements FavoritosDao {
  /**
   * Database that every statement, transaction and query in this class runs against; passed in by
   * the caller and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Turns a Favorito into one INSERT OR REPLACE row, so a row that conflicts on a unique key is
   * overwritten rather than rejected.
   */
  private final EntityInsertionAdapter<Favorito> __insertionAdapterOfFavorito;

  /**
   * Compiled once and shared across calls to delete; each use must pair acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Shared statement for deleteAll; it has no parameters to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only prepares objects here; nothing touches the database until one of the returned streams is
   * subscribed.
   */
  public FavoritosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorito = new EntityInsertionAdapter<Favorito>(__db) {
      @Override
      public String createQuery() {
        // The eighteen placeholders are positional, so the bind indices below must follow this
        // column order exactly; moving a column here means renumbering every later bind.
        return "INSERT OR REPLACE INTO `Favorito` (`douglasIcon`,`meteoIcon`,`iconSeaWind`,`id`,`idPoint`,`cid`,`nam`,`dat`,`windForce`,`windScaleBeaufort`,`seaDouglas`,`waveHeight`,`per`,`rWaveHeight`,`lati`,`longi`,`sstAuga`,`tempAire`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorito value) {
        // The icon, wind-force, sea-state and coordinate values are primitives and are bound
        // directly, while every String field is checked for null and bound as SQL NULL when
        // absent.
        stmt.bindLong(1, value.getDouglasIcon());
        stmt.bindLong(2, value.getMeteoIcon());
        stmt.bindLong(3, value.getIconSeaWind());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getIdPoint() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIdPoint());
        }
        if (value.getCid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCid());
        }
        if (value.getNam() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNam());
        }
        if (value.getDat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDat());
        }
        stmt.bindLong(9, value.getWindForce());
        if (value.getWindScaleBeaufort() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWindScaleBeaufort());
        }
        stmt.bindLong(11, value.getSeaDouglas());
        if (value.getWaveHeight() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWaveHeight());
        }
        if (value.getPer() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPer());
        }
        // Indices 14 to 16 are stored as REAL through bindDouble, matching the getDouble reads in
        // the queries.
        stmt.bindDouble(14, value.getRWaveHeight());
        stmt.bindDouble(15, value.getLati());
        stmt.bindDouble(16, value.getLongi());
        if (value.getSstAuga() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSstAuga());
        }
        if (value.getTempAire() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTempAire());
        }
      }
    };
    // Binding a null id makes the WHERE clause id=NULL, which matches no row in SQL, so such a
    // call deletes nothing and reports 0.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Favorito where id=?";
        return _query;
      }
    };
    // Removes every row of Favorito in one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Favorito";
        return _query;
      }
    };
  }

  /**
   * Deferred: each subscription performs a fresh insert, and none happens without one.
   */
  @Override
  public Single<Long> insert(final Favorito favorito) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction makes the insert atomic; if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfFavorito.insertAndReturnId(favorito);
          // Must run before endTransaction for the write to be committed; the returned value is
          // the SQLite row id of the inserted or replacing row.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * All rows share one transaction, so a failure on any element rolls back the whole list; the
   * returned ids follow the input order.
   */
  @Override
  public Single<List<Long>> insertMultiple(final List<Favorito> favoritos) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfFavorito.insertAndReturnIdsList(favoritos);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the number of rows removed, for example 1 when exactly one row has that id and 0 when
   * none has.
   */
  @Override
  public Single<Integer> delete(final String id) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The argument is bound per subscription on the shared statement, so two concurrent
        // subscriptions rely on acquire handing out the statement safely.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // The transaction opens after binding, so a failed execute still reaches the finally block
        // that ends it and releases the statement.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and runs on success or failure, returning the
          // shared statement for reuse.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  /**
   * Emits the count of rows deleted; an empty table yields 0.
   */
  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  /**
   * The id is bound now, when getById is called, not at subscription; a later change to the
   * caller's variable has no effect.
   */
  @Override
  public Maybe<Favorito> getById(final String id) {
    final String _sql = "select `Favorito`.`douglasIcon` AS `douglasIcon`, `Favorito`.`meteoIcon` AS `meteoIcon`, `Favorito`.`iconSeaWind` AS `iconSeaWind`, `Favorito`.`id` AS `id`, `Favorito`.`idPoint` AS `idPoint`, `Favorito`.`cid` AS `cid`, `Favorito`.`nam` AS `nam`, `Favorito`.`dat` AS `dat`, `Favorito`.`windForce` AS `windForce`, `Favorito`.`windScaleBeaufort` AS `windScaleBeaufort`, `Favorito`.`seaDouglas` AS `seaDouglas`, `Favorito`.`waveHeight` AS `waveHeight`, `Favorito`.`per` AS `per`, `Favorito`.`rWaveHeight` AS `rWaveHeight`, `Favorito`.`lati` AS `lati`, `Favorito`.`longi` AS `longi`, `Favorito`.`sstAuga` AS `sstAuga`, `Favorito`.`tempAire` AS `tempAire` from Favorito where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Returning null from this callable makes the Maybe complete without a value, which is how a
    // missing id is reported instead of an error.
    return Maybe.fromCallable(new Callable<Favorito>() {
      @Override
      public Favorito call() throws Exception {
        // Not a tracked query: this runs once per subscription and does not re-emit when the table
        // changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the SELECT order does not matter, but a missing column
          // throws before any row is read.
          final int _cursorIndexOfDouglasIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "douglasIcon");
          final int _cursorIndexOfMeteoIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "meteoIcon");
          final int _cursorIndexOfIconSeaWind = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSeaWind");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "idPoint");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfNam = CursorUtil.getColumnIndexOrThrow(_cursor, "nam");
          final int _cursorIndexOfDat = CursorUtil.getColumnIndexOrThrow(_cursor, "dat");
          final int _cursorIndexOfWindForce = CursorUtil.getColumnIndexOrThrow(_cursor, "windForce");
          final int _cursorIndexOfWindScaleBeaufort = CursorUtil.getColumnIndexOrThrow(_cursor, "windScaleBeaufort");
          final int _cursorIndexOfSeaDouglas = CursorUtil.getColumnIndexOrThrow(_cursor, "seaDouglas");
          final int _cursorIndexOfWaveHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "waveHeight");
          final int _cursorIndexOfPer = CursorUtil.getColumnIndexOrThrow(_cursor, "per");
          final int _cursorIndexOfRWaveHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "rWaveHeight");
          final int _cursorIndexOfLati = CursorUtil.getColumnIndexOrThrow(_cursor, "lati");
          final int _cursorIndexOfLongi = CursorUtil.getColumnIndexOrThrow(_cursor, "longi");
          final int _cursorIndexOfSstAuga = CursorUtil.getColumnIndexOrThrow(_cursor, "sstAuga");
          final int _cursorIndexOfTempAire = CursorUtil.getColumnIndexOrThrow(_cursor, "tempAire");
          final Favorito _result;
          // Only the first row is read; with no ORDER BY, if several rows share the id, which one
          // comes back is left to SQLite.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpIdPoint;
            _tmpIdPoint = _cursor.getString(_cursorIndexOfIdPoint);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            final String _tmpNam;
            _tmpNam = _cursor.getString(_cursorIndexOfNam);
            final String _tmpDat;
            _tmpDat = _cursor.getString(_cursorIndexOfDat);
            final int _tmpWindForce;
            _tmpWindForce = _cursor.getInt(_cursorIndexOfWindForce);
            final String _tmpWindScaleBeaufort;
            _tmpWindScaleBeaufort = _cursor.getString(_cursorIndexOfWindScaleBeaufort);
            final int _tmpSeaDouglas;
            _tmpSeaDouglas = _cursor.getInt(_cursorIndexOfSeaDouglas);
            final String _tmpWaveHeight;
            _tmpWaveHeight = _cursor.getString(_cursorIndexOfWaveHeight);
            final String _tmpPer;
            _tmpPer = _cursor.getString(_cursorIndexOfPer);
            final double _tmpRWaveHeight;
            _tmpRWaveHeight = _cursor.getDouble(_cursorIndexOfRWaveHeight);
            final double _tmpLati;
            _tmpLati = _cursor.getDouble(_cursorIndexOfLati);
            final double _tmpLongi;
            _tmpLongi = _cursor.getDouble(_cursorIndexOfLongi);
            final String _tmpSstAuga;
            _tmpSstAuga = _cursor.getString(_cursorIndexOfSstAuga);
            final String _tmpTempAire;
            _tmpTempAire = _cursor.getString(_cursorIndexOfTempAire);
            // Constructor order differs from table order: it takes the fifteen data fields, and
            // the three icon columns are not among its parameters.
            _result = new Favorito(_tmpId,_tmpIdPoint,_tmpCid,_tmpNam,_tmpDat,_tmpWindForce,_tmpWindScaleBeaufort,_tmpSeaDouglas,_tmpWaveHeight,_tmpPer,_tmpRWaveHeight,_tmpLati,_tmpLongi,_tmpSstAuga,_tmpTempAire);
            // The icon values reach the object only through these setters, so skipping them would
            // leave the object's own initial values in place.
            _result.setDouglasIcon(_cursor.getInt(_cursorIndexOfDouglasIcon));
            _result.setMeteoIcon(_cursor.getInt(_cursorIndexOfMeteoIcon));
            _result.setIconSeaWind(_cursor.getInt(_cursorIndexOfIconSeaWind));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when this callable is garbage collected, since
      // the Maybe may be subscribed more than once.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the full table now and again each time Favorito is invalidated by a write, re-running
   * the same query on each emission.
   */
  @Override
  public Flowable<List<Favorito>> getAll() {
    final String _sql = "select `Favorito`.`douglasIcon` AS `douglasIcon`, `Favorito`.`meteoIcon` AS `meteoIcon`, `Favorito`.`iconSeaWind` AS `iconSeaWind`, `Favorito`.`id` AS `id`, `Favorito`.`idPoint` AS `idPoint`, `Favorito`.`cid` AS `cid`, `Favorito`.`nam` AS `nam`, `Favorito`.`dat` AS `dat`, `Favorito`.`windForce` AS `windForce`, `Favorito`.`windScaleBeaufort` AS `windScaleBeaufort`, `Favorito`.`seaDouglas` AS `seaDouglas`, `Favorito`.`waveHeight` AS `waveHeight`, `Favorito`.`per` AS `per`, `Favorito`.`rWaveHeight` AS `rWaveHeight`, `Favorito`.`lati` AS `lati`, `Favorito`.`longi` AS `longi`, `Favorito`.`sstAuga` AS `sstAuga`, `Favorito`.`tempAire` AS `tempAire` from Favorito";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array drives invalidation: only writes to Favorito trigger a new list.
    return RxRoom.createFlowable(__db, false, new String[]{"Favorito"}, new Callable<List<Favorito>>() {
      @Override
      public List<Favorito> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDouglasIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "douglasIcon");
          final int _cursorIndexOfMeteoIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "meteoIcon");
          final int _cursorIndexOfIconSeaWind = CursorUtil.getColumnIndexOrThrow(_cursor, "iconSeaWind");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "idPoint");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final int _cursorIndexOfNam = CursorUtil.getColumnIndexOrThrow(_cursor, "nam");
          final int _cursorIndexOfDat = CursorUtil.getColumnIndexOrThrow(_cursor, "dat");
          final int _cursorIndexOfWindForce = CursorUtil.getColumnIndexOrThrow(_cursor, "windForce");
          final int _cursorIndexOfWindScaleBeaufort = CursorUtil.getColumnIndexOrThrow(_cursor, "windScaleBeaufort");
          final int _cursorIndexOfSeaDouglas = CursorUtil.getColumnIndexOrThrow(_cursor, "seaDouglas");
          final int _cursorIndexOfWaveHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "waveHeight");
          final int _cursorIndexOfPer = CursorUtil.getColumnIndexOrThrow(_cursor, "per");
          final int _cursorIndexOfRWaveHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "rWaveHeight");
          final int _cursorIndexOfLati = CursorUtil.getColumnIndexOrThrow(_cursor, "lati");
          final int _cursorIndexOfLongi = CursorUtil.getColumnIndexOrThrow(_cursor, "longi");
          final int _cursorIndexOfSstAuga = CursorUtil.getColumnIndexOrThrow(_cursor, "sstAuga");
          final int _cursorIndexOfTempAire = CursorUtil.getColumnIndexOrThrow(_cursor, "tempAire");
          // Sized from the row count to avoid regrowth; an empty table yields an empty list, never
          // null.
          final List<Favorito> _result = new ArrayList<Favorito>(_cursor.getCount());
          // Each row gets a new Favorito, built the same way as in getById, including the three
          // icon setters.
          while(_cursor.moveToNext()) {
            final Favorito _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpIdPoint;
            _tmpIdPoint = _cursor.getString(_cursorIndexOfIdPoint);
            final String _tmpCid;
            _tmpCid = _cursor.getString(_cursorIndexOfCid);
            final String _tmpNam;
            _tmpNam = _cursor.getString(_cursorIndexOfNam);
            final String _tmpDat;
            _tmpDat = _cursor.getString(_cursorIndexOfDat);
            final int _tmpWindForce;
            _tmpWindForce = _cursor.getInt(_cursorIndexOfWindForce);
            final String _tmpWindScaleBeaufort;
            _tmpWindScaleBeaufort = _cursor.getString(_cursorIndexOfWindScaleBeaufort);
            final int _tmpSeaDouglas;
            _tmpSeaDouglas = _cursor.getInt(_cursorIndexOfSeaDouglas);
            final String _tmpWaveHeight;
            _tmpWaveHeight = _cursor.getString(_cursorIndexOfWaveHeight);
            final String _tmpPer;
            _tmpPer = _cursor.getString(_cursorIndexOfPer);
            final double _tmpRWaveHeight;
            _tmpRWaveHeight = _cursor.getDouble(_cursorIndexOfRWaveHeight);
            final double _tmpLati;
            _tmpLati = _cursor.getDouble(_cursorIndexOfLati);
            final double _tmpLongi;
            _tmpLongi = _cursor.getDouble(_cursorIndexOfLongi);
            final String _tmpSstAuga;
            _tmpSstAuga = _cursor.getString(_cursorIndexOfSstAuga);
            final String _tmpTempAire;
            _tmpTempAire = _cursor.getString(_cursorIndexOfTempAire);
            _item = new Favorito(_tmpId,_tmpIdPoint,_tmpCid,_tmpNam,_tmpDat,_tmpWindForce,_tmpWindScaleBeaufort,_tmpSeaDouglas,_tmpWaveHeight,_tmpPer,_tmpRWaveHeight,_tmpLati,_tmpLongi,_tmpSstAuga,_tmpTempAire);
            _item.setDouglasIcon(_cursor.getInt(_cursorIndexOfDouglasIcon));
            _item.setMeteoIcon(_cursor.getInt(_cursorIndexOfMeteoIcon));
            _item.setIconSeaWind(_cursor.getInt(_cursorIndexOfIconSeaWind));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the single acquired statement alive across every re-query of the Flowable until the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> exist(String idPoint) {
    // Yields 1 only when exactly one row has this idPoint; zero matches give 0, and two matching
    // rows also give 0, so this tests for a single favourite, not for any.
    final String _sql = "select (select count(*) from Favorito where idPoint=?) == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (idPoint == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, idPoint);
    }
    // Unlike the write methods, the Single here comes from RxRoom, and a missing or NULL result
    // surfaces as an error rather than a value.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // A NULL in the result column is treated like no row at all and leads to the exception
            // below.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // Reports an empty result as an EmptyResultSetException carrying the SQL text; the
          // comparison always produces a row, so in practice the value is 0 or 1.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits how many favourites are stored, read once per subscription.
   */
  @Override
  public Single<Integer> total() {
    // count(*) returns one row even on an empty table, so an empty table gives 0 rather than the
    // empty-result error.
    final String _sql = "select count(*) from Favorito";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          // Reached only if the cursor had no row or a NULL first column.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room once the callable is collected, as in the other read
      // methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
