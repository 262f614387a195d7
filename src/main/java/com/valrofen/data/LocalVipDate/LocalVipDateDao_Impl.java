/*
 * Saves, changes, reads and deletes LocalVipDate rows in a Room database table. The constructor
 * builds one insertion adapter and eight reusable SQL statements on the shared RoomDatabase. Each
 * write method takes its statement, binds arguments by 1-based position, runs it in its own
 * transaction and then gives the statement back for reuse. A write is committed only when
 * execution returns normally, because an exception skips setTransactionSuccessful and
 * endTransaction then rolls the work back. The read method uses a pooled query object and maps at
 * most the first matching row onto a new LocalVipDate.
 */
package com.valrofen.data.LocalVipDate;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalVipDate;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalVipDateDao_Impl implements LocalVipDateDao {
  // Database that owns every statement below; all methods begin and end their transactions on it.
  private final RoomDatabase __db;

  // Writes whole LocalVipDate objects; INSERT OR ABORT makes a row that breaks a table constraint
  // throw instead of being replaced or skipped.
  private final EntityInsertionAdapter<LocalVipDate> __insertionAdapterOfLocalVipDate;

  // One reusable statement per SQL text below; a _1 suffix marks the statement behind the second
  // overload of the same method name.
  private final SharedSQLiteStatement __preparedStmtOfUpLocalVipDate;

  private final SharedSQLiteStatement __preparedStmtOfUpLocalVipDate_1;

  private final SharedSQLiteStatement __preparedStmtOfUpLocalVipHint30;

  private final SharedSQLiteStatement __preparedStmtOfUpLocalVipHint14;

  private final SharedSQLiteStatement __preparedStmtOfUpLocalVipHint1;

  private final SharedSQLiteStatement __preparedStmtOfUpLocalVipHint;

  // No WHERE clause, so running it empties the table.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalVipDate;

  private final SharedSQLiteStatement __preparedStmtOfDelLocalVipDate_1;

  public LocalVipDateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalVipDate = new EntityInsertionAdapter<LocalVipDate>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LocalVipDate` (`UserID`,`LevelID`,`LevelName`,`LevelStartDate`,`LevelWarnDate`,`LevelEndDate`,`Flag`,`isHint30`,`isHint14`,`isHint1`,`isHint`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalVipDate value) {
        stmt.bindLong(1, value.getUserID());
        stmt.bindLong(2, value.getLevelID());
        if (value.getLevelName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLevelName());
        }
        if (value.getLevelStartDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLevelStartDate());
        }
        if (value.getLevelWarnDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLevelWarnDate());
        }
        if (value.getLevelEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLevelEndDate());
        }
        stmt.bindLong(7, value.getFlag());
        stmt.bindLong(8, value.getIsHint30());
        stmt.bindLong(9, value.getIsHint14());
        stmt.bindLong(10, value.getIsHint1());
        stmt.bindLong(11, value.getIsHint());
      }
    };
    this.__preparedStmtOfUpLocalVipDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalVipDate SET Flag=? WHERE UserID=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpLocalVipDate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalVipDate SET Flag=?,LevelWarnDate=? WHERE UserID=?";
        return _query;
      }
    };
    // IsHint30 here and isHint30 in the insert name the same column, since SQLite matches column
    // names without regard to case.
    this.__preparedStmtOfUpLocalVipHint30 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalVipDate SET Flag=?,LevelWarnDate=?,IsHint30=? WHERE UserID=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpLocalVipHint14 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalVipDate SET Flag=?,LevelWarnDate=?,IsHint14=? WHERE UserID=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpLocalVipHint1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalVipDate SET Flag=?,LevelWarnDate=?,IsHint1=? WHERE UserID=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpLocalVipHint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalVipDate SET Flag=?,LevelWarnDate=?,IsHint=? WHERE UserID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelLocalVipDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalVipDate";
        return _query;
      }
    };
    this.__preparedStmtOfDelLocalVipDate_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalVipDate  WHERE UserID=?";
        return _query;
      }
    };
  }

  @Override
  public void insertLocalVipDate(final LocalVipDate... localVipDate) {
    // Checks that the caller is not inside a suspending transaction before any blocking database
    // work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalVipDate.insert(localVipDate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int upLocalVipDate(final int Flag, final int UserID) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the release in finally returns it, so
    // the statement must not be kept after this method returns.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpLocalVipDate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      // setTransactionSuccessful runs only if executeUpdateDelete returns, so a thrown error
      // leaves the table unchanged.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits or rolls back first, then releases the statement; both steps run even when the
      // update throws.
      __db.endTransaction();
      __preparedStmtOfUpLocalVipDate.release(_stmt);
    }
  }

  @Override
  public int upLocalVipDate(final int Flag, final String LevelWarnDate, final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpLocalVipDate_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    // A null warn date is stored as SQL NULL rather than being rejected.
    if (LevelWarnDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, LevelWarnDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpLocalVipDate_1.release(_stmt);
    }
  }

  @Override
  public int upLocalVipHint30(final int Flag, final String LevelWarnDate, final int IsHint30,
      final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpLocalVipHint30.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    if (LevelWarnDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, LevelWarnDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, IsHint30);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpLocalVipHint30.release(_stmt);
    }
  }

  @Override
  public int upLocalVipHint14(final int Flag, final String LevelWarnDate, final int IsHint14,
      final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpLocalVipHint14.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    if (LevelWarnDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, LevelWarnDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, IsHint14);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpLocalVipHint14.release(_stmt);
    }
  }

  @Override
  public int upLocalVipHint1(final int Flag, final String LevelWarnDate, final int IsHint1,
      final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpLocalVipHint1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    if (LevelWarnDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, LevelWarnDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, IsHint1);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpLocalVipHint1.release(_stmt);
    }
  }

  @Override
  public int upLocalVipHint(final int Flag, final String LevelWarnDate, final int IsHint,
      final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpLocalVipHint.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    if (LevelWarnDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, LevelWarnDate);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, IsHint);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpLocalVipHint.release(_stmt);
    }
  }

  @Override
  public int delLocalVipDate() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound because this statement has no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalVipDate.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalVipDate.release(_stmt);
    }
  }

  @Override
  public int delLocalVipDate(final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalVipDate_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalVipDate_1.release(_stmt);
    }
  }

  @Override
  public LocalVipDate getLocalVipDate(final int UserID) {
    final String _sql = "SELECT * FROM LocalVipDate WHERE UserID=?";
    // Pooled query object sized for one argument; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, UserID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once before any row is read, and a missing
      // column throws instead of giving -1.
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
      final int _cursorIndexOfLevelID = CursorUtil.getColumnIndexOrThrow(_cursor, "LevelID");
      final int _cursorIndexOfLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "LevelName");
      final int _cursorIndexOfLevelStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LevelStartDate");
      final int _cursorIndexOfLevelWarnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LevelWarnDate");
      final int _cursorIndexOfLevelEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LevelEndDate");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfIsHint30 = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint30");
      final int _cursorIndexOfIsHint14 = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint14");
      final int _cursorIndexOfIsHint1 = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint1");
      final int _cursorIndexOfIsHint = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint");
      final LocalVipDate _result;
      // An empty result makes moveToFirst return false, which yields null rather than an empty
      // LocalVipDate.
      if(_cursor.moveToFirst()) {
        _result = new LocalVipDate();
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        _result.setUserID(_tmpUserID);
        final int _tmpLevelID;
        _tmpLevelID = _cursor.getInt(_cursorIndexOfLevelID);
        _result.setLevelID(_tmpLevelID);
        final String _tmpLevelName;
        // String columns are tested with isNull so SQL NULL comes back as Java null; the int
        // columns are read without that test.
        if (_cursor.isNull(_cursorIndexOfLevelName)) {
          _tmpLevelName = null;
        } else {
          _tmpLevelName = _cursor.getString(_cursorIndexOfLevelName);
        }
        _result.setLevelName(_tmpLevelName);
        final String _tmpLevelStartDate;
        if (_cursor.isNull(_cursorIndexOfLevelStartDate)) {
          _tmpLevelStartDate = null;
        } else {
          _tmpLevelStartDate = _cursor.getString(_cursorIndexOfLevelStartDate);
        }
        _result.setLevelStartDate(_tmpLevelStartDate);
        final String _tmpLevelWarnDate;
        if (_cursor.isNull(_cursorIndexOfLevelWarnDate)) {
          _tmpLevelWarnDate = null;
        } else {
          _tmpLevelWarnDate = _cursor.getString(_cursorIndexOfLevelWarnDate);
        }
        _result.setLevelWarnDate(_tmpLevelWarnDate);
        final String _tmpLevelEndDate;
        if (_cursor.isNull(_cursorIndexOfLevelEndDate)) {
          _tmpLevelEndDate = null;
        } else {
          _tmpLevelEndDate = _cursor.getString(_cursorIndexOfLevelEndDate);
        }
        _result.setLevelEndDate(_tmpLevelEndDate);
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        _result.setFlag(_tmpFlag);
        final int _tmpIsHint30;
        _tmpIsHint30 = _cursor.getInt(_cursorIndexOfIsHint30);
        _result.setIsHint30(_tmpIsHint30);
        final int _tmpIsHint14;
        _tmpIsHint14 = _cursor.getInt(_cursorIndexOfIsHint14);
        _result.setIsHint14(_tmpIsHint14);
        final int _tmpIsHint1;
        _tmpIsHint1 = _cursor.getInt(_cursorIndexOfIsHint1);
        _result.setIsHint1(_tmpIsHint1);
        final int _tmpIsHint;
        _tmpIsHint = _cursor.getInt(_cursorIndexOfIsHint);
        _result.setIsHint(_tmpIsHint);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if mapping a
      // column threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every mapped column here is an int or a String, which need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
