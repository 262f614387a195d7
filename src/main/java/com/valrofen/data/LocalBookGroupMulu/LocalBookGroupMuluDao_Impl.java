/*
 * Runs the three LocalBookGroupMuluDao calls on a RoomDatabase. The constructor prepares an
 * insertion adapter and one shared DELETE statement. Inserts and the delete run inside a
 * transaction that is committed only after the statement succeeds. The read binds into a pooled
 * query, walks the cursor and copies each column into a new LocalBookGroupMulu through its
 * setters. Statements and queries are released in finally blocks, so they can be reused even when
 * the SQL throws.
 */
package com.valrofen.data.LocalBookGroupMulu;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalBookGroupMulu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalBookGroupMuluDao_Impl implements LocalBookGroupMuluDao {
  // Every adapter, statement and query below runs on this database.
  private final RoomDatabase __db;

  // Runs the INSERT of createQuery once for each LocalBookGroupMulu passed in.
  private final EntityInsertionAdapter<LocalBookGroupMulu> __insertionAdapterOfLocalBookGroupMulu;

  // Holds the DELETE for reuse; each use is an acquire paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalBookGroupMulu;

  public LocalBookGroupMuluDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalBookGroupMulu = new EntityInsertionAdapter<LocalBookGroupMulu>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an IDs of 0 as NULL, so a row parsed from JSON (IDs left at 0) gets
        // its key from the table. ID is the server's directory ID and is not unique here.
        return "INSERT OR ABORT INTO `LocalBookGroupMulu` (`IDs`,`ID`,`GroupID`,`ParentID`,`Name`,`Sublevel`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalBookGroupMulu value) {
        // Bind positions 1 to 6 must follow the column list in createQuery: IDs, ID, GroupID,
        // ParentID, Name, Sublevel.
        stmt.bindLong(1, value.getIDs());
        stmt.bindLong(2, value.getID());
        stmt.bindLong(3, value.getGroupID());
        stmt.bindLong(4, value.getParentID());
        // Name is the only nullable field, so a null is bound explicitly as SQL NULL instead of
        // going through bindString.
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getSublevel());
      }
    };
    this.__preparedStmtOfDelLocalBookGroupMulu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalBookGroupMulu";
        return _query;
      }
    };
  }

  @Override
  public void insertLocalBookGroupMulu(final LocalBookGroupMulu... localBookGroupMulus) {
    __db.assertNotSuspendingTransaction();
    // All objects share this transaction: if one insert aborts on a key clash, endTransaction runs
    // without setTransactionSuccessful and the rows already inserted in this call are rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalBookGroupMulu.insert(localBookGroupMulus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the directories of every group and returns how many rows went.
  @Override
  public int delLocalBookGroupMulu() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalBookGroupMulu.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalBookGroupMulu.release(_stmt);
    }
  }

  @Override
  public List<LocalBookGroupMulu> getLocalBookGroupMulu(final int gid, final int muluID) {
    // Ascending IDs keeps the order in which the server listed the directories.
    final String _sql = "SELECT * FROM LocalBookGroupMulu WHERE GroupID=? AND ParentID=? ORDER BY IDs";
    // 2 is the number of ? placeholders; gid binds to the first (GroupID) and muluID to the second
    // (ParentID).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, muluID);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "IDs");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfGroupID = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupID");
      final int _cursorIndexOfParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "ParentID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfSublevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Sublevel");
      // A directory with no children gives an empty list, never null.
      final List<LocalBookGroupMulu> _result = new ArrayList<LocalBookGroupMulu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalBookGroupMulu _item;
        _item = new LocalBookGroupMulu();
        final int _tmpIDs;
        _tmpIDs = _cursor.getInt(_cursorIndexOfIDs);
        _item.setIDs(_tmpIDs);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final int _tmpGroupID;
        _tmpGroupID = _cursor.getInt(_cursorIndexOfGroupID);
        _item.setGroupID(_tmpGroupID);
        final int _tmpParentID;
        _tmpParentID = _cursor.getInt(_cursorIndexOfParentID);
        _item.setParentID(_tmpParentID);
        final String _tmpName;
        // The NULL check keeps a stored NULL Name as null on the object.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpSublevel;
        _tmpSublevel = _cursor.getInt(_cursorIndexOfSublevel);
        _item.setSublevel(_tmpSublevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  // Only ints and Strings, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
