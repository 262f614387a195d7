/*
 * Declares a Room DAO for the LocalGroup table: bulk insert, delete by LocalType or of every row,
 * and a LocalType-filtered read ordered by IDs, with deletes returning removed-row counts.
 */
package com.valrofen.data.LocalGroup;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.valrofen.model.local.LocalGroup;

import java.util.List;

@Dao
public interface LocalGroupDao {
    @Insert
    void InsertLocalGroup(LocalGroup... GroupDetails);

    @Query("DELETE FROM localgroup WHERE LocalType=:LocalType")
    int DeleteLocalGroup(int LocalType);

    @Query("DELETE FROM localgroup")
    int DeleteLocalGroup();

    @Query("SELECT * FROM LocalGroup WHERE LocalType=:LocalType ORDER BY IDs ")
    List<LocalGroup> getLocalGroupList(int LocalType);
}
