/*
 * Implements LocalGroupDao on one RoomDatabase using the Room runtime. The constructor prepares an
 * insertion adapter and two reusable DELETE statements once. Each write method then runs inside
 * its own transaction. The read method builds a fresh query, walks the cursor and copies each row
 * into a new LocalGroup. Every method first asserts it is not inside a suspending (coroutine)
 * transaction, so none may be called from one.
 */
package com.valrofen.data.LocalGroup;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrofen.model.local.LocalGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalGroupDao_Impl implements LocalGroupDao {
    // All four methods and the three prepared helpers run against this one database instance.
    private final RoomDatabase __db;

    // Built once in the constructor and reused by every InsertLocalGroup call; it owns the INSERT
    // text and the field-to-placeholder binding.
    private final EntityInsertionAdapter<LocalGroup> __insertionAdapterOfLocalGroup;

    // Shared statements are compiled once and handed out by acquire(); each acquire must be
    // matched by a release() or the statement stays locked to that caller.
    private final SharedSQLiteStatement __preparedStmtOfDeleteLocalGroup;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllLocalGroup;

    public LocalGroupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocalGroup = new EntityInsertionAdapter<LocalGroup>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception
                // instead of replacing or skipping the row. nullif(?, 0) turns an IDs of 0 into
                // NULL, so a new LocalGroup whose IDs is still 0 inserts NULL for IDs rather than
                // the value 0.
                return "INSERT OR ABORT INTO `LocalGroup` (`IDs`,`ID`,`Name`,`UserID`,`BookCount`,`NodeCode`,`CreateTime`,`Pic`,`Description`,`ReadCount`,`UserName`,`Cost`,`LocalType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalGroup value) {
                stmt.bindLong(1, value.getIDs());
                stmt.bindLong(2, value.getID());
                // Each String field is checked first: a null value is bound as SQL NULL through
                // bindNull rather than passed to bindString.
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                stmt.bindLong(4, value.getUserID());
                stmt.bindLong(5, value.getBookCount());
                if (value.getNodeCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getNodeCode());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCreateTime());
                }
                if (value.getPic() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getPic());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                stmt.bindLong(10, value.getReadCount());
                if (value.getUserName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getUserName());
                }
                // Cost is bound as a double and read back with getDouble, so its column keeps a
                // floating-point value.
                stmt.bindDouble(12, value.getCost());
                stmt.bindLong(13, value.getLocalType());
            }
        };
        // The "?" is filled with LocalType on each call; the compiled statement itself is reused.
        this.__preparedStmtOfDeleteLocalGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM localgroup WHERE LocalType=?";
            }
        };
        this.__preparedStmtOfDeleteAllLocalGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM localgroup";
            }
        };
    }

    @Override
    public void InsertLocalGroup(final LocalGroup... GroupDetails) {
        __db.assertNotSuspendingTransaction();
        // All given entities are inserted in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row from this
        // call. An empty argument list commits a transaction with nothing in it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalGroup.insert(GroupDetails);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int DeleteLocalGroup(final int LocalType) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction opens. The finally block both
        // ends the transaction and releases the statement, so an exception neither leaves the
        // transaction open nor keeps the statement checked out.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalGroup.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, LocalType);
        __db.beginTransaction();
        try {
            // Returns the number of rows removed; 0 when no row has that LocalType.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteLocalGroup.release(_stmt);
        }
    }

    @Override
    public int DeleteLocalGroup() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLocalGroup.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllLocalGroup.release(_stmt);
        }
    }

    @Override
    public List<LocalGroup> getLocalGroupList(final int LocalType) {
        final String _sql = "SELECT * FROM LocalGroup WHERE LocalType=? ORDER BY IDs ";
        // A new pooled query with one argument slot is taken on each call, unlike the shared
        // delete statements, and is returned in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, LocalType);
        __db.assertNotSuspendingTransaction();
        // The read runs outside any explicit transaction; false and null mean the cursor is not
        // copied first and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // here instead of inside the loop.
            final int _cursorIndexOfIDs = CursorUtil.getColumnIndexOrThrow(_cursor, "IDs");
            final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "UserID");
            final int _cursorIndexOfBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "BookCount");
            final int _cursorIndexOfNodeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "NodeCode");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "Pic");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
            final int _cursorIndexOfReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadCount");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "UserName");
            final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "Cost");
            final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalType");
            // Sized from the cursor's row count; with no matching rows the method returns an empty
            // list, never null.
            final List<LocalGroup> _result = new ArrayList<LocalGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LocalGroup _item;
                _item = new LocalGroup();
                _item.setIDs(_cursor.getInt(_cursorIndexOfIDs));
                _item.setID(_cursor.getInt(_cursorIndexOfID));
                final String _tmpName;
                // Nullable text columns are tested with isNull so a stored NULL becomes a null
                // field on the LocalGroup.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                _item.setUserID(_cursor.getInt(_cursorIndexOfUserID));
                _item.setBookCount(_cursor.getInt(_cursorIndexOfBookCount));
                final String _tmpNodeCode;
                if (_cursor.isNull(_cursorIndexOfNodeCode)) {
                    _tmpNodeCode = null;
                } else {
                    _tmpNodeCode = _cursor.getString(_cursorIndexOfNodeCode);
                }
                _item.setNodeCode(_tmpNodeCode);
                final String _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpPic;
                if (_cursor.isNull(_cursorIndexOfPic)) {
                    _tmpPic = null;
                } else {
                    _tmpPic = _cursor.getString(_cursorIndexOfPic);
                }
                _item.setPic(_tmpPic);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                _item.setReadCount(_cursor.getInt(_cursorIndexOfReadCount));
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                _item.setUserName(_tmpUserName);
                _item.setCost(_cursor.getDouble(_cursorIndexOfCost));
                _item.setLocalType(_cursor.getInt(_cursorIndexOfLocalType));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query runs even when a column lookup or
            // read throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list, meaning this DAO depends on no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
