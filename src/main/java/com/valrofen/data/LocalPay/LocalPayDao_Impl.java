/*
 * Implements LocalPayDao on Room by turning each call into a fixed SQL statement over the LocalPay
 * table, whose rows carry an ID, user ID, order number, third-party order number, pay type, flag
 * and creation time. The constructor builds one insertion adapter and seven reusable update or
 * delete statements, all bound to the same RoomDatabase. Each write method acquires its statement,
 * binds arguments in placeholder order, runs it in its own transaction and releases it in a
 * finally block. The two reads build a pooled query per call and map every cursor row back into a
 * LocalPay, highest ID first. Update and delete methods return the number of rows they changed.
 */
package com.valrofen.data.LocalPay;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalPay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalPayDao_Impl implements LocalPayDao {
  // Database shared by every statement and transaction here; all writes begin and end transactions
  // on it.
  private final RoomDatabase __db;

  // Writes whole LocalPay objects; its SQL and binding order are defined in the constructor.
  private final EntityInsertionAdapter<LocalPay> __insertionAdapterOfLocalPay;

  // Each of these fields holds one SQL string whose compiled statement is reused across calls, so
  // every acquire must be matched by a release.
  private final SharedSQLiteStatement __updateThirdPayOrderAndFlagAdapterOfLocalPay;

  private final SharedSQLiteStatement __updateFlagAdapterOfLocalPay;

  private final SharedSQLiteStatement __updateFlagAdapterOfLocalPay_1;

  private final SharedSQLiteStatement __updateFlagAdapterOfLocalPay_2;

  private final SharedSQLiteStatement __DeleteAll;

  private final SharedSQLiteStatement __DeleteByUserAdapterOfLocalPay;

  private final SharedSQLiteStatement __DeleteByOrderAdapterOfLocalPay;

  // Only creates the adapters and supplies their SQL through createQuery; nothing runs against the
  // database here.
  public LocalPayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalPay = new EntityInsertionAdapter<LocalPay>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw instead of replacing a row, and nullif turns an
        // ID of 0 into NULL, so an unset ID lets SQLite choose one when ID is an integer primary
        // key.
        return "INSERT OR ABORT INTO `LocalPay` (`ID`,`UserID`,`OrderNumber`,`ThirdPayOrderNumber`,`PayType`,`Flag`,`CreateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalPay value) {
        // Placeholder order must match the column list above: ID, UserID, OrderNumber,
        // ThirdPayOrderNumber, PayType, Flag, CreateTime.
        stmt.bindLong(1, value.getID());
        stmt.bindLong(2, value.getUserID());
        // Nullable text fields go through bindNull, so a null field is stored as SQL NULL rather
        // than as text.
        if (value.getOrderNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderNumber());
        }
        if (value.getThirdPayOrderNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThirdPayOrderNumber());
        }
        if (value.getPayType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayType());
        }
        stmt.bindLong(6, value.getFlag());
        if (value.getCreateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreateTime());
        }
      }
    };
    this.__updateThirdPayOrderAndFlagAdapterOfLocalPay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so LOCALPAY names the same table as `LocalPay` in the
        // insert.
        final String _query = "UPDATE LOCALPAY SET ThirdPayOrderNumber=?, Flag=? WHERE ID=?";
        return _query;
      }
    };
    this.__updateFlagAdapterOfLocalPay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LOCALPAY SET Flag=? WHERE OrderNumber=? AND PayType=? AND UserID=?";
        return _query;
      }
    };
    this.__updateFlagAdapterOfLocalPay_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the statement above, this one has no UserID condition, so it reaches matching
        // rows of every user.
        final String _query = "UPDATE LOCALPAY SET Flag=? WHERE OrderNumber=? AND PayType=? ";
        return _query;
      }
    };
    this.__updateFlagAdapterOfLocalPay_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LOCALPAY SET Flag=? WHERE ID=?";
        return _query;
      }
    };
    this.__DeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: runs against every row in the table.
        final String _query = "DELETE FROM LOCALPAY ";
        return _query;
      }
    };
    this.__DeleteByUserAdapterOfLocalPay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LOCALPAY WHERE  UserID=?";
        return _query;
      }
    };
    this.__DeleteByOrderAdapterOfLocalPay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LOCALPAY WHERE OrderNumber=? AND PayType=? AND UserID=?";
        return _query;
      }
    };
  }

  @Override
  public void InsertLocalPay(final LocalPay... LocalPay) {
    // Checks, before any database work, that the call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All given items are inserted in one transaction; if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so it is
    // all-or-nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalPay.insert(LocalPay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int UpdateLocalPayFlag(final String ThirdPayOrderNumber, final int Flag, final int ID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateThirdPayOrderAndFlagAdapterOfLocalPay.acquire();
    int _argIndex = 1;
    // A null ThirdPayOrderNumber binds NULL, which clears the stored value.
    if (ThirdPayOrderNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ThirdPayOrderNumber);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, ID);
    // Arguments are bound before the transaction opens; only the execute step runs inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Runs after endTransaction even when the update throws, returning the statement for reuse
      // by the next call.
      __updateThirdPayOrderAndFlagAdapterOfLocalPay.release(_stmt);
    }
  }

  @Override
  public int UpdateLocalPayFlag(final int Flag, final String OrderNumber, final String PayType,
      final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateFlagAdapterOfLocalPay.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    if (OrderNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, OrderNumber);
    }
    _argIndex = 3;
    if (PayType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, PayType);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateFlagAdapterOfLocalPay.release(_stmt);
    }
  }

  @Override
  public int UpdateLocalPayFlag(final int Flag, final String OrderNumber, final String PayType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateFlagAdapterOfLocalPay_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    if (OrderNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, OrderNumber);
    }
    _argIndex = 3;
    if (PayType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, PayType);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateFlagAdapterOfLocalPay_1.release(_stmt);
    }
  }

  @Override
  public int UpdateLocalPayFlag(final int Flag, final int ID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateFlagAdapterOfLocalPay_2.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, Flag);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateFlagAdapterOfLocalPay_2.release(_stmt);
    }
  }

  @Override
  public int DeleteLocalPay() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __DeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __DeleteAll.release(_stmt);
    }
  }

  @Override
  public int DeleteLocalPay(final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __DeleteByUserAdapterOfLocalPay.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, UserID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __DeleteByUserAdapterOfLocalPay.release(_stmt);
    }
  }

  @Override
  public int DeleteLocalPay(final String OrderNumber, final String PayType, final int UserID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __DeleteByOrderAdapterOfLocalPay.acquire();
    int _argIndex = 1;
    if (OrderNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, OrderNumber);
    }
    _argIndex = 2;
    if (PayType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, PayType);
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
      __DeleteByOrderAdapterOfLocalPay.release(_stmt);
    }
  }

  @Override
  public List<LocalPay> getLocalPay(final int UserID) {
    final String _sql = "SELECT * FROM LOCALPAY WHERE UserID=? ORDER BY ID DESC";
    // Takes a pooled query sized for one argument; it is handed back by release in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, UserID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so the mapping does not
      // depend on the column order of SELECT *; a missing column throws.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderNumber");
      final int _cursorIndexOfThirdPayOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ThirdPayOrderNumber");
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "PayType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
      // Pre-sized to the row count; with no matching rows the loop never runs and an empty list,
      // not null, is returned.
      final List<LocalPay> _result = new ArrayList<LocalPay>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalPay _item;
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final String _tmpOrderNumber;
        // Text columns are checked with isNull first so stored NULLs come back as Java null.
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        }
        final String _tmpPayType;
        if (_cursor.isNull(_cursorIndexOfPayType)) {
          _tmpPayType = null;
        } else {
          _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        // The constructor takes only user ID, order number, pay type, flag and creation time; ID
        // and ThirdPayOrderNumber are filled in afterwards through setters.
        _item = new LocalPay(_tmpUserID,_tmpOrderNumber,_tmpPayType,_tmpFlag,_tmpCreateTime);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpThirdPayOrderNumber;
        if (_cursor.isNull(_cursorIndexOfThirdPayOrderNumber)) {
          _tmpThirdPayOrderNumber = null;
        } else {
          _tmpThirdPayOrderNumber = _cursor.getString(_cursorIndexOfThirdPayOrderNumber);
        }
        _item.setThirdPayOrderNumber(_tmpThirdPayOrderNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query even when mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalPay> getLocalPay() {
    final String _sql = "SELECT * FROM LOCALPAY ORDER BY ID DESC";
    // Pooled query with zero arguments, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "OrderNumber");
      final int _cursorIndexOfThirdPayOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ThirdPayOrderNumber");
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "PayType");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
      final List<LocalPay> _result = new ArrayList<LocalPay>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalPay _item;
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final String _tmpOrderNumber;
        if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
          _tmpOrderNumber = null;
        } else {
          _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
        }
        final String _tmpPayType;
        if (_cursor.isNull(_cursorIndexOfPayType)) {
          _tmpPayType = null;
        } else {
          _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item = new LocalPay(_tmpUserID,_tmpOrderNumber,_tmpPayType,_tmpFlag,_tmpCreateTime);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpThirdPayOrderNumber;
        if (_cursor.isNull(_cursorIndexOfThirdPayOrderNumber)) {
          _tmpThirdPayOrderNumber = null;
        } else {
          _tmpThirdPayOrderNumber = _cursor.getString(_cursorIndexOfThirdPayOrderNumber);
        }
        _item.setThirdPayOrderNumber(_tmpThirdPayOrderNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every column here maps directly to an int or String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
