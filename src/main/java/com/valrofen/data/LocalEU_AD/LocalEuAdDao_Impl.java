/*
 * Implements LocalEuAdDao on a Room database for the cached ad rows. InsertLocalEuAD binds each
 * LocalEU_AD's six fields into one INSERT OR ABORT and runs them all in a single transaction.
 * delEuAd reuses one prepared DELETE, acquired before and released after its own transaction.
 * getEuAdList binds the slot ID, reads the rows in ID order and rebuilds each object, setting ID
 * after construction. Each method asserts it is not inside a suspending transaction before
 * touching the database.
 */
package com.valrofen.data.LocalEU_AD;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalEU_AD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalEuAdDao_Impl implements LocalEuAdDao {
  // Database that every statement of this class runs against; each call opens and closes its own
  // transaction or cursor on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalEU_AD> __insertionAdapterOfLocalEU_AD;

  // One DELETE statement shared across calls; acquire and release must pair up so the next delEuAd
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelEuAd;

  public LocalEuAdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalEU_AD = new EntityInsertionAdapter<LocalEU_AD>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an ID of 0 as NULL, so a new object gets its key from the table.
        return "INSERT OR ABORT INTO `LocalEU_AD` (`ID`,`adTypeID`,`ListID`,`AdName`,`Url`,`ImagePath`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalEU_AD value) {
        // The INSERT wraps this in nullif, so a new object's ID of 0 is stored as NULL and SQLite
        // picks the key. A nonzero ID is kept, and if it already exists the ABORT conflict rule
        // fails the insert.
        stmt.bindLong(1, value.getID());
        stmt.bindLong(2, value.getAdTypeID());
        stmt.bindLong(3, value.getListID());
        // Nullable strings go through bindNull, because bindString does not accept a null value.
        if (value.getAdName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImagePath());
        }
      }
    };
    this.__preparedStmtOfDelEuAd = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalEU_AD";
        return _query;
      }
    };
  }

  @Override
  public void InsertLocalEuAD(final LocalEU_AD... localEuAds) {
    __db.assertNotSuspendingTransaction();
    // All rows of one call share this transaction: a row that aborts throws before
    // setTransactionSuccessful, so the rows inserted before it in the same call are rolled back
    // too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalEU_AD.insert(localEuAds);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, otherwise it rolls
      // back.
      __db.endTransaction();
    }
  }

  // Clears the cache of every ad slot and returns how many rows went.
  @Override
  public int delEuAd() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelEuAd.acquire();
    __db.beginTransaction();
    try {
      // Returns the count of rows removed, 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement is back in the shared slot
      // for the next call.
      __preparedStmtOfDelEuAd.release(_stmt);
    }
  }

  @Override
  public List<LocalEU_AD> getEuAdList(final int adTypeID) {
    // Ascending ID keeps the order in which the ads were inserted. No match gives an empty list.
    final String _sql = "SELECT * FROM LocalEU_AD WHERE adTypeID=? ORDER BY ID";
    // One bind argument is reserved; indexes are 1-based, so the slot ID goes to index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adTypeID);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly, not copied, and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfAdTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "adTypeID");
      final int _cursorIndexOfListID = CursorUtil.getColumnIndexOrThrow(_cursor, "ListID");
      final int _cursorIndexOfAdName = CursorUtil.getColumnIndexOrThrow(_cursor, "AdName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "Url");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ImagePath");
      // Sized from the row count, so the list does not have to grow while rows are added.
      final List<LocalEU_AD> _result = new ArrayList<LocalEU_AD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalEU_AD _item;
        final int _tmpAdTypeID;
        _tmpAdTypeID = _cursor.getInt(_cursorIndexOfAdTypeID);
        final int _tmpListID;
        _tmpListID = _cursor.getInt(_cursorIndexOfListID);
        final String _tmpAdName;
        if (_cursor.isNull(_cursorIndexOfAdName)) {
          _tmpAdName = null;
        } else {
          _tmpAdName = _cursor.getString(_cursorIndexOfAdName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        // The constructor takes no ID, so it is set afterwards from its own column.
        _item = new LocalEU_AD(_tmpAdTypeID,_tmpListID,_tmpAdName,_tmpUrl,_tmpImagePath);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Only ints and Strings, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
