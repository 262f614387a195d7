package com.valrofen.data.LocalVipDate;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalVipDate;

/**
 * One row per user (UserID is the key). The update methods overwrite Flag and LevelWarnDate
 * together with the hint column they are named after.
 */
@Dao
public interface LocalVipDateDao {

    /**
     * A UserID that is already stored aborts the call, and nothing from it is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertLocalVipDate(LocalVipDate... localVipDate);

    @Query("UPDATE LocalVipDate SET Flag=:Flag WHERE UserID=:UserID")
    int upLocalVipDate(int Flag, int UserID);

    @Query("UPDATE LocalVipDate SET Flag=:Flag,LevelWarnDate=:LevelWarnDate WHERE UserID=:UserID")
    int upLocalVipDate(int Flag, String LevelWarnDate, int UserID);

    @Query("UPDATE LocalVipDate SET Flag=:Flag,LevelWarnDate=:LevelWarnDate,IsHint30=:IsHint30 WHERE UserID=:UserID")
    int upLocalVipHint30(int Flag, String LevelWarnDate, int IsHint30, int UserID);

    @Query("UPDATE LocalVipDate SET Flag=:Flag,LevelWarnDate=:LevelWarnDate,IsHint14=:IsHint14 WHERE UserID=:UserID")
    int upLocalVipHint14(int Flag, String LevelWarnDate, int IsHint14, int UserID);

    @Query("UPDATE LocalVipDate SET Flag=:Flag,LevelWarnDate=:LevelWarnDate,IsHint1=:IsHint1 WHERE UserID=:UserID")
    int upLocalVipHint1(int Flag, String LevelWarnDate, int IsHint1, int UserID);

    @Query("UPDATE LocalVipDate SET Flag=:Flag,LevelWarnDate=:LevelWarnDate,IsHint=:IsHint WHERE UserID=:UserID")
    int upLocalVipHint(int Flag, String LevelWarnDate, int IsHint, int UserID);

    @Query("DELETE FROM LocalVipDate")
    int delLocalVipDate();

    @Query("DELETE FROM LocalVipDate  WHERE UserID=:UserID")
    int delLocalVipDate(int UserID);

    /**
     * Returns null when the user has no row.
     */
    @Query("SELECT * FROM LocalVipDate WHERE UserID=:UserID")
    LocalVipDate getLocalVipDate(int UserID);
}
