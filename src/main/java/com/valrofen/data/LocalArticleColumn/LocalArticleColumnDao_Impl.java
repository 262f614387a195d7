/*
 * Maps LocalArticleColumn objects to and from the SQLite table LocalArticleColumn through a Room
 * database, as the implementation of LocalArticleColumnDao. The constructor builds one insertion
 * adapter and two reusable delete statements, all tied to the same database, and the write methods
 * borrow them inside their own transactions. Inserts write all 17 columns, turning booleans into
 * 0/1 and null strings into SQL NULL. The three read methods run a SELECT *, find each column's
 * index by name and rebuild objects with the reverse mapping. Every method first asserts that no
 * suspending transaction is open, then does its work on the calling thread.
 */
package com.valrofen.data.LocalArticleColumn;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalArticleColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalArticleColumnDao_Impl implements LocalArticleColumnDao {
  // The database that every statement and query runs against; it also provides the transactions
  // that wrap each write.
  private final RoomDatabase __db;

  // Writes whole LocalArticleColumn objects with the INSERT defined below and is reused by every
  // insertLocalArticleColumn call.
  private final EntityInsertionAdapter<LocalArticleColumn> __insertionAdapterOfLocalArticleColumn;

  // Reusable statement that empties the whole table; only the no-argument delLocalArticleColumn
  // uses it.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalArticleColumn;

  // Reusable statement that deletes by ColumnID. The suffix only keeps it apart from the field
  // above, because both back overloads of the same method name.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalArticleColumn_1;

  // Nothing touches the database here. Each helper only keeps the database and its SQL text until
  // a method first needs the statement.
  public LocalArticleColumnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalArticleColumn = new EntityInsertionAdapter<LocalArticleColumn>(__db) {
      @Override
      public String createQuery() {
        // The 17 placeholders are positional. bind below must fill them in exactly this column
        // order, so adding or reordering a column means changing both places. OR ABORT makes a
        // constraint conflict, such as a repeated key, throw instead of replacing the stored row.
        return "INSERT OR ABORT INTO `LocalArticleColumn` (`ColumnID`,`ColumnParentID`,`ColumnTitle`,`ColumnTitleEn`,`ColumnParent`,`ColumnLevel`,`Keywords`,`Description`,`isDel`,`PcShow`,`WabShow`,`AppShow`,`CreateDate`,`CreateName`,`WebType`,`ColumnUrl`,`style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalArticleColumn value) {
        // SQLite parameter indices start at 1. Index 1 is ColumnID and index 17 is style, matching
        // the column list above.
        stmt.bindLong(1, value.getColumnID());
        stmt.bindLong(2, value.getColumnParentID());
        // Each nullable string is bound as SQL NULL when absent, so a null title reads back as
        // null rather than as an empty string.
        if (value.getColumnTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColumnTitle());
        }
        if (value.getColumnTitleEn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColumnTitleEn());
        }
        stmt.bindLong(5, value.getColumnParent());
        stmt.bindLong(6, value.getColumnLevel());
        if (value.getKeywords() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getKeywords());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. isDel,
        // for example, goes into parameter 9.
        final int _tmp;
        _tmp = value.isDel() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPcShow() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isWabShow() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAppShow() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        // CreateDate is stored as plain text exactly as the object holds it; nothing here parses
        // or formats it.
        if (value.getCreateDate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreateDate());
        }
        if (value.getCreateName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreateName());
        }
        // WebType is an int and is bound directly, with no null check.
        stmt.bindLong(15, value.getWebType());
        if (value.getColumnUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getColumnUrl());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStyle());
        }
      }
    };
    this.__preparedStmtOfDelLocalArticleColumn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalArticleColumn";
        return _query;
      }
    };
    // The ? is filled in with the ColumnID passed to delLocalArticleColumn(int) each time the
    // statement is borrowed.
    this.__preparedStmtOfDelLocalArticleColumn_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalArticleColumn WHERE ColumnID=? ";
        return _query;
      }
    };
  }

  @Override
  public void insertLocalArticleColumn(final LocalArticleColumn... localArticleColumn) {
    // Throws if called inside a suspending transaction, where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalArticleColumn.insert(localArticleColumn);
      // Reached only after every object was inserted without an exception; this is what lets
      // endTransaction commit instead of roll back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, committing if the transaction was marked successful and
      // rolling back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public int delLocalArticleColumn() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed before the transaction starts and must be handed back by
    // the release call in finally, or later callers cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalArticleColumn.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the DELETE changed, and that count becomes the
      // return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the statement is returned even
      // when the delete throws.
      __preparedStmtOfDelLocalArticleColumn.release(_stmt);
    }
  }

  @Override
  public int delLocalArticleColumn(final int ColumnID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalArticleColumn_1.acquire();
    int _argIndex = 1;
    // The ID is bound before the transaction opens. Borrowing the statement again later binds a
    // fresh value into the same single slot.
    _stmt.bindLong(_argIndex, ColumnID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalArticleColumn_1.release(_stmt);
    }
  }

  @Override
  public LocalArticleColumn getLocalArticleColumn(final int ColumnID) {
    final String _sql = "SELECT * FROM LocalArticleColumn WHERE ColumnID=?";
    // Takes a query object from a shared pool with room for one argument; the release call in
    // finally puts it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ColumnID);
    __db.assertNotSuspendingTransaction();
    // Opens a cursor over the matching rows. The arguments after the query pass false and null to
    // DBUtil.query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before any row is read, because SELECT * does not fix
      // column order. A column missing from the table makes getColumnIndexOrThrow throw instead of
      // reading the wrong column.
      final int _cursorIndexOfColumnID = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnID");
      final int _cursorIndexOfColumnParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnParentID");
      final int _cursorIndexOfColumnTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnTitle");
      final int _cursorIndexOfColumnTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnTitleEn");
      final int _cursorIndexOfColumnParent = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnParent");
      final int _cursorIndexOfColumnLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnLevel");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "Keywords");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "isDel");
      final int _cursorIndexOfPcShow = CursorUtil.getColumnIndexOrThrow(_cursor, "PcShow");
      final int _cursorIndexOfWabShow = CursorUtil.getColumnIndexOrThrow(_cursor, "WabShow");
      final int _cursorIndexOfAppShow = CursorUtil.getColumnIndexOrThrow(_cursor, "AppShow");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
      final int _cursorIndexOfCreateName = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateName");
      final int _cursorIndexOfWebType = CursorUtil.getColumnIndexOrThrow(_cursor, "WebType");
      final int _cursorIndexOfColumnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnUrl");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final LocalArticleColumn _result;
      // Only the first matching row is mapped. If several rows share the ColumnID the rest are
      // ignored, and with no rows the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new LocalArticleColumn();
        // Integer columns are read with getInt and set directly, without the null check the string
        // columns get.
        _result.setColumnID(_cursor.getInt(_cursorIndexOfColumnID));
        _result.setColumnParentID(_cursor.getInt(_cursorIndexOfColumnParentID));
        final String _tmpColumnTitle;
        // The isNull check keeps SQL NULL as Java null. This mirrors the bindNull calls in the
        // insert.
        if (_cursor.isNull(_cursorIndexOfColumnTitle)) {
          _tmpColumnTitle = null;
        } else {
          _tmpColumnTitle = _cursor.getString(_cursorIndexOfColumnTitle);
        }
        _result.setColumnTitle(_tmpColumnTitle);
        final String _tmpColumnTitleEn;
        if (_cursor.isNull(_cursorIndexOfColumnTitleEn)) {
          _tmpColumnTitleEn = null;
        } else {
          _tmpColumnTitleEn = _cursor.getString(_cursorIndexOfColumnTitleEn);
        }
        _result.setColumnTitleEn(_tmpColumnTitleEn);
        _result.setColumnParent(_cursor.getInt(_cursorIndexOfColumnParent));
        _result.setColumnLevel(_cursor.getInt(_cursorIndexOfColumnLevel));
        final String _tmpKeywords;
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _tmpKeywords = null;
        } else {
          _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
        }
        _result.setKeywords(_tmpKeywords);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final boolean _tmpDel;
        // Any nonzero value reads as true, so a stored 1 gives true, a stored 0 gives false, and a
        // stored 2 would also give true.
        _tmpDel = _cursor.getInt(_cursorIndexOfDel) != 0;
        _result.setDel(_tmpDel);
        final boolean _tmpPcShow;
        _tmpPcShow = _cursor.getInt(_cursorIndexOfPcShow) != 0;
        _result.setPcShow(_tmpPcShow);
        final boolean _tmpWabShow;
        _tmpWabShow = _cursor.getInt(_cursorIndexOfWabShow) != 0;
        _result.setWabShow(_tmpWabShow);
        final boolean _tmpAppShow;
        _tmpAppShow = _cursor.getInt(_cursorIndexOfAppShow) != 0;
        _result.setAppShow(_tmpAppShow);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
        final String _tmpCreateName;
        if (_cursor.isNull(_cursorIndexOfCreateName)) {
          _tmpCreateName = null;
        } else {
          _tmpCreateName = _cursor.getString(_cursorIndexOfCreateName);
        }
        _result.setCreateName(_tmpCreateName);
        _result.setWebType(_cursor.getInt(_cursorIndexOfWebType));
        final String _tmpColumnUrl;
        if (_cursor.isNull(_cursorIndexOfColumnUrl)) {
          _tmpColumnUrl = null;
        } else {
          _tmpColumnUrl = _cursor.getString(_cursorIndexOfColumnUrl);
        }
        _result.setColumnUrl(_tmpColumnUrl);
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        _result.setStyle(_tmpStyle);
      } else {
        _result = null;
      }
      // The returned object is a new instance, unconnected to the database, so later changes to it
      // are not written back.
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalArticleColumn> getLocalArticleColumnList(final int ColumnParentID) {
    final String _sql = "SELECT * FROM LocalArticleColumn WHERE ColumnParent=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single ? in the WHERE clause is filled at index 1 with the caller's value.
    _statement.bindLong(_argIndex, ColumnParentID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once for the whole result, so the loop below reads each row by
      // position instead of by name.
      final int _cursorIndexOfColumnID = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnID");
      final int _cursorIndexOfColumnParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnParentID");
      final int _cursorIndexOfColumnTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnTitle");
      final int _cursorIndexOfColumnTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnTitleEn");
      final int _cursorIndexOfColumnParent = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnParent");
      final int _cursorIndexOfColumnLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnLevel");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "Keywords");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "isDel");
      final int _cursorIndexOfPcShow = CursorUtil.getColumnIndexOrThrow(_cursor, "PcShow");
      final int _cursorIndexOfWabShow = CursorUtil.getColumnIndexOrThrow(_cursor, "WabShow");
      final int _cursorIndexOfAppShow = CursorUtil.getColumnIndexOrThrow(_cursor, "AppShow");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
      final int _cursorIndexOfCreateName = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateName");
      final int _cursorIndexOfWebType = CursorUtil.getColumnIndexOrThrow(_cursor, "WebType");
      final int _cursorIndexOfColumnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnUrl");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      // The list is sized from the row count up front. With no matching rows the method returns an
      // empty list, not null.
      final List<LocalArticleColumn> _result = new ArrayList<LocalArticleColumn>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in turn and returns
      // false after the last one.
      while(_cursor.moveToNext()) {
        final LocalArticleColumn _item;
        // Each row gets its own new object, so list entries never share state.
        _item = new LocalArticleColumn();
        _item.setColumnID(_cursor.getInt(_cursorIndexOfColumnID));
        _item.setColumnParentID(_cursor.getInt(_cursorIndexOfColumnParentID));
        final String _tmpColumnTitle;
        // String columns go through the same null check as in getLocalArticleColumn, so NULL stays
        // null in each item.
        if (_cursor.isNull(_cursorIndexOfColumnTitle)) {
          _tmpColumnTitle = null;
        } else {
          _tmpColumnTitle = _cursor.getString(_cursorIndexOfColumnTitle);
        }
        _item.setColumnTitle(_tmpColumnTitle);
        final String _tmpColumnTitleEn;
        if (_cursor.isNull(_cursorIndexOfColumnTitleEn)) {
          _tmpColumnTitleEn = null;
        } else {
          _tmpColumnTitleEn = _cursor.getString(_cursorIndexOfColumnTitleEn);
        }
        _item.setColumnTitleEn(_tmpColumnTitleEn);
        _item.setColumnParent(_cursor.getInt(_cursorIndexOfColumnParent));
        _item.setColumnLevel(_cursor.getInt(_cursorIndexOfColumnLevel));
        final String _tmpKeywords;
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _tmpKeywords = null;
        } else {
          _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
        }
        _item.setKeywords(_tmpKeywords);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final boolean _tmpDel;
        // Flags use the same rule as the single-row read, so any nonzero value means true.
        _tmpDel = _cursor.getInt(_cursorIndexOfDel) != 0;
        _item.setDel(_tmpDel);
        final boolean _tmpPcShow;
        _tmpPcShow = _cursor.getInt(_cursorIndexOfPcShow) != 0;
        _item.setPcShow(_tmpPcShow);
        final boolean _tmpWabShow;
        _tmpWabShow = _cursor.getInt(_cursorIndexOfWabShow) != 0;
        _item.setWabShow(_tmpWabShow);
        final boolean _tmpAppShow;
        _tmpAppShow = _cursor.getInt(_cursorIndexOfAppShow) != 0;
        _item.setAppShow(_tmpAppShow);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpCreateName;
        if (_cursor.isNull(_cursorIndexOfCreateName)) {
          _tmpCreateName = null;
        } else {
          _tmpCreateName = _cursor.getString(_cursorIndexOfCreateName);
        }
        _item.setCreateName(_tmpCreateName);
        _item.setWebType(_cursor.getInt(_cursorIndexOfWebType));
        final String _tmpColumnUrl;
        if (_cursor.isNull(_cursorIndexOfColumnUrl)) {
          _tmpColumnUrl = null;
        } else {
          _tmpColumnUrl = _cursor.getString(_cursorIndexOfColumnUrl);
        }
        _item.setColumnUrl(_tmpColumnUrl);
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        _item.setStyle(_tmpStyle);
        // Items are appended in the order the cursor yields them. The query has no ORDER BY, so
        // that order is whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if a row fails to map, so a partial list is never returned with the
      // cursor left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalArticleColumn> getLocalArticleColumnList(final int ColumnParentID,
      final int ColumnLevel) {
    // A row must match both values. For example, arguments 4 and 2 return only rows with
    // ColumnParent 4 and ColumnLevel 2.
    final String _sql = "SELECT * FROM LocalArticleColumn WHERE ColumnParent=? AND ColumnLevel=?";
    // The pooled query is sized for two arguments, matching the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The first argument is bound to ColumnParent at index 1, and the second to ColumnLevel at
    // index 2 below.
    _statement.bindLong(_argIndex, ColumnParentID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, ColumnLevel);
    __db.assertNotSuspendingTransaction();
    // The rest of this method maps rows exactly like the one-argument overload; any change to the
    // column mapping has to be repeated in all three readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfColumnID = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnID");
      final int _cursorIndexOfColumnParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnParentID");
      final int _cursorIndexOfColumnTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnTitle");
      final int _cursorIndexOfColumnTitleEn = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnTitleEn");
      final int _cursorIndexOfColumnParent = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnParent");
      final int _cursorIndexOfColumnLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnLevel");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "Keywords");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfDel = CursorUtil.getColumnIndexOrThrow(_cursor, "isDel");
      final int _cursorIndexOfPcShow = CursorUtil.getColumnIndexOrThrow(_cursor, "PcShow");
      final int _cursorIndexOfWabShow = CursorUtil.getColumnIndexOrThrow(_cursor, "WabShow");
      final int _cursorIndexOfAppShow = CursorUtil.getColumnIndexOrThrow(_cursor, "AppShow");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateDate");
      final int _cursorIndexOfCreateName = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateName");
      final int _cursorIndexOfWebType = CursorUtil.getColumnIndexOrThrow(_cursor, "WebType");
      final int _cursorIndexOfColumnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ColumnUrl");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      // As in the one-argument overload, no matching rows means an empty list rather than null.
      final List<LocalArticleColumn> _result = new ArrayList<LocalArticleColumn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalArticleColumn _item;
        _item = new LocalArticleColumn();
        _item.setColumnID(_cursor.getInt(_cursorIndexOfColumnID));
        _item.setColumnParentID(_cursor.getInt(_cursorIndexOfColumnParentID));
        final String _tmpColumnTitle;
        if (_cursor.isNull(_cursorIndexOfColumnTitle)) {
          _tmpColumnTitle = null;
        } else {
          _tmpColumnTitle = _cursor.getString(_cursorIndexOfColumnTitle);
        }
        _item.setColumnTitle(_tmpColumnTitle);
        final String _tmpColumnTitleEn;
        if (_cursor.isNull(_cursorIndexOfColumnTitleEn)) {
          _tmpColumnTitleEn = null;
        } else {
          _tmpColumnTitleEn = _cursor.getString(_cursorIndexOfColumnTitleEn);
        }
        _item.setColumnTitleEn(_tmpColumnTitleEn);
        _item.setColumnParent(_cursor.getInt(_cursorIndexOfColumnParent));
        // ColumnLevel is read back into the object even though every returned row already equals
        // the requested level.
        _item.setColumnLevel(_cursor.getInt(_cursorIndexOfColumnLevel));
        final String _tmpKeywords;
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _tmpKeywords = null;
        } else {
          _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
        }
        _item.setKeywords(_tmpKeywords);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final boolean _tmpDel;
        _tmpDel = _cursor.getInt(_cursorIndexOfDel) != 0;
        _item.setDel(_tmpDel);
        final boolean _tmpPcShow;
        _tmpPcShow = _cursor.getInt(_cursorIndexOfPcShow) != 0;
        _item.setPcShow(_tmpPcShow);
        final boolean _tmpWabShow;
        _tmpWabShow = _cursor.getInt(_cursorIndexOfWabShow) != 0;
        _item.setWabShow(_tmpWabShow);
        final boolean _tmpAppShow;
        _tmpAppShow = _cursor.getInt(_cursorIndexOfAppShow) != 0;
        _item.setAppShow(_tmpAppShow);
        final String _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        final String _tmpCreateName;
        if (_cursor.isNull(_cursorIndexOfCreateName)) {
          _tmpCreateName = null;
        } else {
          _tmpCreateName = _cursor.getString(_cursorIndexOfCreateName);
        }
        _item.setCreateName(_tmpCreateName);
        _item.setWebType(_cursor.getInt(_cursorIndexOfWebType));
        final String _tmpColumnUrl;
        if (_cursor.isNull(_cursorIndexOfColumnUrl)) {
          _tmpColumnUrl = null;
        } else {
          _tmpColumnUrl = _cursor.getString(_cursorIndexOfColumnUrl);
        }
        _item.setColumnUrl(_tmpColumnUrl);
        final String _tmpStyle;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyle = null;
        } else {
          _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        }
        _item.setStyle(_tmpStyle);
        // Each fully built item is added only after all 17 columns are set.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returning the query to its pool after closing the cursor lets a later call reuse it.
      _statement.release();
    }
  }

  // Returns an empty list because every field maps directly to an int, boolean or string column,
  // so no type converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
