/*
 * Runs the LocalDownloadDao calls on a RoomDatabase. The constructor prepares an insertion
 * adapter, a delete-by-key adapter and four shared statements for the fixed DELETE and UPDATE
 * queries. Each write method binds its arguments, runs the statement inside a transaction
 * committed only on success, and returns the changed-row count. Each read binds into a pooled
 * query, walks the cursor and rebuilds LocalDownload objects with the eight-argument constructor
 * followed by setId. Shared statements and pooled queries are released in finally blocks, so they
 * are reused even after an exception.
 */
package com.valrofen.data.LocalDownload;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDownloadDao_Impl implements LocalDownloadDao {
  // Every adapter, shared statement and query in this class runs on this database.
  private final RoomDatabase __db;

  // Runs the INSERT of createQuery once for each LocalDownload passed in.
  private final EntityInsertionAdapter<LocalDownload> __insertionAdapterOfLocalDownload;

  // Deletes one row by its primary key id; the object's other fields are not read.
  private final EntityDeletionOrUpdateAdapter<LocalDownload> __deletionAdapterOfLocalDownload;

  // Backs deleteDownload(bookId, userID).
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownload;

  // Backs deleteDownload(userID); the _1 suffix only keeps apart the two statements that serve the
  // same overloaded name.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownload_1;

  // Backs setDownloadMarkerFlag, which updates by bookId alone.
  private final SharedSQLiteStatement __preparedStmtOfSetDownloadMarkerFlag;

  // Backs updateDownloadBookID, which targets one row by its key.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadBookID;

  public LocalDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDownload = new EntityInsertionAdapter<LocalDownload>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so a new object gets its key from the table. The
        // assigned key is not written back to the object.
        return "INSERT OR ABORT INTO `LocalDownload` (`id`,`bookId`,`title`,`fileName`,`url`,`filePath`,`flag`,`userID`,`downloadDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDownload value) {
        // Bind positions 1 to 9 follow the column list of createQuery, so a new column must be
        // added to both in the same place.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBookId());
        // Each String field is checked and bound with bindNull when null, so a missing title,
        // fileName, url, filePath or downloadDate is stored as NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        // flag and userID are primitive ints and need no null check.
        stmt.bindLong(7, value.getFlag());
        stmt.bindLong(8, value.getUserID());
        // downloadDate is kept as a String, so no converter is involved and its format is whatever
        // the caller stored.
        if (value.getDownloadDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDownloadDate());
        }
      }
    };
    this.__deletionAdapterOfLocalDownload = new EntityDeletionOrUpdateAdapter<LocalDownload>(__db) {
      @Override
      public String createQuery() {
        // Matched on the key only. An object whose id is still 0 (built in memory and never read
        // back from the table) matches no row.
        return "DELETE FROM `LocalDownload` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDownload value) {
        // Only the key is bound, so an object with a changed title or bookId still deletes the row
        // whose id it holds.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalDownload WHERE bookId=? AND userID=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDownload_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalDownload WHERE userID=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDownloadMarkerFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalDownload SET flag=? WHERE bookId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadBookID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalDownload SET bookId=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertDownload(final LocalDownload... localDownloads) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array: if any row aborts on a key clash, the rows already
    // inserted in this call are rolled back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      // insert runs once per object in array order; an empty array inserts nothing and the
      // transaction still commits.
      __insertionAdapterOfLocalDownload.insert(localDownloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns 1 when the row was removed, 0 when no row has the object's id.
  @Override
  public int deleteDownload(final LocalDownload localDownload) {
    __db.assertNotSuspendingTransaction();
    // _total starts at 0 and takes the count that handle returns for the single object.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfLocalDownload.handle(localDownload);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDownload(final int bookId, final int userID) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally, so the shared statement returns for reuse
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownload.acquire();
    int _argIndex = 1;
    // bookId binds to the first ? and userID to the second, the order of the WHERE clause.
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userID);
    __db.beginTransaction();
    try {
      // Every row of this book for this user goes, not only the newest, so the count can exceed 1
      // after repeated downloads.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDownload.release(_stmt);
    }
  }

  // Removes every row of this user and returns how many went.
  @Override
  public int deleteDownload(final int userID) {
    __db.assertNotSuspendingTransaction();
    // Uses the _1 statement, whose only placeholder is userID.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownload_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userID);
    __db.beginTransaction();
    try {
      // The result is 0 when the user has no rows; the transaction still commits.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDownload_1.release(_stmt);
    }
  }

  // No user filter: every row of the book gets the flag.
  @Override
  public int setDownloadMarkerFlag(final int flag, final int bookId) {
    __db.assertNotSuspendingTransaction();
    // Acquired per call; after release the same statement object can serve the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDownloadMarkerFlag.acquire();
    int _argIndex = 1;
    // The method's argument order matches the SQL: flag fills SET at position 1, and bookId fills
    // the WHERE at position 2.
    _stmt.bindLong(_argIndex, flag);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      // Counts every matching row across all users, so one call can report several updates.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDownloadMarkerFlag.release(_stmt);
    }
  }

  @Override
  public int updateDownloadBookID(final int bookId, final int id) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, transaction and release pattern as the other writes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadBookID.acquire();
    int _argIndex = 1;
    // bookId is the new value and id is the key being matched, so at most one row changes and the
    // result is 0 or 1.
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadBookID.release(_stmt);
    }
  }

  // The user's newest row for this book, or null when there is none.
  @Override
  public LocalDownload getDownloadMarkerLatitude(final int bookId, final int userID) {
    // DESC LIMIT 1 keeps only the row with the highest id, so earlier rows for the same book and
    // user are ignored.
    final String _sql = "SELECT * FROM LocalDownload WHERE bookId=? AND userID=? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once per query; a missing column makes getColumnIndexOrThrow
      // throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      final LocalDownload _result;
      // moveToFirst returns false on an empty result, which becomes a null return rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpTitle;
        // Each String column is checked with isNull first, so a stored NULL becomes a null field
        // on the object.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final int _tmpFlag;
        // flag and userID are read as int with no NULL check.
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final String _tmpDownloadDate;
        if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
          _tmpDownloadDate = null;
        } else {
          _tmpDownloadDate = _cursor.getString(_cursorIndexOfDownloadDate);
        }
        // The constructor takes every column except id, so id is set afterward; without setId the
        // object would keep id 0 and a later deleteDownload(object) would remove nothing.
        _result = new LocalDownload(_tmpBookId,_tmpTitle,_tmpFileName,_tmpUrl,_tmpFilePath,_tmpFlag,_tmpUserID,_tmpDownloadDate);
        final int _tmpId;
        // For a row inserted with id 0, this is the key the table assigned.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A null title binds NULL, and title=NULL matches no row, so the result is then null.
  @Override
  public LocalDownload getDownloadMarkerLatitude(final String title, final int userID) {
    // Uses the same SQL and row mapping as getDownloadMarkerLatitudeTitle, so both return the same
    // row for the same title and userID.
    final String _sql = "SELECT * FROM LocalDownload WHERE title=? AND userID=? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userID);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      final LocalDownload _result;
      // Only the first row is read; the LIMIT 1 in the SQL means there is no second.
      if(_cursor.moveToFirst()) {
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final String _tmpDownloadDate;
        if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
          _tmpDownloadDate = null;
        } else {
          _tmpDownloadDate = _cursor.getString(_cursorIndexOfDownloadDate);
        }
        _result = new LocalDownload(_tmpBookId,_tmpTitle,_tmpFileName,_tmpUrl,_tmpFilePath,_tmpFlag,_tmpUserID,_tmpDownloadDate);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // id comes last because the constructor leaves it out; this key is what
        // deleteDownload(object) and updateDownloadBookID match on.
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds, queries and maps exactly as the String overload of getDownloadMarkerLatitude does.
  @Override
  public LocalDownload getDownloadMarkerLatitudeTitle(final String title, final int userID) {
    final String _sql = "SELECT * FROM LocalDownload WHERE title=? AND userID=? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // title is compared with plain =, so only an exact text match finds a row; no trimming or
    // pattern matching happens here.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      final LocalDownload _result;
      // No row gives null, so callers must check the result before use.
      if(_cursor.moveToFirst()) {
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final String _tmpDownloadDate;
        if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
          _tmpDownloadDate = null;
        } else {
          _tmpDownloadDate = _cursor.getString(_cursorIndexOfDownloadDate);
        }
        // Built the same way as in the other lookups: eight columns through the constructor, then
        // the key through setId.
        _result = new LocalDownload(_tmpBookId,_tmpTitle,_tmpFileName,_tmpUrl,_tmpFilePath,_tmpFlag,_tmpUserID,_tmpDownloadDate);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalDownload> getDownloadAllList(final int userID, final int pageIndex,
      final int pageSize) {
    // Newest first. pageSize is bound twice: once for LIMIT and once in the offset
    // (pageIndex - 1) * pageSize, so page 1 starts at row 0.
    final String _sql = "SELECT * FROM LocalDownload WHERE userID=? ORDER BY id DESC LIMIT ? OFFSET (?-1)*?";
    // 4 placeholders, bound as userID, pageSize, pageIndex, pageSize. With pageIndex 3 and
    // pageSize 20 the query becomes LIMIT 20 OFFSET 40, returning rows 41 to 60 in newest-first
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, pageSize);
    _argIndex = 3;
    // pageIndex is bound as given; the subtraction of 1 happens in SQL.
    _statement.bindLong(_argIndex, pageIndex);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    __db.assertNotSuspendingTransaction();
    // Runs the paged query on the calling thread and returns a cursor over at most pageSize rows
    // when pageSize is positive.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfDownloadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDate");
      // A page past the end, or a pageSize of 0, gives an empty list rather than null.
      final List<LocalDownload> _result = new ArrayList<LocalDownload>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row one and the loop
      // ends after the last row.
      while(_cursor.moveToNext()) {
        final LocalDownload _item;
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final int _tmpFlag;
        _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
        final int _tmpUserID;
        _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
        final String _tmpDownloadDate;
        if (_cursor.isNull(_cursorIndexOfDownloadDate)) {
          _tmpDownloadDate = null;
        } else {
          _tmpDownloadDate = _cursor.getString(_cursorIndexOfDownloadDate);
        }
        // Each item is a fresh object, so changing one in the list leaves the table untouched
        // until it is passed back to a write method.
        _item = new LocalDownload(_tmpBookId,_tmpTitle,_tmpFileName,_tmpUrl,_tmpFilePath,_tmpFlag,_tmpUserID,_tmpDownloadDate);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // The list keeps the cursor's order, newest id first.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, also when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Every field is a plain int or String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
