/*
 * Carries out each LocalBookDao call against a RoomDatabase. The constructor builds one insertion
 * adapter and two reusable DELETE statements, and every later call shares them through the same
 * database handle. Writes run inside a database transaction that commits only when the statement
 * finishes without throwing. Each DELETE releases its statement in a finally block so the next
 * call can reuse it. The single read builds a pooled query per call and copies each cursor row
 * into a new LocalBook, finding columns by name.
 */
package com.valrofen.data.LocalBook;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalBookDao_Impl implements LocalBookDao {
  // Database that every statement, query and transaction in this class goes through.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR ABORT for LocalBook rows; only InsertLocalBook uses it.
  private final EntityInsertionAdapter<LocalBook> __insertionAdapterOfLocalBook;

  // Shared compiled DELETE for one LocalType, acquired and released around each
  // DeleteLocalPay(int) call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalPay;

  // Shared compiled DELETE of the whole table, behind the no-argument DeleteLocalPay.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalPay_1;

  public LocalBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalBook = new EntityInsertionAdapter<LocalBook>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 into IDs, so an object whose IDs was left at 0
        // does not store a literal 0 there; OR ABORT makes any constraint conflict stop the
        // statement with an exception.
        return "INSERT OR ABORT INTO `LocalBook` (`IDs`,`ID`,`Title`,`KeyWords`,`PictrueUrl`,`TempFileName`,`NodeCode`,`ReadCount`,`UserName`,`FileType`,`CreateDate`,`VirtualRoot`,`Images`,`LocalType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalBook value) {
        // Bind indexes start at 1 and follow the column list above one for one, e.g. Title is the
        // third column and goes to index 3, so adding a column means shifting every later index.
        stmt.bindLong(1, value.getIDs());
        stmt.bindLong(2, value.getID());
        // String fields are null-checked so a missing value is stored as SQL NULL; the int fields
        // IDs, ID, ReadCount, FileType and LocalType are bound directly.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getKeyWords() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKeyWords());
        }
        if (value.getPictrueUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPictrueUrl());
        }
        if (value.getTempFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTempFileName());
        }
        if (value.getNodeCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNodeCode());
        }
        stmt.bindLong(8, value.getReadCount());
        if (value.getUserName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserName());
        }
        stmt.bindLong(10, value.getFileType());
        if (value.getCreateDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateDate());
        }
        if (value.getVirtualRoot() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVirtualRoot());
        }
        if (value.getImages() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getImages());
        }
        // LocalType, the last column, is the value that getLocalBook and DeleteLocalPay(int) later
        // filter on.
        stmt.bindLong(14, value.getLocalType());
      }
    };
    this.__preparedStmtOfDeleteLocalPay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalBook WHERE LocalType=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLocalPay_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalBook";
        return _query;
      }
    };
  }

  // Inserts every element in one transaction: if any row conflicts, insert throws before
  // setTransactionSuccessful, and endTransaction then rolls back the rows already written, so the
  // batch lands whole or not at all.
  @Override
  public void InsertLocalBook(final LocalBook... localBooks) {
    // Throws if this blocking call comes from a coroutine context inherited from a suspending Room
    // transaction without being inside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalBook.insert(localBooks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows that had the given LocalType, e.g. three rows with LocalType 2 give
  // 3, and 0 when none match.
  @Override
  public int DeleteLocalPay(final int LocalType) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached statement, or a new one while another call holds it, so the
    // argument is bound after acquiring on every call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalPay.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, LocalType);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the DELETE removed, which becomes the return
      // value once the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran, and release sits in the
      // same finally so the shared statement is freed even if the DELETE throws.
      __db.endTransaction();
      __preparedStmtOfDeleteLocalPay.release(_stmt);
    }
  }

  // Empties the table and returns the number of removed rows, 0 when it was already empty.
  @Override
  public int DeleteLocalPay() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalPay_1.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLocalPay_1.release(_stmt);
    }
  }

  // Reads the rows of one LocalType in ascending IDs order without an explicit transaction,
  // returning an empty list rather than null when none match.
  @Override
  public List<LocalBook> getLocalBook(final int LocalType) {
    final String _sql = "SELECT * FROM LocalBook WHERE LocalType=? ORDER BY IDs";
    // Takes a pooled query object with room for one argument; the release in finally hands it back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, LocalType);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null means the query has no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the order SELECT * returns
      // them in; a missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "IDs");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfKeyWords = CursorUtil.getColumnIndexOrThrow(_cursor, "KeyWords");
      final int _cursorIndexOfPictrueUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PictrueUrl");
      final int _cursorIndexOfTempFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "TempFileName");
      final int _cursorIndexOfNodeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NodeCode");
      final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadCount");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "FileType");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
      final int _cursorIndexOfVirtualRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "VirtualRoot");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "Images");
      final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalType");
      final List<LocalBook> _result = new ArrayList<LocalBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalBook _item;
        _item = new LocalBook();
        final int _tmpIDs;
        _tmpIDs = _cursor.getInt(_cursorIndexOfIDs);
        _item.setIDs(_tmpIDs);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpTitle;
        // Text columns are checked with isNull so SQL NULL comes back as Java null; int columns
        // are read with getInt without a check.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpKeyWords;
        if (_cursor.isNull(_cursorIndexOfKeyWords)) {
          _tmpKeyWords = null;
        } else {
          _tmpKeyWords = _cursor.getString(_cursorIndexOfKeyWords);
        }
        _item.setKeyWords(_tmpKeyWords);
        final String _tmpPictrueUrl;
        if (_cursor.isNull(_cursorIndexOfPictrueUrl)) {
          _tmpPictrueUrl = null;
        } else {
          _tmpPictrueUrl = _cursor.getString(_cursorIndexOfPictrueUrl);
        }
        _item.setPictrueUrl(_tmpPictrueUrl);
        final String _tmpTempFileName;
        if (_cursor.isNull(_cursorIndexOfTempFileName)) {
          _tmpTempFileName = null;
        } else {
          _tmpTempFileName = _cursor.getString(_cursorIndexOfTempFileName);
        }
        _item.setTempFileName(_tmpTempFileName);
        final String _tmpNodeCode;
        if (_cursor.isNull(_cursorIndexOfNodeCode)) {
          _tmpNodeCode = null;
        } else {
          _tmpNodeCode = _cursor.getString(_cursorIndexOfNodeCode);
        }
        _item.setNodeCode(_tmpNodeCode);
        final int _tmpReadCount;
        _tmpReadCount = _cursor.getInt(_cursorIndexOfReadCount);
        _item.setReadCount(_tmpReadCount);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpVirtualRoot;
        if (_cursor.isNull(_cursorIndexOfVirtualRoot)) {
          _tmpVirtualRoot = null;
        } else {
          _tmpVirtualRoot = _cursor.getString(_cursorIndexOfVirtualRoot);
        }
        _item.setVirtualRoot(_tmpVirtualRoot);
        final String _tmpImages;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmpImages = null;
        } else {
          _tmpImages = _cursor.getString(_cursorIndexOfImages);
        }
        _item.setImages(_tmpImages);
        final int _tmpLocalType;
        _tmpLocalType = _cursor.getInt(_cursorIndexOfLocalType);
        _item.setLocalType(_tmpLocalType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every LocalBook column binds as an int or a String, so no type
  // converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
