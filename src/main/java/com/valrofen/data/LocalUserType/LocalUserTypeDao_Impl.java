/*
 * Implements LocalUserTypeDao on a Room database for the cached user categories. delLocalUserType
 * runs one shared prepared DELETE inside its own transaction and returns the number of rows
 * removed. getLocalUserType reads every row and builds each LocalUserType through its no-argument
 * constructor and setters, copying each column into the field of the same name. Both methods
 * assert they are not inside a suspending transaction before touching the database.
 */
package com.valrofen.data.LocalUserType;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalUserType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalUserTypeDao_Impl implements LocalUserTypeDao {
  private final RoomDatabase __db;

  // One DELETE statement reused across calls; each call acquires it and releases it once its
  // transaction has ended.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalUserType;

  public LocalUserTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelLocalUserType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalUserType";
        return _query;
      }
    };
  }

  @Override
  public int delLocalUserType() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalUserType.acquire();
    // The delete runs in its own transaction, and endTransaction in finally commits it only if
    // setTransactionSuccessful was reached.
    __db.beginTransaction();
    try {
      // Returns 0 when the table is already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next call, even when the
      // delete throws.
      __preparedStmtOfDelLocalUserType.release(_stmt);
    }
  }

  @Override
  public List<LocalUserType> getLocalUserType() {
    // No ORDER BY, so rows come back in table order. The result is a new ArrayList, empty when
    // the table is empty, and callers may add to it.
    final String _sql = "SELECT * FROM LocalUserType";
    // The query has no bind arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once by name; a missing column throws here instead of filling
      // the wrong setter.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "Sequence");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "Url");
      final int _cursorIndexOfUserCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UserCount");
      // Sized from the row count, so the list does not grow while rows are added.
      final List<LocalUserType> _result = new ArrayList<LocalUserType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalUserType _item;
        // Built empty and then filled through setters, one column at a time.
        _item = new LocalUserType();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpName;
        // Every text column can be NULL in the table, so each one is checked with isNull and
        // becomes a null field instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        }
        _item.setFlag(_tmpFlag);
        // Sequence is read as text, like Flag and UserCount, so it keeps the exact form it has in
        // the table.
        final String _tmpSequence;
        if (_cursor.isNull(_cursorIndexOfSequence)) {
          _tmpSequence = null;
        } else {
          _tmpSequence = _cursor.getString(_cursorIndexOfSequence);
        }
        _item.setSequence(_tmpSequence);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpUserCount;
        if (_cursor.isNull(_cursorIndexOfUserCount)) {
          _tmpUserCount = null;
        } else {
          _tmpUserCount = _cursor.getString(_cursorIndexOfUserCount);
        }
        _item.setUserCount(_tmpUserCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even if building
      // an item throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Only ints and Strings, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
