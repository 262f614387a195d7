/*
 * Carries out the LocalAppVersionUpdateDao calls against a RoomDatabase. The constructor prepares
 * three reusable statements: an insert, a whole-row update, and a shared statement that sets only
 * the flag. The insert and update each have a bind method that writes id, versionID, version, the
 * isVersionUpdate flag as 1 or 0, and updateDate in column order. Every write runs in its own
 * transaction. Every read builds objects through the four-argument LocalAppVersion constructor and
 * then sets id separately, and pooled queries, shared statements and cursors are given back in
 * finally blocks.
 */
package com.valrofen.data.LocalAppVersionUpdate;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalAppVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalAppVersionUpdateDao_Impl implements LocalAppVersionUpdateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalAppVersion> __insertionAdapterOfLocalAppVersion;

  private final EntityDeletionOrUpdateAdapter<LocalAppVersion> __updateAdapterOfLocalAppVersion;

  // Compiled once and reused across calls; each acquire must be paired with a release so the next
  // call can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalAppVersionIsVersionUpdate;

  public LocalAppVersionUpdateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalAppVersion = new EntityInsertionAdapter<LocalAppVersion>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an object whose id was never set is not stored
        // under key 0. Any other id is inserted as given, and a clash aborts with an exception.
        return "INSERT OR ABORT INTO `LocalAppVersion` (`id`,`versionID`,`version`,`isVersionUpdate`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalAppVersion value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.versionID);
        if (value.version == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.version);
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        _tmp = value.isVersionUpdate ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.updateDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updateDate);
        }
      }
    };
    this.__updateAdapterOfLocalAppVersion = new EntityDeletionOrUpdateAdapter<LocalAppVersion>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten in the row matched by the object's current id; OR ABORT makes
        // a constraint clash throw.
        return "UPDATE OR ABORT `LocalAppVersion` SET `id` = ?,`versionID` = ?,`version` = ?,`isVersionUpdate` = ?,`updateDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalAppVersion value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.versionID);
        if (value.version == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.version);
        }
        final int _tmp;
        _tmp = value.isVersionUpdate ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.updateDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updateDate);
        }
        // Slot 6 is the WHERE id and is bound from the same id as slot 1, so this update cannot
        // change a row's id.
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfUpdateLocalAppVersionIsVersionUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LocalAppVersion SET isVersionUpdate=? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertLocalAppVersion(final LocalAppVersion... obj) {
    // All objects go in one transaction, so an aborted row also rolls back the rows inserted
    // before it in this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalAppVersion.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateLocalAppVersion(final LocalAppVersion... obj) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per object and adds up the rows each one changed. An
      // object with no matching id adds 0, so updating three objects of which one is missing
      // returns 2. An exception rolls back the earlier updates.
      _total += __updateAdapterOfLocalAppVersion.handleMultiple(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocalAppVersionIsVersionUpdate(final boolean isVersionUpdate, final int id) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. The statement is released after
    // endTransaction in the finally block, so it goes back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalAppVersionIsVersionUpdate.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true is bound as 1 and false as 0, the same encoding the insert and update adapters use.
    _tmp = isVersionUpdate ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLocalAppVersionIsVersionUpdate.release(_stmt);
    }
  }

  @Override
  public List<LocalAppVersion> getLocalAppVersionAllList(final int id) {
    // Selects the rows whose id equals the argument. The result is an empty list, not null, when
    // nothing matches.
    final String _sql = "SELECT * FROM LocalAppVersion where   id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionID = CursorUtil.getColumnIndexOrThrow(_cursor, "versionID");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsVersionUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isVersionUpdate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      // Sized from the cursor's row count so adding the rows never grows the list.
      final List<LocalAppVersion> _result = new ArrayList<LocalAppVersion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalAppVersion _item;
        final int _tmpVersionID;
        _tmpVersionID = _cursor.getInt(_cursorIndexOfVersionID);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final boolean _tmpIsVersionUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVersionUpdate);
        // Any non-zero stored value reads as true.
        _tmpIsVersionUpdate = _tmp != 0;
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        // The constructor takes no id, so id is set afterwards from its own column.
        _item = new LocalAppVersion(_tmpVersionID,_tmpVersion,_tmpIsVersionUpdate,_tmpUpdateDate);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LocalAppVersion getLocalAppVersionDetailID(final int id) {
    final String _sql = "SELECT * FROM LocalAppVersion WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionID = CursorUtil.getColumnIndexOrThrow(_cursor, "versionID");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsVersionUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isVersionUpdate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final LocalAppVersion _result;
      // The row mapping is the same as in the list query, but only the first row is read, and null
      // is returned when no row has this id.
      if(_cursor.moveToFirst()) {
        final int _tmpVersionID;
        _tmpVersionID = _cursor.getInt(_cursorIndexOfVersionID);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final boolean _tmpIsVersionUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVersionUpdate);
        _tmpIsVersionUpdate = _tmp != 0;
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        _result = new LocalAppVersion(_tmpVersionID,_tmpVersion,_tmpIsVersionUpdate,_tmpUpdateDate);
        _result.id = _cursor.getInt(_cursorIndexOfId);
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
  public LocalAppVersion getLocalAppVersionDetailVersion(final int versionID) {
    // LIKE compares text and the pattern has no wildcards, so the bound int 12 matches a stored 12
    // but not 120.
    final String _sql = "SELECT * FROM LocalAppVersion WHERE versionID LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, versionID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionID = CursorUtil.getColumnIndexOrThrow(_cursor, "versionID");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsVersionUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isVersionUpdate");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      final LocalAppVersion _result;
      // There is no ORDER BY, so when several rows share a versionID, which one comes first is
      // left to SQLite. With no match the result is null.
      if(_cursor.moveToFirst()) {
        final int _tmpVersionID;
        _tmpVersionID = _cursor.getInt(_cursorIndexOfVersionID);
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final boolean _tmpIsVersionUpdate;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVersionUpdate);
        _tmpIsVersionUpdate = _tmp != 0;
        final String _tmpUpdateDate;
        if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
          _tmpUpdateDate = null;
        } else {
          _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        }
        _result = new LocalAppVersion(_tmpVersionID,_tmpVersion,_tmpIsVersionUpdate,_tmpUpdateDate);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because the boolean flag is turned into an int, and back, in
  // the bind and read code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
