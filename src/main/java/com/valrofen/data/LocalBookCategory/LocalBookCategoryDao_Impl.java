/*
 * Runs the LocalBookCategory operations against a RoomDatabase. One insertion adapter and three
 * reusable DELETE statements are built once in the constructor and shared by all later calls,
 * while each SELECT builds a pooled query per call. Writes bind their arguments, run inside a
 * transaction that commits only if the statement completes, and release their statement in a
 * finally block. The three reads share the same row mapping, finding the seven columns by name and
 * copying each row into a new LocalBookCategory. Prefix filters form their pattern in SQL by
 * appending '%' to the bound NodeCode.
 */
package com.valrofen.data.LocalBookCategory;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalBookCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalBookCategoryDao_Impl implements LocalBookCategoryDao {
  // Database behind every statement, query and transaction in this class.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR ABORT for LocalBookCategory; only insertLocalBookCategory uses
  // it.
  private final EntityInsertionAdapter<LocalBookCategory> __insertionAdapterOfLocalBookCategory;

  // Shared DELETE of every row, behind delLocalBookCategory().
  private final SharedSQLiteStatement __preparedStmtOfDelLocalBookCategory;

  // Shared DELETE for one CategoryType.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalBookCategory_1;

  // Shared prefix DELETE that takes a NodeCode and then a CategoryType, in that bind order.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalBookCategory_2;

  public LocalBookCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalBookCategory = new EntityInsertionAdapter<LocalBookCategory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in IDs when the object's IDs is 0, and OR ABORT turns any
        // constraint conflict into an exception that stops the statement.
        return "INSERT OR ABORT INTO `LocalBookCategory` (`IDs`,`ID`,`Title`,`NodeCode`,`PicUrl`,`Level`,`CategoryType`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalBookCategory value) {
        // Indexes 1 to 7 follow the column list order; only Title, NodeCode and PicUrl are
        // null-checked and bound as SQL NULL when missing, while ID, Level and CategoryType go in
        // directly.
        stmt.bindLong(1, value.getIDs());
        stmt.bindLong(2, value.getID());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getNodeCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNodeCode());
        }
        if (value.getPicUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPicUrl());
        }
        stmt.bindLong(6, value.getLevel());
        stmt.bindLong(7, value.getCategoryType());
      }
    };
    this.__preparedStmtOfDelLocalBookCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalBookCategory";
        return _query;
      }
    };
    this.__preparedStmtOfDelLocalBookCategory_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalBookCategory WHERE CategoryType=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelLocalBookCategory_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Because the pattern is built by appending '%', any '%' or '_' inside NodeCode also acts
        // as a wildcard, and SQLite's LIKE ignores ASCII letter case by default.
        final String _query = "DELETE FROM LocalBookCategory WHERE  NodeCode LIKE  ? || '%' AND CategoryType=?";
        return _query;
      }
    };
  }

  // The whole array goes in under one transaction, so a conflict on any element throws before
  // setTransactionSuccessful and endTransaction rolls back the elements inserted before it.
  @Override
  public void insertLocalBookCategory(final LocalBookCategory... localBookCategorie) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalBookCategory.insert(localBookCategorie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears every category of every type and returns the number of deleted rows, 0 on an empty
  // table.
  @Override
  public int delLocalBookCategory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalBookCategory.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalBookCategory.release(_stmt);
    }
  }

  // Returns the number of rows removed for that CategoryType, 0 when none match.
  @Override
  public int delLocalBookCategory(final int CategoryType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalBookCategory_1.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, CategoryType);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalBookCategory_1.release(_stmt);
    }
  }

  // Deletes a node and every node whose code starts with it within one type: with NodeCode "01"
  // and type 1, codes "01", "0101" and "0102" of type 1 go, while "02" and any type 2 rows stay.
  @Override
  public int delLocalBookCategory(final String NodeCode, final int CategoryType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalBookCategory_2.acquire();
    int _argIndex = 1;
    // A null NodeCode makes NULL || '%' NULL, so LIKE never matches, nothing is deleted and 0 is
    // returned.
    if (NodeCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, NodeCode);
    }
    // CategoryType is the second placeholder, matching its position in the SQL text.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, CategoryType);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalBookCategory_2.release(_stmt);
    }
  }

  // Returns every category of one type in no specified order, since the SQL has no ORDER BY, and
  // an empty list when none match.
  @Override
  public List<LocalBookCategory> getLocalBookCategory(final int CategoryType) {
    final String _sql = "SELECT * FROM LocalBookCategory WHERE  CategoryType=?";
    // Pooled query object sized for one argument; the release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, CategoryType);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first, and the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a missing one throws IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "IDs");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfNodeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NodeCode");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PicUrl");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Level");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryType");
      final List<LocalBookCategory> _result = new ArrayList<LocalBookCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalBookCategory _item;
        _item = new LocalBookCategory();
        final int _tmpIDs;
        _tmpIDs = _cursor.getInt(_cursorIndexOfIDs);
        _item.setIDs(_tmpIDs);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpTitle;
        // Text columns pass through isNull so SQL NULL stays Java null; Level, CategoryType and
        // the ids use getInt without a check.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpNodeCode;
        if (_cursor.isNull(_cursorIndexOfNodeCode)) {
          _tmpNodeCode = null;
        } else {
          _tmpNodeCode = _cursor.getString(_cursorIndexOfNodeCode);
        }
        _item.setNodeCode(_tmpNodeCode);
        final String _tmpPicUrl;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPicUrl = null;
        } else {
          _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _item.setPicUrl(_tmpPicUrl);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpCategoryType;
        _tmpCategoryType = _cursor.getInt(_cursorIndexOfCategoryType);
        _item.setCategoryType(_tmpCategoryType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the descendants of a node by code prefix within one type: with NodeCode "01", codes
  // "0101" and "010203" match, "01" itself is cut by the inequality and "02" fails the LIKE.
  @Override
  public List<LocalBookCategory> getLocalBookCategory(final String NodeCode, final int CategoryType) {
    // NodeCode appears twice, once in the pattern and once in the inequality, which is why three
    // arguments are acquired and it is bound at both index 1 and index 2.
    final String _sql = "SELECT * FROM LocalBookCategory WHERE  NodeCode LIKE  ? || '%' AND NodeCode!=? AND CategoryType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null NodeCode makes both conditions NULL, so the result is an empty list.
    if (NodeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, NodeCode);
    }
    _argIndex = 2;
    if (NodeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, NodeCode);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, CategoryType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "IDs");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfNodeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NodeCode");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PicUrl");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Level");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryType");
      final List<LocalBookCategory> _result = new ArrayList<LocalBookCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalBookCategory _item;
        _item = new LocalBookCategory();
        final int _tmpIDs;
        _tmpIDs = _cursor.getInt(_cursorIndexOfIDs);
        _item.setIDs(_tmpIDs);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpNodeCode;
        if (_cursor.isNull(_cursorIndexOfNodeCode)) {
          _tmpNodeCode = null;
        } else {
          _tmpNodeCode = _cursor.getString(_cursorIndexOfNodeCode);
        }
        _item.setNodeCode(_tmpNodeCode);
        final String _tmpPicUrl;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPicUrl = null;
        } else {
          _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _item.setPicUrl(_tmpPicUrl);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpCategoryType;
        _tmpCategoryType = _cursor.getInt(_cursorIndexOfCategoryType);
        _item.setCategoryType(_tmpCategoryType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same prefix filter as above narrowed to one Level: with NodeCode "01" and Level 2, a row
  // "0101" stored at level 2 is returned but "010101" stored at level 3 is not.
  @Override
  public List<LocalBookCategory> getLocalBookCategory(final String NodeCode, final int Level,
      final int CategoryType) {
    final String _sql = "SELECT * FROM LocalBookCategory WHERE  NodeCode LIKE  ? || '%' AND NodeCode!=? AND Level=? AND CategoryType=?";
    // Four arguments in placeholder order: the pattern, the excluded code, Level, then
    // CategoryType.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (NodeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, NodeCode);
    }
    _argIndex = 2;
    if (NodeCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, NodeCode);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, Level);
    _argIndex = 4;
    _statement.bindLong(_argIndex, CategoryType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "IDs");
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfNodeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NodeCode");
      final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "PicUrl");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Level");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryType");
      final List<LocalBookCategory> _result = new ArrayList<LocalBookCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalBookCategory _item;
        _item = new LocalBookCategory();
        final int _tmpIDs;
        _tmpIDs = _cursor.getInt(_cursorIndexOfIDs);
        _item.setIDs(_tmpIDs);
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpNodeCode;
        if (_cursor.isNull(_cursorIndexOfNodeCode)) {
          _tmpNodeCode = null;
        } else {
          _tmpNodeCode = _cursor.getString(_cursorIndexOfNodeCode);
        }
        _item.setNodeCode(_tmpNodeCode);
        final String _tmpPicUrl;
        if (_cursor.isNull(_cursorIndexOfPicUrl)) {
          _tmpPicUrl = null;
        } else {
          _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
        }
        _item.setPicUrl(_tmpPicUrl);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final int _tmpCategoryType;
        _tmpCategoryType = _cursor.getInt(_cursorIndexOfCategoryType);
        _item.setCategoryType(_tmpCategoryType);
        _result.add(_item);
      }
      // Empty list when nothing matches, never null.
      return _result;
    } finally {
      // Runs even if mapping throws, returning the pooled query after the cursor is closed.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every LocalBookCategory column binds as an int or a String, so no type converter
  // is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
