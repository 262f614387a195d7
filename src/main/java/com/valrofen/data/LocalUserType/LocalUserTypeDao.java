package com.valrofen.data.LocalUserType;

import androidx.room.Dao;
import androidx.room.Query;

import com.valrofen.model.local.LocalUserType;

import java.util.List;

/*
    用户分类本地缓存
 */
@Dao
public interface LocalUserTypeDao {
    @Query("DELETE FROM LocalUserType")
    int delLocalUserType();

    /**
     * Returns a new ArrayList, which the caller may add to.
     */
    @Query("SELECT * FROM LocalUserType")
    List<LocalUserType> getLocalUserType();
}
