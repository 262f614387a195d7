/*
 * Declares the Room operations on the LocalArticleCategory table: a batch insert that aborts on
 * conflict, deletes of all rows or of one ID that return the deleted count, and reads of every row
 * or of one row by ID.
 */
package com.valrofen.data.LocalArticleCategory;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalArticleCategory;

import java.util.List;

@Dao
public interface LocalArticleCategoryDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insertLocalArticleCategory(LocalArticleCategory...LocalArticleCategory);

    @Query("DELETE FROM LocalArticleCategory")
    int delLocalArticleCategory();

    @Query("DELETE FROM LocalArticleCategory WHERE ID=? ")
    int delLocalArticleCategoryID(int ID);


    @Query("SELECT * FROM LocalArticleCategory ")
    List<LocalArticleCategory>getLocalArticleCategoryList();

    /**
     * Returns null when no row has this ID.
     */
    @Query("SELECT * FROM LocalArticleCategory WHERE ID=?")
    LocalArticleCategory getLocalArticleCategoryID(int ID);
}
