/*
 * Carries out the LocalAppNotificationDao calls against a RoomDatabase using fixed SQL strings and
 * column-by-column mapping. The constructor builds one insertion adapter. Its SQL lists the eleven
 * columns in a fixed order, and its bind method fills the placeholders in that same order. The
 * insert method runs the adapter inside a transaction. The lookup binds the ID into a pooled
 * query, reads the first matching row into a new LocalAppNotification, and returns null when there
 * is none.
 */
package com.valrofen.data.LocalAppNotification;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalAppNotification;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalAppNotificationDao_Impl implements LocalAppNotificationDao {
  private final RoomDatabase __db;

  // Built once per instance and reused; it compiles the insert statement and binds each object
  // passed to insertLocalAppNotification.
  private final EntityInsertionAdapter<LocalAppNotification> __insertionAdapterOfLocalAppNotification;

  public LocalAppNotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalAppNotification = new EntityInsertionAdapter<LocalAppNotification>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a primary key or other constraint clash throw instead of replacing the
        // row; ID is bound as given, so an ID of 0 is stored as 0.
        return "INSERT OR ABORT INTO `LocalAppNotification` (`ID`,`Title`,`Description`,`UserID`,`UserName`,`UrlType`,`Url`,`ReleaseType`,`ReleaseTime`,`Flag`,`CreateDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalAppNotification value) {
        stmt.bindLong(1, value.getID());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getUserID());
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        stmt.bindLong(6, value.getUrlType());
        if (value.Url == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.Url);
        }
        stmt.bindLong(8, value.ReleaseType);
        if (value.ReleaseTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ReleaseTime);
        }
        stmt.bindLong(10, value.Flag);
        if (value.CreateDate == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.CreateDate);
        }
      }
    };
  }

  @Override
  public void insertLocalAppNotification(final LocalAppNotification... obj) {
    __db.assertNotSuspendingTransaction();
    // All objects in obj share one transaction. If any row aborts, the exception skips
    // setTransactionSuccessful, and endTransaction rolls back the rows already inserted in this
    // call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalAppNotification.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LocalAppNotification getLocalAppNotification(final int id) {
    final String _sql = "SELECT * FROM LocalAppNotification WHERE ID=?";
    // Takes a pooled query with one argument slot; the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
      final int _cursorIndexOfUrlType = CursorUtil.getColumnIndexOrThrow(_cursor, "UrlType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "Url");
      final int _cursorIndexOfReleaseType = CursorUtil.getColumnIndexOrThrow(_cursor, "ReleaseType");
      final int _cursorIndexOfReleaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReleaseTime");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "Flag");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
      final LocalAppNotification _result;
      // Only the first row is read: no row gives null, and extra rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new LocalAppNotification();
        _result.setID(_cursor.getInt(_cursorIndexOfID));
        // String columns are checked with isNull so SQL NULL becomes a Java null; int columns are
        // read directly.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.setTitle(null);
        } else {
          _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.setDescription(null);
        } else {
          _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        _result.setUserID(_cursor.getInt(_cursorIndexOfUserID));
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _result.setUserName(null);
        } else {
          _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
        }
        _result.setUrlType(_cursor.getInt(_cursorIndexOfUrlType));
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.Url = null;
        } else {
          _result.Url = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.ReleaseType = _cursor.getInt(_cursorIndexOfReleaseType);
        if (_cursor.isNull(_cursorIndexOfReleaseTime)) {
          _result.ReleaseTime = null;
        } else {
          _result.ReleaseTime = _cursor.getString(_cursorIndexOfReleaseTime);
        }
        _result.Flag = _cursor.getInt(_cursorIndexOfFlag);
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _result.CreateDate = null;
        } else {
          _result.CreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both the normal path and the exception
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
