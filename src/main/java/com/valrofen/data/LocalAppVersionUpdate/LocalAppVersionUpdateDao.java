/*
 * Declares the LocalAppVersion queries: an aborting insert, a whole-row update by id that returns
 * the changed row count, an update of just the isVersionUpdate flag, and reads by id or by
 * versionID.
 */
package com.valrofen.data.LocalAppVersionUpdate;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valrofen.model.local.LocalAppVersion;

import java.util.List;

@Dao
public interface LocalAppVersionUpdateDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertLocalAppVersion(LocalAppVersion... obj);

    @Update
    int updateLocalAppVersion(LocalAppVersion... obj);

    @Query("UPDATE LocalAppVersion SET isVersionUpdate=:isVersionUpdate WHERE id = :id")
    void updateLocalAppVersionIsVersionUpdate(boolean isVersionUpdate, int id);

    /**
     * The index argument is matched against the id column.
     */
    @Query("SELECT * FROM LocalAppVersion where   id = :index ORDER BY id DESC")
    public List<LocalAppVersion> getLocalAppVersionAllList(int index);

    @Query("SELECT * FROM LocalAppVersion WHERE id = :id")
    public LocalAppVersion getLocalAppVersionDetailID(int id);

    /**
     * The int is compared with LIKE, so it matches as text, and only one row is returned even if
     * several match.
     */
    @Query("SELECT * FROM LocalAppVersion WHERE versionID LIKE :versionID")
    public LocalAppVersion getLocalAppVersionDetailVersion(int versionID);
}
