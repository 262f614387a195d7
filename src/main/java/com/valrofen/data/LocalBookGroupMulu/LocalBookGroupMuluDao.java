/*
 * Room declarations for a group's cached directory tree: rows are added in batches, all cleared at
 * once, and read back one level at a time by group and parent.
 */
package com.valrofen.data.LocalBookGroupMulu;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalBookGroupMulu;

import java.util.List;

/*
    专题目录本地缓存
 */
@Dao
public interface LocalBookGroupMuluDao {
    /**
     * ABORT makes a key clash throw, and the implementation then rolls back the whole call.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertLocalBookGroupMulu(LocalBookGroupMulu... localBookGroupMulus);

    @Query("DELETE FROM LocalBookGroupMulu")
    int delLocalBookGroupMulu();

    /**
     * Child directories of one directory (muluID) in one group (gid), in insertion order.
     */
    @Query("SELECT * FROM LocalBookGroupMulu WHERE GroupID=:gid AND ParentID=:muluID ORDER BY IDs")
    List<LocalBookGroupMulu> getLocalBookGroupMulu(int gid, int muluID);
}
