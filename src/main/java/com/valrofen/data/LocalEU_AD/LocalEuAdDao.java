package com.valrofen.data.LocalEU_AD;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalEU_AD;

import java.util.List;

/*
    广告本地缓存
 */
@Dao
public interface LocalEuAdDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void InsertLocalEuAD(LocalEU_AD... localEuAds);

    @Query("DELETE FROM LocalEU_AD")
    int delEuAd();

    /**
     * Rows of one ad slot in insertion order (the order the server sent them); empty when none.
     */
    @Query("SELECT * FROM LocalEU_AD WHERE adTypeID=:adTypeID ORDER BY ID")
    List<LocalEU_AD> getEuAdList(int adTypeID);
}
