/*
 * Implements a SQLite database of thirteen tables through the Room persistence library, covering
 * downloads, app versions, payments, books, groups, ads, categories, article columns, user types,
 * VIP dates and notifications. Room's open helper calls createOpenHelper's delegate:
 * createAllTables builds the schema, onValidateSchema checks an existing file against the expected
 * columns, and dropAllTables clears it for a destructive migration. The thirteen table names must
 * stay the same in createAllTables, dropAllTables, the invalidation tracker list and
 * clearAllTables. DAO objects are built lazily, one per table, and each takes this database as its
 * link to the shared open helper.
 */
package com.valrofen.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valrofen.data.LocalAppNotification.LocalAppNotificationDao;
import com.valrofen.data.LocalAppNotification.LocalAppNotificationDao_Impl;
import com.valrofen.data.LocalAppVersionUpdate.LocalAppVersionUpdateDao;
import com.valrofen.data.LocalAppVersionUpdate.LocalAppVersionUpdateDao_Impl;
import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDao;
import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDao_Impl;
import com.valrofen.data.LocalArticleColumn.LocalArticleColumnDao;
import com.valrofen.data.LocalArticleColumn.LocalArticleColumnDao_Impl;
import com.valrofen.data.LocalBook.LocalBookDao;
import com.valrofen.data.LocalBook.LocalBookDao_Impl;
import com.valrofen.data.LocalBookCategory.LocalBookCategoryDao;
import com.valrofen.data.LocalBookCategory.LocalBookCategoryDao_Impl;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDao;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDao_Impl;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalDownload.LocalDownloadDao_Impl;
import com.valrofen.data.LocalEU_AD.LocalEuAdDao;
import com.valrofen.data.LocalEU_AD.LocalEuAdDao_Impl;
import com.valrofen.data.LocalGroup.LocalGroupDao;
import com.valrofen.data.LocalGroup.LocalGroupDao_Impl;
import com.valrofen.data.LocalPay.LocalPayDao;
import com.valrofen.data.LocalPay.LocalPayDao_Impl;
import com.valrofen.data.LocalUserType.LocalUserTypeDao;
import com.valrofen.data.LocalUserType.LocalUserTypeDao_Impl;
import com.valrofen.data.LocalVipDate.LocalVipDateDao;
import com.valrofen.data.LocalVipDate.LocalVipDateDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that Room instantiates for WenKuDataBase; it supplies the schema, the
 * invalidation tracker, the converter map and one lazily built DAO for each of the thirteen
 * tables.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WenKuDataBase_Impl extends WenKuDataBase {
  // Cached DAO for the LocalDownload table. It is volatile so that a thread reading it outside the
  // lock in getLocalDownload sees either null or a fully constructed object.
  private volatile LocalDownloadDao _localDownloadDao;

  // Cached DAO for the LocalAppVersion table, filled on first call to getLocalAppVersionUpdate and
  // reused afterwards.
  private volatile LocalAppVersionUpdateDao _localAppVersionUpdateDao;

  // Cached DAO for the LocalPay table; null until getLocalPay first runs.
  private volatile LocalPayDao _localPayDao;

  // Cached DAO for the LocalBook table; null until getLocalBook first runs.
  private volatile LocalBookDao _localBookDao;

  // Cached DAO for the LocalGroup table; null until getLocalGroup first runs.
  private volatile LocalGroupDao _localGroupDao;

  // Cached DAO for the LocalEU_AD table; null until getLocalEuAdDao first runs.
  private volatile LocalEuAdDao _localEuAdDao;

  // Cached DAO for the LocalBookCategory table; null until getLocalBookCategoryDao first runs.
  private volatile LocalBookCategoryDao _localBookCategoryDao;

  // Cached DAO for the LocalBookGroupMulu table; null until getLocalBookGroupMuluDao first runs.
  private volatile LocalBookGroupMuluDao _localBookGroupMuluDao;

  // Cached DAO for the LocalArticleCategory table; null until getLocalArticleCategoryDao first
  // runs.
  private volatile LocalArticleCategoryDao _localArticleCategoryDao;

  // Cached DAO for the LocalArticleColumn table; null until getLocalArticleColumnDao first runs.
  private volatile LocalArticleColumnDao _localArticleColumnDao;

  // Cached DAO for the LocalUserType table; null until getLocalUserTypeDao first runs.
  private volatile LocalUserTypeDao _localUserTypeDao;

  // Cached DAO for the LocalVipDate table; null until getLocalVipDateDao first runs.
  private volatile LocalVipDateDao _localVipDateDao;

  // Cached DAO for the LocalAppNotification table; null until getLocalAppNotificationDao first
  // runs.
  private volatile LocalAppNotificationDao _localAppNotificationDao;

  // Builds the SQLite open helper that Room uses for every connection, wiring in a RoomOpenHelper
  // callback that creates, validates or migrates the schema when the file is opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate argument 22 is the schema version; when a stored file has a lower version,
    // RoomOpenHelper looks for migrations or falls back to dropAllTables. The first string after
    // the delegate must equal the value inserted into room_master_table in createAllTables,
    // otherwise opening an existing file reports an identity mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      // Runs only when the database file has no tables yet; IF NOT EXISTS keeps each statement
      // harmless if a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Downloads are keyed by an AUTOINCREMENT id, so SQLite does not reuse the id of a deleted
        // row; bookId, flag and userID are NOT NULL integers while the text columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDownload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `title` TEXT, `fileName` TEXT, `url` TEXT, `filePath` TEXT, `flag` INTEGER NOT NULL, `userID` INTEGER NOT NULL, `downloadDate` TEXT)");
        // App version records use the same AUTOINCREMENT id pattern; isVersionUpdate is an integer
        // column, so a boolean field maps to 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalAppVersion` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `versionID` INTEGER NOT NULL, `version` TEXT, `isVersionUpdate` INTEGER NOT NULL, `updateDate` TEXT)");
        // Payment rows have an AUTOINCREMENT ID plus UserID and Flag as required integers; order
        // numbers, pay type and creation time are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalPay` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserID` INTEGER NOT NULL, `OrderNumber` TEXT, `ThirdPayOrderNumber` TEXT, `PayType` TEXT, `Flag` INTEGER NOT NULL, `CreateTime` TEXT)");
        // Books are keyed by the surrogate column IDs, while the separate ID column has no unique
        // constraint or index, so the same ID value can appear in several rows, for example once
        // per LocalType value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalBook` (`IDs` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ID` INTEGER NOT NULL, `Title` TEXT, `KeyWords` TEXT, `PictrueUrl` TEXT, `TempFileName` TEXT, `NodeCode` TEXT, `ReadCount` INTEGER NOT NULL, `UserName` TEXT, `FileType` INTEGER NOT NULL, `CreateDate` TEXT, `VirtualRoot` TEXT, `Images` TEXT, `LocalType` INTEGER NOT NULL)");
        // Groups follow the same IDs surrogate key pattern as LocalBook; Cost is the only REAL
        // column in the schema and, like the other numeric columns, is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalGroup` (`IDs` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ID` INTEGER NOT NULL, `Name` TEXT, `UserID` INTEGER NOT NULL, `BookCount` INTEGER NOT NULL, `NodeCode` TEXT, `CreateTime` TEXT, `Pic` TEXT, `Description` TEXT, `ReadCount` INTEGER NOT NULL, `UserName` TEXT, `Cost` REAL NOT NULL, `LocalType` INTEGER NOT NULL)");
        // Ad rows use an AUTOINCREMENT ID; adTypeID and ListID are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalEU_AD` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adTypeID` INTEGER NOT NULL, `ListID` INTEGER NOT NULL, `AdName` TEXT, `Url` TEXT, `ImagePath` TEXT)");
        // Book categories again pair a surrogate IDs key with a non-unique ID column, with Level
        // and CategoryType as required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalBookCategory` (`IDs` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ID` INTEGER NOT NULL, `Title` TEXT, `NodeCode` TEXT, `PicUrl` TEXT, `Level` INTEGER NOT NULL, `CategoryType` INTEGER NOT NULL)");
        // Directory entries keep GroupID and ParentID as plain integers with no foreign keys, so
        // nothing in SQLite stops a row from pointing at a missing group or parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalBookGroupMulu` (`IDs` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ID` INTEGER NOT NULL, `GroupID` INTEGER NOT NULL, `ParentID` INTEGER NOT NULL, `Name` TEXT, `Sublevel` INTEGER NOT NULL)");
        // From here on the tables use a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so rows
        // are keyed by their own ID value and a second insert with the same ID conflicts with the
        // first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalArticleCategory` (`ID` INTEGER NOT NULL, `Name` TEXT, `Parent` INTEGER NOT NULL, `Level` INTEGER NOT NULL, `CreateTime` TEXT, `isDel` INTEGER NOT NULL, `isTop` INTEGER NOT NULL, `Sequence` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // Article columns are keyed by ColumnID; the many show and type flags are NOT NULL
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalArticleColumn` (`ColumnID` INTEGER NOT NULL, `ColumnParentID` INTEGER NOT NULL, `ColumnTitle` TEXT, `ColumnTitleEn` TEXT, `ColumnParent` INTEGER NOT NULL, `ColumnLevel` INTEGER NOT NULL, `Keywords` TEXT, `Description` TEXT, `isDel` INTEGER NOT NULL, `PcShow` INTEGER NOT NULL, `WabShow` INTEGER NOT NULL, `AppShow` INTEGER NOT NULL, `CreateDate` TEXT, `CreateName` TEXT, `WebType` INTEGER NOT NULL, `ColumnUrl` TEXT, `style` TEXT, PRIMARY KEY(`ColumnID`))");
        // Apart from the ID key, every column here is nullable TEXT, so Flag, Sequence and
        // UserCount come back as strings rather than numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUserType` (`ID` INTEGER NOT NULL, `Name` TEXT, `Flag` TEXT, `Sequence` TEXT, `Type` TEXT, `Url` TEXT, `UserCount` TEXT, PRIMARY KEY(`ID`))");
        // Keyed by UserID, so the table holds at most one row per user; the four isHint columns
        // are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalVipDate` (`UserID` INTEGER NOT NULL, `LevelID` INTEGER NOT NULL, `LevelName` TEXT, `LevelStartDate` TEXT, `LevelWarnDate` TEXT, `LevelEndDate` TEXT, `Flag` INTEGER NOT NULL, `isHint30` INTEGER NOT NULL, `isHint14` INTEGER NOT NULL, `isHint1` INTEGER NOT NULL, `isHint` INTEGER NOT NULL, PRIMARY KEY(`UserID`))");
        // Notifications are keyed by their own ID, with UserID, UrlType, ReleaseType and Flag as
        // required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalAppNotification` (`ID` INTEGER NOT NULL, `Title` TEXT, `Description` TEXT, `UserID` INTEGER NOT NULL, `UserName` TEXT, `UrlType` INTEGER NOT NULL, `Url` TEXT, `ReleaseType` INTEGER NOT NULL, `ReleaseTime` TEXT, `Flag` INTEGER NOT NULL, `CreateDate` TEXT, PRIMARY KEY(`ID`))");
        // Room's bookkeeping table; it is not one of the thirteen tables and is neither dropped,
        // cleared nor validated by the code below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed row id keeps exactly one row, overwriting any earlier
        // hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '372bfe1ff09c67491b6c1a8a8a2e1495')");
      }

      // Called by Room when a destructive migration is allowed and no migration path covers the
      // version change; all user data in the thirteen tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Table order here has no effect because no table declares a foreign key; every table
        // created above must still be listed so the later createAllTables starts clean.
        _db.execSQL("DROP TABLE IF EXISTS `LocalDownload`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalAppVersion`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalPay`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalBook`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalEU_AD`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalBookCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalBookGroupMulu`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalArticleCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalArticleColumn`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUserType`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalVipDate`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalAppNotification`");
        // mCallbacks stays null when no callback was registered on the database builder, so the
        // null check avoids a NullPointerException.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks hear about the destruction only after every table is gone, so they see an
            // empty schema.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a brand new file, so registered callbacks can seed rows
      // into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished and validation has passed.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class before anything else, because the
        // invalidation tracker set up on the next line and any callback may query through it.
        mDatabase = _db;
        // Installs the tracking that lets observers learn when any of the thirteen tables changes;
        // it needs the database to be open, so it cannot move to createAllTables.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they receive a database whose tracker is already active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step so full-text sync triggers cannot fire while tables are
      // altered; with no full-text tables in this schema there are normally none to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected shape of each table with the one read from the file and stops at the
      // first table that differs; a false result makes RoomOpenHelper fail the open with the
      // returned message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial map capacity matches the column count, nine here, so the map is sized for
        // every entry it will hold.
        final HashMap<String, TableInfo.Column> _columnsLocalDownload = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, SQL type, not-null, primary key position, default and origin;
        // a position of 1 marks the sole key column, 0 marks a column outside the key.
        _columnsLocalDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // bookId is a Java primitive field, hence not-null true; the TEXT columns that follow pass
        // false because a String can be null.
        _columnsLocalDownload.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDownload.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDownload.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDownload.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDownload.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDownload.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDownload.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDownload.put("downloadDate", new TableInfo.Column("downloadDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared for any table, so both sets are empty with
        // capacity 0.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDownload = new HashSet<TableInfo.Index>(0);
        // Expected description built from the entity; equality with the live table depends on the
        // name, the columns, foreign keys and indices all matching.
        final TableInfo _infoLocalDownload = new TableInfo("LocalDownload", _columnsLocalDownload, _foreignKeysLocalDownload, _indicesLocalDownload);
        final TableInfo _existingLocalDownload = TableInfo.read(_db, "LocalDownload");
        // Any difference fails validation, for example a file where title was declared NOT NULL or
        // where a column was added outside a migration.
        if (!_infoLocalDownload.equals(_existingLocalDownload)) {
          // The message names the table and its entity class, then prints expected and found
          // descriptions so a mismatch can be located column by column.
          return new RoomOpenHelper.ValidationResult(false, "LocalDownload(com.valrofen.model.local.LocalDownload).\n"
                  + " Expected:\n" + _infoLocalDownload + "\n"
                  + " Found:\n" + _existingLocalDownload);
        }
        // Same check for LocalAppVersion, whose five columns set the map capacity to 5.
        final HashMap<String, TableInfo.Column> _columnsLocalAppVersion = new HashMap<String, TableInfo.Column>(5);
        _columnsLocalAppVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppVersion.put("versionID", new TableInfo.Column("versionID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppVersion.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppVersion.put("isVersionUpdate", new TableInfo.Column("isVersionUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppVersion.put("updateDate", new TableInfo.Column("updateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAppVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalAppVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalAppVersion = new TableInfo("LocalAppVersion", _columnsLocalAppVersion, _foreignKeysLocalAppVersion, _indicesLocalAppVersion);
        final TableInfo _existingLocalAppVersion = TableInfo.read(_db, "LocalAppVersion");
        if (!_infoLocalAppVersion.equals(_existingLocalAppVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalAppVersion(com.valrofen.model.local.LocalAppVersion).\n"
                  + " Expected:\n" + _infoLocalAppVersion + "\n"
                  + " Found:\n" + _existingLocalAppVersion);
        }
        // LocalPay check; seven columns, with the uppercase ID as the key, matching the CREATE
        // statement exactly including letter case.
        final HashMap<String, TableInfo.Column> _columnsLocalPay = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalPay.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPay.put("UserID", new TableInfo.Column("UserID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPay.put("OrderNumber", new TableInfo.Column("OrderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPay.put("ThirdPayOrderNumber", new TableInfo.Column("ThirdPayOrderNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPay.put("PayType", new TableInfo.Column("PayType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPay.put("Flag", new TableInfo.Column("Flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPay.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalPay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPay = new TableInfo("LocalPay", _columnsLocalPay, _foreignKeysLocalPay, _indicesLocalPay);
        final TableInfo _existingLocalPay = TableInfo.read(_db, "LocalPay");
        if (!_infoLocalPay.equals(_existingLocalPay)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalPay(com.valrofen.model.local.LocalPay).\n"
                  + " Expected:\n" + _infoLocalPay + "\n"
                  + " Found:\n" + _existingLocalPay);
        }
        // LocalBook check with fourteen columns; IDs carries key position 1 while ID is an
        // ordinary not-null integer, matching the surrogate key layout above.
        final HashMap<String, TableInfo.Column> _columnsLocalBook = new HashMap<String, TableInfo.Column>(14);
        _columnsLocalBook.put("IDs", new TableInfo.Column("IDs", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("ID", new TableInfo.Column("ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("KeyWords", new TableInfo.Column("KeyWords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("PictrueUrl", new TableInfo.Column("PictrueUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("TempFileName", new TableInfo.Column("TempFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("NodeCode", new TableInfo.Column("NodeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("ReadCount", new TableInfo.Column("ReadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("FileType", new TableInfo.Column("FileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("CreateDate", new TableInfo.Column("CreateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("VirtualRoot", new TableInfo.Column("VirtualRoot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("Images", new TableInfo.Column("Images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBook.put("LocalType", new TableInfo.Column("LocalType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalBook = new TableInfo("LocalBook", _columnsLocalBook, _foreignKeysLocalBook, _indicesLocalBook);
        final TableInfo _existingLocalBook = TableInfo.read(_db, "LocalBook");
        if (!_infoLocalBook.equals(_existingLocalBook)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalBook(com.valrofen.model.local.LocalBook).\n"
                  + " Expected:\n" + _infoLocalBook + "\n"
                  + " Found:\n" + _existingLocalBook);
        }
        // LocalGroup check with thirteen columns.
        final HashMap<String, TableInfo.Column> _columnsLocalGroup = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalGroup.put("IDs", new TableInfo.Column("IDs", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("ID", new TableInfo.Column("ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("UserID", new TableInfo.Column("UserID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("BookCount", new TableInfo.Column("BookCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("NodeCode", new TableInfo.Column("NodeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("Pic", new TableInfo.Column("Pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("ReadCount", new TableInfo.Column("ReadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Cost is expected as REAL and not-null; a file where it was stored as INTEGER would fail
        // this comparison even though SQLite would accept values in it.
        _columnsLocalGroup.put("Cost", new TableInfo.Column("Cost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalGroup.put("LocalType", new TableInfo.Column("LocalType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalGroup = new TableInfo("LocalGroup", _columnsLocalGroup, _foreignKeysLocalGroup, _indicesLocalGroup);
        final TableInfo _existingLocalGroup = TableInfo.read(_db, "LocalGroup");
        if (!_infoLocalGroup.equals(_existingLocalGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalGroup(com.valrofen.model.local.LocalGroup).\n"
                  + " Expected:\n" + _infoLocalGroup + "\n"
                  + " Found:\n" + _existingLocalGroup);
        }
        // Validation for the ad table; the local variable names use LocalEuAd while the table name
        // passed below is LocalEU_AD, and only the string has to match SQLite.
        final HashMap<String, TableInfo.Column> _columnsLocalEuAd = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalEuAd.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEuAd.put("adTypeID", new TableInfo.Column("adTypeID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEuAd.put("ListID", new TableInfo.Column("ListID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEuAd.put("AdName", new TableInfo.Column("AdName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEuAd.put("Url", new TableInfo.Column("Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEuAd.put("ImagePath", new TableInfo.Column("ImagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEuAd = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalEuAd = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalEuAd = new TableInfo("LocalEU_AD", _columnsLocalEuAd, _foreignKeysLocalEuAd, _indicesLocalEuAd);
        final TableInfo _existingLocalEuAd = TableInfo.read(_db, "LocalEU_AD");
        if (!_infoLocalEuAd.equals(_existingLocalEuAd)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalEU_AD(com.valrofen.model.local.LocalEU_AD).\n"
                  + " Expected:\n" + _infoLocalEuAd + "\n"
                  + " Found:\n" + _existingLocalEuAd);
        }
        // LocalBookCategory check with seven columns and the IDs surrogate key.
        final HashMap<String, TableInfo.Column> _columnsLocalBookCategory = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalBookCategory.put("IDs", new TableInfo.Column("IDs", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookCategory.put("ID", new TableInfo.Column("ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookCategory.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookCategory.put("NodeCode", new TableInfo.Column("NodeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookCategory.put("PicUrl", new TableInfo.Column("PicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookCategory.put("Level", new TableInfo.Column("Level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookCategory.put("CategoryType", new TableInfo.Column("CategoryType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBookCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBookCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalBookCategory = new TableInfo("LocalBookCategory", _columnsLocalBookCategory, _foreignKeysLocalBookCategory, _indicesLocalBookCategory);
        final TableInfo _existingLocalBookCategory = TableInfo.read(_db, "LocalBookCategory");
        if (!_infoLocalBookCategory.equals(_existingLocalBookCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalBookCategory(com.valrofen.model.local.LocalBookCategory).\n"
                  + " Expected:\n" + _infoLocalBookCategory + "\n"
                  + " Found:\n" + _existingLocalBookCategory);
        }
        // LocalBookGroupMulu check with six columns; no foreign keys are expected, so adding one
        // in SQL alone would break validation.
        final HashMap<String, TableInfo.Column> _columnsLocalBookGroupMulu = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalBookGroupMulu.put("IDs", new TableInfo.Column("IDs", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookGroupMulu.put("ID", new TableInfo.Column("ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookGroupMulu.put("GroupID", new TableInfo.Column("GroupID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookGroupMulu.put("ParentID", new TableInfo.Column("ParentID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookGroupMulu.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookGroupMulu.put("Sublevel", new TableInfo.Column("Sublevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBookGroupMulu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBookGroupMulu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalBookGroupMulu = new TableInfo("LocalBookGroupMulu", _columnsLocalBookGroupMulu, _foreignKeysLocalBookGroupMulu, _indicesLocalBookGroupMulu);
        final TableInfo _existingLocalBookGroupMulu = TableInfo.read(_db, "LocalBookGroupMulu");
        if (!_infoLocalBookGroupMulu.equals(_existingLocalBookGroupMulu)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalBookGroupMulu(com.valrofen.model.local.LocalBookGroupMulu).\n"
                  + " Expected:\n" + _infoLocalBookGroupMulu + "\n"
                  + " Found:\n" + _existingLocalBookGroupMulu);
        }
        // First table whose key is its own ID rather than a surrogate; validation cannot see
        // AUTOINCREMENT, so it checks only that ID is the position 1 key.
        final HashMap<String, TableInfo.Column> _columnsLocalArticleCategory = new HashMap<String, TableInfo.Column>(8);
        _columnsLocalArticleCategory.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleCategory.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleCategory.put("Parent", new TableInfo.Column("Parent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleCategory.put("Level", new TableInfo.Column("Level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleCategory.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleCategory.put("isDel", new TableInfo.Column("isDel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleCategory.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleCategory.put("Sequence", new TableInfo.Column("Sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalArticleCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalArticleCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalArticleCategory = new TableInfo("LocalArticleCategory", _columnsLocalArticleCategory, _foreignKeysLocalArticleCategory, _indicesLocalArticleCategory);
        final TableInfo _existingLocalArticleCategory = TableInfo.read(_db, "LocalArticleCategory");
        if (!_infoLocalArticleCategory.equals(_existingLocalArticleCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalArticleCategory(com.valrofen.model.local.LocalArticleCategory).\n"
                  + " Expected:\n" + _infoLocalArticleCategory + "\n"
                  + " Found:\n" + _existingLocalArticleCategory);
        }
        // LocalArticleColumn is the widest table, seventeen columns, keyed by ColumnID.
        final HashMap<String, TableInfo.Column> _columnsLocalArticleColumn = new HashMap<String, TableInfo.Column>(17);
        _columnsLocalArticleColumn.put("ColumnID", new TableInfo.Column("ColumnID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("ColumnParentID", new TableInfo.Column("ColumnParentID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("ColumnTitle", new TableInfo.Column("ColumnTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("ColumnTitleEn", new TableInfo.Column("ColumnTitleEn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("ColumnParent", new TableInfo.Column("ColumnParent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("ColumnLevel", new TableInfo.Column("ColumnLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("Keywords", new TableInfo.Column("Keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("isDel", new TableInfo.Column("isDel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("PcShow", new TableInfo.Column("PcShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("WabShow", new TableInfo.Column("WabShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("AppShow", new TableInfo.Column("AppShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("CreateDate", new TableInfo.Column("CreateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("CreateName", new TableInfo.Column("CreateName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("WebType", new TableInfo.Column("WebType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("ColumnUrl", new TableInfo.Column("ColumnUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalArticleColumn.put("style", new TableInfo.Column("style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalArticleColumn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalArticleColumn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalArticleColumn = new TableInfo("LocalArticleColumn", _columnsLocalArticleColumn, _foreignKeysLocalArticleColumn, _indicesLocalArticleColumn);
        final TableInfo _existingLocalArticleColumn = TableInfo.read(_db, "LocalArticleColumn");
        if (!_infoLocalArticleColumn.equals(_existingLocalArticleColumn)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalArticleColumn(com.valrofen.model.local.LocalArticleColumn).\n"
                  + " Expected:\n" + _infoLocalArticleColumn + "\n"
                  + " Found:\n" + _existingLocalArticleColumn);
        }
        // LocalUserType check; six of its seven columns are expected as nullable TEXT, so changing
        // Flag or Sequence to an integer field would require a migration.
        final HashMap<String, TableInfo.Column> _columnsLocalUserType = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalUserType.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserType.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserType.put("Flag", new TableInfo.Column("Flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserType.put("Sequence", new TableInfo.Column("Sequence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserType.put("Type", new TableInfo.Column("Type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserType.put("Url", new TableInfo.Column("Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUserType.put("UserCount", new TableInfo.Column("UserCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUserType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUserType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUserType = new TableInfo("LocalUserType", _columnsLocalUserType, _foreignKeysLocalUserType, _indicesLocalUserType);
        final TableInfo _existingLocalUserType = TableInfo.read(_db, "LocalUserType");
        if (!_infoLocalUserType.equals(_existingLocalUserType)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUserType(com.valrofen.model.local.LocalUserType).\n"
                  + " Expected:\n" + _infoLocalUserType + "\n"
                  + " Found:\n" + _existingLocalUserType);
        }
        // LocalVipDate check with eleven columns; UserID is the key, so the one-row-per-user rule
        // is part of what is validated.
        final HashMap<String, TableInfo.Column> _columnsLocalVipDate = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalVipDate.put("UserID", new TableInfo.Column("UserID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("LevelID", new TableInfo.Column("LevelID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("LevelName", new TableInfo.Column("LevelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("LevelStartDate", new TableInfo.Column("LevelStartDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("LevelWarnDate", new TableInfo.Column("LevelWarnDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("LevelEndDate", new TableInfo.Column("LevelEndDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("Flag", new TableInfo.Column("Flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("isHint30", new TableInfo.Column("isHint30", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("isHint14", new TableInfo.Column("isHint14", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("isHint1", new TableInfo.Column("isHint1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVipDate.put("isHint", new TableInfo.Column("isHint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVipDate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVipDate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVipDate = new TableInfo("LocalVipDate", _columnsLocalVipDate, _foreignKeysLocalVipDate, _indicesLocalVipDate);
        final TableInfo _existingLocalVipDate = TableInfo.read(_db, "LocalVipDate");
        if (!_infoLocalVipDate.equals(_existingLocalVipDate)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalVipDate(com.valrofen.model.local.LocalVipDate).\n"
                  + " Expected:\n" + _infoLocalVipDate + "\n"
                  + " Found:\n" + _existingLocalVipDate);
        }
        // LocalAppNotification check, the last of the thirteen tables.
        final HashMap<String, TableInfo.Column> _columnsLocalAppNotification = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalAppNotification.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("UserID", new TableInfo.Column("UserID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("UserName", new TableInfo.Column("UserName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("UrlType", new TableInfo.Column("UrlType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("Url", new TableInfo.Column("Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("ReleaseType", new TableInfo.Column("ReleaseType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("ReleaseTime", new TableInfo.Column("ReleaseTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("Flag", new TableInfo.Column("Flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalAppNotification.put("CreateDate", new TableInfo.Column("CreateDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalAppNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalAppNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalAppNotification = new TableInfo("LocalAppNotification", _columnsLocalAppNotification, _foreignKeysLocalAppNotification, _indicesLocalAppNotification);
        final TableInfo _existingLocalAppNotification = TableInfo.read(_db, "LocalAppNotification");
        if (!_infoLocalAppNotification.equals(_existingLocalAppNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalAppNotification(com.valrofen.model.local.LocalAppNotification).\n"
                  + " Expected:\n" + _infoLocalAppNotification + "\n"
                  + " Found:\n" + _existingLocalAppNotification);
        }
        // Reached only when all thirteen tables match; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is needed after migrations because no full-text triggers or views must be
      // recreated.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "372bfe1ff09c67491b6c1a8a8a2e1495", "c1d742e562b163350db1630ef9cdfcc2");
    // The file name comes from the builder configuration; with a null name the SQLite open helper
    // opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the builder creates the helper, so this database works with any
    // SupportSQLiteOpenHelper implementation the app supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that records which tables a write touched so that observable queries can
  // rerun.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables listed here are watched; a table added to createAllTables but not here would
    // never notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalDownload","LocalAppVersion","LocalPay","LocalBook","LocalGroup","LocalEU_AD","LocalBookCategory","LocalBookGroupMulu","LocalArticleCategory","LocalArticleColumn","LocalUserType","LocalVipDate","LocalAppNotification");
  }

  // Deletes every row from all thirteen tables while keeping the schema and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, since the
    // deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    // Getting the writable database opens the file, and so creates or migrates it, if that has not
    // happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through the base class keeps the invalidation tracker informed,
      // so observers of the thirteen tables are refreshed after the commit.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalDownload`");
      _db.execSQL("DELETE FROM `LocalAppVersion`");
      _db.execSQL("DELETE FROM `LocalPay`");
      _db.execSQL("DELETE FROM `LocalBook`");
      _db.execSQL("DELETE FROM `LocalGroup`");
      _db.execSQL("DELETE FROM `LocalEU_AD`");
      _db.execSQL("DELETE FROM `LocalBookCategory`");
      _db.execSQL("DELETE FROM `LocalBookGroupMulu`");
      _db.execSQL("DELETE FROM `LocalArticleCategory`");
      _db.execSQL("DELETE FROM `LocalArticleColumn`");
      _db.execSQL("DELETE FROM `LocalUserType`");
      _db.execSQL("DELETE FROM `LocalVipDate`");
      _db.execSQL("DELETE FROM `LocalAppNotification`");
      // Marks the batch for commit; if any DELETE throws, this line is skipped and endTransaction
      // rolls all the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back; it runs even after a failed DELETE so the connection is not left
      // inside a transaction.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies committed pages back into the main file before it
      // is compacted; the returned cursor is closed at once since its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // When this call sat inside an outer transaction, endTransaction did not commit and
      // inTransaction is still true; VACUUM cannot run inside a transaction, so it is skipped
      // then.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports needing, so
  // Room can check at build time that every required converter was supplied.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO, thirteen in total; a DAO added to this class but missing here would not
    // have its converters checked.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // An empty list from getRequiredConverters simply means that DAO needs no converters.
    _typeConvertersMap.put(LocalDownloadDao.class, LocalDownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalAppVersionUpdateDao.class, LocalAppVersionUpdateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalPayDao.class, LocalPayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalBookDao.class, LocalBookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalGroupDao.class, LocalGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalEuAdDao.class, LocalEuAdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalBookCategoryDao.class, LocalBookCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalBookGroupMuluDao.class, LocalBookGroupMuluDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalArticleCategoryDao.class, LocalArticleCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalArticleColumnDao.class, LocalArticleColumnDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalUserTypeDao.class, LocalUserTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalVipDateDao.class, LocalVipDateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalAppNotificationDao.class, LocalAppNotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation: the first read avoids locking once the DAO exists, and the
  // second read inside the lock keeps two racing threads from building two instances.
  @Override
  public LocalDownloadDao getLocalDownload() {
    // Fast path without locking, valid because the field is volatile and is only ever set to a
    // fully built DAO.
    if (_localDownloadDao != null) {
      return _localDownloadDao;
    } else {
      // Locks on the database instance itself, so all thirteen getters share one lock and
      // serialize only their first creation.
      synchronized(this) {
        // Rechecks under the lock because another thread may have created the DAO between the
        // first check and acquiring the lock.
        if(_localDownloadDao == null) {
          // The DAO receives this database, so its queries run through the same open helper,
          // transactions and invalidation tracker.
          _localDownloadDao = new LocalDownloadDao_Impl(this);
        }
        return _localDownloadDao;
      }
    }
  }

  // Same lazy pattern for the app version DAO, which serves the LocalAppVersion table.
  @Override
  public LocalAppVersionUpdateDao getLocalAppVersionUpdate() {
    if (_localAppVersionUpdateDao != null) {
      return _localAppVersionUpdateDao;
    } else {
      synchronized(this) {
        if(_localAppVersionUpdateDao == null) {
          _localAppVersionUpdateDao = new LocalAppVersionUpdateDao_Impl(this);
        }
        return _localAppVersionUpdateDao;
      }
    }
  }

  // Same lazy pattern for the payment DAO; at most one instance exists per database object.
  @Override
  public LocalPayDao getLocalPay() {
    if (_localPayDao != null) {
      return _localPayDao;
    } else {
      synchronized(this) {
        if(_localPayDao == null) {
          _localPayDao = new LocalPayDao_Impl(this);
        }
        return _localPayDao;
      }
    }
  }

  // Same lazy pattern for the book DAO.
  @Override
  public LocalBookDao getLocalBook() {
    if (_localBookDao != null) {
      return _localBookDao;
    } else {
      synchronized(this) {
        if(_localBookDao == null) {
          _localBookDao = new LocalBookDao_Impl(this);
        }
        return _localBookDao;
      }
    }
  }

  // Same lazy pattern for the group DAO.
  @Override
  public LocalGroupDao getLocalGroup() {
    if (_localGroupDao != null) {
      return _localGroupDao;
    } else {
      synchronized(this) {
        if(_localGroupDao == null) {
          _localGroupDao = new LocalGroupDao_Impl(this);
        }
        return _localGroupDao;
      }
    }
  }

  // Same lazy pattern for the ad DAO over the LocalEU_AD table.
  @Override
  public LocalEuAdDao getLocalEuAdDao() {
    if (_localEuAdDao != null) {
      return _localEuAdDao;
    } else {
      synchronized(this) {
        if(_localEuAdDao == null) {
          _localEuAdDao = new LocalEuAdDao_Impl(this);
        }
        return _localEuAdDao;
      }
    }
  }

  // Same lazy pattern for the book category DAO.
  @Override
  public LocalBookCategoryDao getLocalBookCategoryDao() {
    if (_localBookCategoryDao != null) {
      return _localBookCategoryDao;
    } else {
      synchronized(this) {
        if(_localBookCategoryDao == null) {
          _localBookCategoryDao = new LocalBookCategoryDao_Impl(this);
        }
        return _localBookCategoryDao;
      }
    }
  }

  // Same lazy pattern for the group directory DAO.
  @Override
  public LocalBookGroupMuluDao getLocalBookGroupMuluDao() {
    if (_localBookGroupMuluDao != null) {
      return _localBookGroupMuluDao;
    } else {
      synchronized(this) {
        if(_localBookGroupMuluDao == null) {
          _localBookGroupMuluDao = new LocalBookGroupMuluDao_Impl(this);
        }
        return _localBookGroupMuluDao;
      }
    }
  }

  // Same lazy pattern for the article category DAO.
  @Override
  public LocalArticleCategoryDao getLocalArticleCategoryDao() {
    if (_localArticleCategoryDao != null) {
      return _localArticleCategoryDao;
    } else {
      synchronized(this) {
        if(_localArticleCategoryDao == null) {
          _localArticleCategoryDao = new LocalArticleCategoryDao_Impl(this);
        }
        return _localArticleCategoryDao;
      }
    }
  }

  // Same lazy pattern for the article column DAO.
  @Override
  public LocalArticleColumnDao getLocalArticleColumnDao() {
    if (_localArticleColumnDao != null) {
      return _localArticleColumnDao;
    } else {
      synchronized(this) {
        if(_localArticleColumnDao == null) {
          _localArticleColumnDao = new LocalArticleColumnDao_Impl(this);
        }
        return _localArticleColumnDao;
      }
    }
  }

  // Same lazy pattern for the user type DAO.
  @Override
  public LocalUserTypeDao getLocalUserTypeDao() {
    if (_localUserTypeDao != null) {
      return _localUserTypeDao;
    } else {
      synchronized(this) {
        if(_localUserTypeDao == null) {
          _localUserTypeDao = new LocalUserTypeDao_Impl(this);
        }
        return _localUserTypeDao;
      }
    }
  }

  // Same lazy pattern for the VIP date DAO, whose table holds at most one row per UserID.
  @Override
  public LocalVipDateDao getLocalVipDateDao() {
    if (_localVipDateDao != null) {
      return _localVipDateDao;
    } else {
      synchronized(this) {
        if(_localVipDateDao == null) {
          _localVipDateDao = new LocalVipDateDao_Impl(this);
        }
        return _localVipDateDao;
      }
    }
  }

  // Same lazy pattern for the notification DAO, the last of the thirteen getters; like the others,
  // it returns the cached instance on every call after the first.
  @Override
  public LocalAppNotificationDao getLocalAppNotificationDao() {
    if (_localAppNotificationDao != null) {
      return _localAppNotificationDao;
    } else {
      synchronized(this) {
        if(_localAppNotificationDao == null) {
          _localAppNotificationDao = new LocalAppNotificationDao_Impl(this);
        }
        return _localAppNotificationDao;
      }
    }
  }
}
