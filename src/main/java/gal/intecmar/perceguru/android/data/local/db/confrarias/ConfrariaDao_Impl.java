/*
 * Implements the ConfrariaDao contract over a Room database and wraps each operation on the
 * Confraria table in an RxJava Single, Maybe or Flowable whose database work runs only when
 * subscribed. Writes use one insertion adapter and two shared prepared statements, all built in
 * the constructor and reused across calls. Each write runs inside a transaction that commits only
 * when it finishes without throwing. Reads bind their arguments into a pooled RoomSQLiteQuery when
 * the method is called, then map cursor rows to Confraria objects column by column, turning SQL
 * NULL into Java null for numeric fields. Each pooled query goes back to the pool in the
 * callable's finalize, so release waits for garbage collection.
 */
package gal.intecmar.perceguru.android.data.local.db.confrarias;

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

public final class ConfrariaDao_Impl implements ConfrariaDao {
  /**
   * Database that every operation runs on; it also owns the transactions and the table-change
   * tracking that getAll relies on.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one or more Confraria rows; its SQL and binding are defined once in the constructor.
   */
  private final EntityInsertionAdapter<Confraria> __insertionAdapterOfConfraria;

  /**
   * Shared statement reused across delete calls; each acquire must be matched by a release so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only defines the statements here; the SQL is compiled later, when a statement is first
   * acquired.
   */
  public ConfrariaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfraria = new EntityInsertionAdapter<Confraria>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict SQLite deletes the existing row and inserts the new one, so
        // inserting an existing Confraria overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `Confraria` (`coId`,`coNome`,`coNick`,`mareaId`,`mareaNome`,`maritimaId`,`maritimaNome`,`localizacionCentLat`,`localizacionCentLong`,`localizacionZoom`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Confraria value) {
        if (value.getCoId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCoId());
        }
        if (value.getCoNome() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCoNome());
        }
        if (value.getCoNick() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoNick());
        }
        if (value.getMareaId() == null) {
          stmt.bindNull(4);
        } else {
          // The Integer id is widened to long; SQLite stores every integer as a 64-bit value
          // anyway.
          stmt.bindLong(4, value.getMareaId());
        }
        if (value.getMareaNome() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMareaNome());
        }
        if (value.getMaritimaId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMaritimaId());
        }
        if (value.getMaritimaNome() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaritimaNome());
        }
        if (value.getLocalizacionCentLat() == null) {
          stmt.bindNull(8);
        } else {
          // Coordinates are bound as REAL; a null Double stores NULL, not 0.0.
          stmt.bindDouble(8, value.getLocalizacionCentLat());
        }
        if (value.getLocalizacionCentLong() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getLocalizacionCentLong());
        }
        if (value.getLocalizacionZoom() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLocalizacionZoom());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose coId equals the bound argument.
        final String _query = "delete from Confraria where coId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so it removes every row in the table.
        final String _query = "delete from Confraria";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insert(final Confraria confraria) {
    // fromCallable defers the insert until subscription and runs it on the subscribing thread,
    // because no scheduler is chosen here.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the SQLite rowid of the written row, or -1 if the insert reported no row.
          final long _result = __insertionAdapterOfConfraria.insertAndReturnId(confraria);
          // Without this mark, endTransaction rolls the insert back; an exception skips it, so a
          // failed insert leaves no change.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertMultiple(final List<Confraria> confrarias) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows are written in one transaction, so one failure rolls back the whole list. Ids
          // come back in input order, and an empty input gives an empty list.
          final List<Long> _result = __insertionAdapterOfConfraria.insertAndReturnIdsList(confrarias);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> delete(final String coId) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // acquire hands back the shared statement if it is free, or a fresh one if another call is
        // using it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null coId binds NULL, and in SQL "coId = NULL" never matches, so the delete removes 0
        // rows and emits 0.
        if (coId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, coId);
        }
        __db.beginTransaction();
        try {
          // Number of rows removed: for example 1 when the id exists and 0 when it does not.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Releasing in finally, after the transaction ends, returns the statement to reuse
          // whether the delete committed or threw.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteAll() {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Emits the count of rows removed, 0 on an empty table.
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
   * Emits the matching Confraria, or completes with no value when none matches.
   */
  @Override
  public Maybe<Confraria> getById(final String coId) {
    final String _sql = "select `Confraria`.`coId` AS `coId`, `Confraria`.`coNome` AS `coNome`, `Confraria`.`coNick` AS `coNick`, `Confraria`.`mareaId` AS `mareaId`, `Confraria`.`mareaNome` AS `mareaNome`, `Confraria`.`maritimaId` AS `maritimaId`, `Confraria`.`maritimaNome` AS `maritimaNome`, `Confraria`.`localizacionCentLat` AS `localizacionCentLat`, `Confraria`.`localizacionCentLong` AS `localizacionCentLong`, `Confraria`.`localizacionZoom` AS `localizacionZoom` from Confraria where coId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound now, when the method is called, not at subscription; every
    // subscription to the returned Maybe reuses this bound query.
    int _argIndex = 1;
    if (coId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coId);
    }
    return Maybe.fromCallable(new Callable<Confraria>() {
      @Override
      public Confraria call() throws Exception {
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by their alias in the select; a missing column throws instead of
          // reading the wrong index.
          final int _cursorIndexOfCoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coId");
          final int _cursorIndexOfCoNome = CursorUtil.getColumnIndexOrThrow(_cursor, "coNome");
          final int _cursorIndexOfCoNick = CursorUtil.getColumnIndexOrThrow(_cursor, "coNick");
          final int _cursorIndexOfMareaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mareaId");
          final int _cursorIndexOfMareaNome = CursorUtil.getColumnIndexOrThrow(_cursor, "mareaNome");
          final int _cursorIndexOfMaritimaId = CursorUtil.getColumnIndexOrThrow(_cursor, "maritimaId");
          final int _cursorIndexOfMaritimaNome = CursorUtil.getColumnIndexOrThrow(_cursor, "maritimaNome");
          final int _cursorIndexOfLocalizacionCentLat = CursorUtil.getColumnIndexOrThrow(_cursor, "localizacionCentLat");
          final int _cursorIndexOfLocalizacionCentLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localizacionCentLong");
          final int _cursorIndexOfLocalizacionZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "localizacionZoom");
          final Confraria _result;
          // Only the first row is read; any further matching rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpCoId;
            // getString already yields null for a NULL column, so the text fields need no isNull
            // check.
            _tmpCoId = _cursor.getString(_cursorIndexOfCoId);
            final String _tmpCoNome;
            _tmpCoNome = _cursor.getString(_cursorIndexOfCoNome);
            final String _tmpCoNick;
            _tmpCoNick = _cursor.getString(_cursorIndexOfCoNick);
            final Integer _tmpMareaId;
            // getInt would turn NULL into 0, so the check keeps a missing id distinct from an id
            // of 0.
            if (_cursor.isNull(_cursorIndexOfMareaId)) {
              _tmpMareaId = null;
            } else {
              _tmpMareaId = _cursor.getInt(_cursorIndexOfMareaId);
            }
            final String _tmpMareaNome;
            _tmpMareaNome = _cursor.getString(_cursorIndexOfMareaNome);
            final Integer _tmpMaritimaId;
            if (_cursor.isNull(_cursorIndexOfMaritimaId)) {
              _tmpMaritimaId = null;
            } else {
              _tmpMaritimaId = _cursor.getInt(_cursorIndexOfMaritimaId);
            }
            final String _tmpMaritimaNome;
            _tmpMaritimaNome = _cursor.getString(_cursorIndexOfMaritimaNome);
            final Double _tmpLocalizacionCentLat;
            if (_cursor.isNull(_cursorIndexOfLocalizacionCentLat)) {
              _tmpLocalizacionCentLat = null;
            } else {
              _tmpLocalizacionCentLat = _cursor.getDouble(_cursorIndexOfLocalizacionCentLat);
            }
            final Double _tmpLocalizacionCentLong;
            if (_cursor.isNull(_cursorIndexOfLocalizacionCentLong)) {
              _tmpLocalizacionCentLong = null;
            } else {
              _tmpLocalizacionCentLong = _cursor.getDouble(_cursorIndexOfLocalizacionCentLong);
            }
            final Integer _tmpLocalizacionZoom;
            if (_cursor.isNull(_cursorIndexOfLocalizacionZoom)) {
              _tmpLocalizacionZoom = null;
            } else {
              _tmpLocalizacionZoom = _cursor.getInt(_cursorIndexOfLocalizacionZoom);
            }
            _result = new Confraria(_tmpCoId,_tmpCoNome,_tmpCoNick,_tmpMareaId,_tmpMareaNome,_tmpMaritimaId,_tmpMaritimaNome,_tmpLocalizacionCentLat,_tmpLocalizacionCentLong,_tmpLocalizacionZoom);
          } else {
            // A null result makes Maybe.fromCallable complete empty rather than emit.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage collected, so the query stays
      // reserved as long as the Maybe is reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Confraria>> getAll() {
    final String _sql = "select `Confraria`.`coId` AS `coId`, `Confraria`.`coNome` AS `coNome`, `Confraria`.`coNick` AS `coNick`, `Confraria`.`mareaId` AS `mareaId`, `Confraria`.`mareaNome` AS `mareaNome`, `Confraria`.`maritimaId` AS `maritimaId`, `Confraria`.`maritimaNome` AS `maritimaNome`, `Confraria`.`localizacionCentLat` AS `localizacionCentLat`, `Confraria`.`localizacionCentLong` AS `localizacionCentLong`, `Confraria`.`localizacionZoom` AS `localizacionZoom` from Confraria";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query on subscription and again after each change to the Confraria table, emitting
    // a new list each time. The false flag means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"Confraria"}, new Callable<List<Confraria>>() {
      @Override
      public List<Confraria> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCoId = CursorUtil.getColumnIndexOrThrow(_cursor, "coId");
          final int _cursorIndexOfCoNome = CursorUtil.getColumnIndexOrThrow(_cursor, "coNome");
          final int _cursorIndexOfCoNick = CursorUtil.getColumnIndexOrThrow(_cursor, "coNick");
          final int _cursorIndexOfMareaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mareaId");
          final int _cursorIndexOfMareaNome = CursorUtil.getColumnIndexOrThrow(_cursor, "mareaNome");
          final int _cursorIndexOfMaritimaId = CursorUtil.getColumnIndexOrThrow(_cursor, "maritimaId");
          final int _cursorIndexOfMaritimaNome = CursorUtil.getColumnIndexOrThrow(_cursor, "maritimaNome");
          final int _cursorIndexOfLocalizacionCentLat = CursorUtil.getColumnIndexOrThrow(_cursor, "localizacionCentLat");
          final int _cursorIndexOfLocalizacionCentLong = CursorUtil.getColumnIndexOrThrow(_cursor, "localizacionCentLong");
          final int _cursorIndexOfLocalizacionZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "localizacionZoom");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<Confraria> _result = new ArrayList<Confraria>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row, including the
          // first.
          while(_cursor.moveToNext()) {
            final Confraria _item;
            final String _tmpCoId;
            _tmpCoId = _cursor.getString(_cursorIndexOfCoId);
            final String _tmpCoNome;
            _tmpCoNome = _cursor.getString(_cursorIndexOfCoNome);
            final String _tmpCoNick;
            _tmpCoNick = _cursor.getString(_cursorIndexOfCoNick);
            final Integer _tmpMareaId;
            if (_cursor.isNull(_cursorIndexOfMareaId)) {
              _tmpMareaId = null;
            } else {
              _tmpMareaId = _cursor.getInt(_cursorIndexOfMareaId);
            }
            final String _tmpMareaNome;
            _tmpMareaNome = _cursor.getString(_cursorIndexOfMareaNome);
            final Integer _tmpMaritimaId;
            if (_cursor.isNull(_cursorIndexOfMaritimaId)) {
              _tmpMaritimaId = null;
            } else {
              _tmpMaritimaId = _cursor.getInt(_cursorIndexOfMaritimaId);
            }
            final String _tmpMaritimaNome;
            _tmpMaritimaNome = _cursor.getString(_cursorIndexOfMaritimaNome);
            final Double _tmpLocalizacionCentLat;
            if (_cursor.isNull(_cursorIndexOfLocalizacionCentLat)) {
              _tmpLocalizacionCentLat = null;
            } else {
              _tmpLocalizacionCentLat = _cursor.getDouble(_cursorIndexOfLocalizacionCentLat);
            }
            final Double _tmpLocalizacionCentLong;
            if (_cursor.isNull(_cursorIndexOfLocalizacionCentLong)) {
              _tmpLocalizacionCentLong = null;
            } else {
              _tmpLocalizacionCentLong = _cursor.getDouble(_cursorIndexOfLocalizacionCentLong);
            }
            final Integer _tmpLocalizacionZoom;
            if (_cursor.isNull(_cursorIndexOfLocalizacionZoom)) {
              _tmpLocalizacionZoom = null;
            } else {
              _tmpLocalizacionZoom = _cursor.getInt(_cursorIndexOfLocalizacionZoom);
            }
            _item = new Confraria(_tmpCoId,_tmpCoNome,_tmpCoNick,_tmpMareaId,_tmpMareaNome,_tmpMaritimaId,_tmpMaritimaNome,_tmpLocalizacionCentLat,_tmpLocalizacionCentLong,_tmpLocalizacionZoom);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in getById; the query stays bound for every re-run of the
      // Flowable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> exist(final String coId) {
    // The comparison gives 1 only when exactly one row matches. A count of 0, or of 2 or more (for
    // example 2 == 1), gives 0. A null coId matches nothing and gives 0.
    final String _sql = "select (select count(*) from Confraria where coId=?) == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (coId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, coId);
    }
    // createSingle turns a null result into an error, so the Single never emits null.
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A scalar select always returns one non-NULL row here, so this path normally sets the 0
          // or 1 result.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            // Reached only if the cursor is empty or the value is NULL; the message includes the
            // query text.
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

  @Override
  public Single<Integer> total() {
    // count(*) always returns one row, giving 0 on an empty table, so the empty-result error below
    // is not reached for an empty table.
    final String _sql = "select count(*) from Confraria";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Read as int; a row count past Integer.MAX_VALUE would not fit.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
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
        // Pooled query released at garbage collection, as in the other reads.
        _statement.release();
      }
    });
  }
}
