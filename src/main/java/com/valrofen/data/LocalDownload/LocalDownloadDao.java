package com.valrofen.data.LocalDownload;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalDownload;

import java.util.List;

/*
    本地下载记录
 */
@Dao
public interface LocalDownloadDao {

    /**
     * id 0 lets the table assign the key. A row is added on every download attempt; nothing is
     * de-duplicated here.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertDownload(LocalDownload... localDownloads);

    /**
     * Removes the row with the object's id and returns 1, or 0 when no row has that id.
     */
    @Delete
    int deleteDownload(LocalDownload localDownload);

    @Query("DELETE FROM LocalDownload WHERE bookId=:bookId AND userID=:userID")
    int deleteDownload(int bookId, int userID);

    //删除该用户全部记录
    @Query("DELETE FROM LocalDownload WHERE userID=:userID")
    int deleteDownload(int userID);

    /**
     * No user filter: every row of the book gets the flag.
     */
    @Query("UPDATE LocalDownload SET flag=:flag WHERE bookId=:bookId")
    int setDownloadMarkerFlag(int flag, int bookId);

    @Query("UPDATE LocalDownload SET bookId=:bookId WHERE id=:id")
    int updateDownloadBookID(int bookId, int id);

    /**
     * The user's newest row for this book, or null.
     */
    @Query("SELECT * FROM LocalDownload WHERE bookId=:bookId AND userID=:userID ORDER BY id DESC LIMIT 1")
    LocalDownload getDownloadMarkerLatitude(int bookId, int userID);

    /**
     * The user's newest row with exactly this title, or null.
     */
    @Query("SELECT * FROM LocalDownload WHERE title=:title AND userID=:userID ORDER BY id DESC LIMIT 1")
    LocalDownload getDownloadMarkerLatitude(String title, int userID);

    @Query("SELECT * FROM LocalDownload WHERE title=:title AND userID=:userID ORDER BY id DESC LIMIT 1")
    LocalDownload getDownloadMarkerLatitudeTitle(String title, int userID);

    /**
     * One page of the user's rows, newest first. pageIndex starts at 1.
     */
    @Query("SELECT * FROM LocalDownload WHERE userID=:userID ORDER BY id DESC LIMIT :pageSize OFFSET (:pageIndex-1)*:pageSize")
    List<LocalDownload> getDownloadAllList(int userID, int pageIndex, int pageSize);
}
