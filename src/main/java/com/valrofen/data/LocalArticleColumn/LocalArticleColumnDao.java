/*
 * Declares the Room operations on the LocalArticleColumn table: an aborting batch insert, deletes
 * of all rows or by ID that return the count, reads of rows under a Parent, optionally filtered by
 * Level, and a fetch by ID.
 */
package com.valrofen.data.LocalArticleColumn;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalArticleColumn;

import java.util.List;

@Dao
public interface LocalArticleColumnDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insertLocalArticleColumn(LocalArticleColumn...LocalArticleColumn);

    @Query("DELETE FROM LocalArticleColumn")
    int delLocalArticleColumn();

    /**
     * With an ID this overload deletes only the matching row; the no-argument form clears the
     * table.
     */
    @Query("DELETE FROM LocalArticleColumn WHERE ID=? ")
    int delLocalArticleColumn(int ID);


    @Query("SELECT * FROM LocalArticleColumn where Parent=?")
    List<LocalArticleColumn>getLocalArticleColumnList(int parent);
    @Query("SELECT * FROM LocalArticleColumn WHERE Parent=? AND Level=?")
    List<LocalArticleColumn>getLocalArticleColumnList(int parent,int level);

    @Query("SELECT * FROM LocalArticleColumn WHERE ID=?")
    LocalArticleColumn getLocalArticleColumn(int ID);
}
