/*
 * Declares the Room operations on the LocalBookCategory table: a batch insert that aborts on
 * conflict, deletes of all rows, of one CategoryType or of a NodeCode prefix within a type, and
 * reads by type, by prefix, or by prefix and Level.
 */
package com.valrofen.data.LocalBookCategory;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalBookCategory;

import java.util.List;

@Dao
public interface LocalBookCategoryDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertLocalBookCategory(LocalBookCategory... localBookCategorie);

    @Query("DELETE FROM LocalBookCategory")
    int delLocalBookCategory();
    //根据类型删除
    @Query("DELETE FROM LocalBookCategory WHERE CategoryType=:CategoryType")
    int delLocalBookCategory(int CategoryType);
    //根据NodeCode类型删除
    @Query("DELETE FROM LocalBookCategory WHERE  NodeCode LIKE  :NodeCode || '%' AND CategoryType=:CategoryType")
    int delLocalBookCategory(String NodeCode, int CategoryType);

    @Query("SELECT * FROM LocalBookCategory WHERE  CategoryType=:CategoryType")
    List<LocalBookCategory> getLocalBookCategory(int CategoryType);

    /**
     * Both prefix reads drop the row whose NodeCode equals the argument, so they return only codes
     * that extend it, while the prefix delete above has no such condition and removes that node as
     * well.
     */
    @Query("SELECT * FROM LocalBookCategory WHERE  NodeCode LIKE  :NodeCode || '%' AND NodeCode!=:NodeCode AND CategoryType=:CategoryType")
    List<LocalBookCategory>getLocalBookCategory(String NodeCode,int CategoryType);

    @Query("SELECT * FROM LocalBookCategory WHERE  NodeCode LIKE  :NodeCode || '%' AND NodeCode!=:NodeCode AND Level=:Level AND CategoryType=:CategoryType")
    List<LocalBookCategory>getLocalBookCategory(String NodeCode,int Level,int CategoryType);

}
