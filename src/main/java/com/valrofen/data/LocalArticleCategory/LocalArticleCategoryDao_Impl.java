/*
 * Implements LocalArticleCategoryDao on a RoomDatabase. The constructor builds one insertion
 * adapter and two reusable delete statements tied to that database. Each method runs its SQL
 * through these or through a one-off pooled query. Writes run in a transaction that is marked
 * successful only after the statement returns, so a throw rolls it back. Reads map each cursor
 * row, column by column, into a LocalArticleCategory and always close the cursor and release the
 * query. Every DAO method first asserts it is not running inside a suspending transaction.
 */
package com.valrofen.data.LocalArticleCategory;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalArticleCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalArticleCategoryDao_Impl implements LocalArticleCategoryDao {
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR ABORT statement for each entity passed to
  // insertLocalArticleCategory.
  private final EntityInsertionAdapter<LocalArticleCategory> __insertionAdapterOfLocalArticleCategory;

  // Shared statements are acquired per call and released in finally, so later calls can reuse the
  // compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDelLocalArticleCategory;

  private final SharedSQLiteStatement __preparedStmtOfDelLocalArticleCategoryID;

  public LocalArticleCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalArticleCategory = new EntityInsertionAdapter<LocalArticleCategory>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 8 in bind below, so adding a column means
        // changing both places.
        return "INSERT OR ABORT INTO `LocalArticleCategory` (`ID`,`Name`,`Parent`,`Level`,`CreateTime`,`isDel`,`isTop`,`Sequence`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalArticleCategory value) {
        stmt.bindLong(1, value.getID());
        // Name and CreateTime may be null, so a null is stored as SQL NULL through bindNull rather
        // than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getParent());
        stmt.bindLong(4, value.getLevel());
        if (value.getCreateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreateTime());
        }
        final int _tmp;
        // Flags are stored as 1 or 0, and both readers turn any nonzero value back into true.
        _tmp = value.isDel() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isTop() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getSequence());
      }
    };
    this.__preparedStmtOfDelLocalArticleCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalArticleCategory";
        return _query;
      }
    };
    this.__preparedStmtOfDelLocalArticleCategoryID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalArticleCategory WHERE ID=? ";
        return _query;
      }
    };
  }

  // All the varargs entities go into one transaction. If any insert aborts, the exception skips
  // setTransactionSuccessful, and endTransaction rolls back rows this call had already inserted.
  // An empty array inserts nothing.
  @Override
  public void insertLocalArticleCategory(final LocalArticleCategory... LocalArticleCategory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalArticleCategory.insert(LocalArticleCategory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed: 3 if the table held three rows, 0 if it was empty.
  @Override
  public int delLocalArticleCategory() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released last in finally, after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalArticleCategory.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalArticleCategory.release(_stmt);
    }
  }

  @Override
  public int delLocalArticleCategoryID(final int ID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelLocalArticleCategoryID.acquire();
    int _argIndex = 1;
    // ID fills the single placeholder at index 1; an ID that matches no row deletes nothing and
    // returns 0.
    _stmt.bindLong(_argIndex, ID);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelLocalArticleCategoryID.release(_stmt);
    }
  }

  @Override
  public List<LocalArticleCategory> getLocalArticleCategoryList() {
    final String _sql = "SELECT * FROM LocalArticleCategory ";
    // Takes a pooled query object with zero bind arguments, which must be released in finally so
    // the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied, so it stays open against the database until it
    // is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Level");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
      final int _cursorIndexOfIsDel = CursorUtil.getColumnIndexOrThrow(_cursor, "isDel");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "Sequence");
      // Sized by the row count up front; an empty table gives an empty list, never null.
      final List<LocalArticleCategory> _result = new ArrayList<LocalArticleCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalArticleCategory _item;
        _item = new LocalArticleCategory();
        _item.setID(_cursor.getInt(_cursorIndexOfID));
        final String _tmpName;
        // Text columns are checked for NULL so that a stored NULL stays null in the entity instead
        // of being read as a string.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        _item.setParent(_cursor.getInt(_cursorIndexOfParent));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        final boolean _tmpIsDel;
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpIsDel = _cursor.getInt(_cursorIndexOfIsDel) != 0;
        _item.setDel(_tmpIsDel);
        final boolean _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop) != 0;
        _item.setTop(_tmpIsTop);
        _item.setSequence(_cursor.getInt(_cursorIndexOfSequence));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds ID to the single placeholder and maps only the first row the cursor returns. When no row
  // matches, moveToFirst fails and the method returns null.
  @Override
  public LocalArticleCategory getLocalArticleCategoryID(final int ID) {
    final String _sql = "SELECT * FROM LocalArticleCategory WHERE ID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Level");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
      final int _cursorIndexOfIsDel = CursorUtil.getColumnIndexOrThrow(_cursor, "isDel");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "Sequence");
      final LocalArticleCategory _result;
      if(_cursor.moveToFirst()) {
        _result = new LocalArticleCategory();
        _result.setID(_cursor.getInt(_cursorIndexOfID));
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        _result.setParent(_cursor.getInt(_cursorIndexOfParent));
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        final String _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        }
        _result.setCreateTime(_tmpCreateTime);
        final boolean _tmpIsDel;
        _tmpIsDel = _cursor.getInt(_cursorIndexOfIsDel) != 0;
        _result.setDel(_tmpIsDel);
        final boolean _tmpIsTop;
        _tmpIsTop = _cursor.getInt(_cursorIndexOfIsTop) != 0;
        _result.setTop(_tmpIsTop);
        _result.setSequence(_cursor.getInt(_cursorIndexOfSequence));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, because every column maps directly to an integer, boolean or String and
  // no type converter is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
