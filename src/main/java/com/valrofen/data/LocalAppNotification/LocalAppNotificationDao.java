/*
 * Declares the queries for storing and looking up LocalAppNotification rows: an insert that fails
 * on a key clash, and a fetch of one row by ID.
 */
package com.valrofen.data.LocalAppNotification;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalAppNotification;

@Dao
public interface LocalAppNotificationDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertLocalAppNotification(LocalAppNotification... obj);

    @Query("SELECT * FROM LocalAppNotification WHERE ID=:id")
    public LocalAppNotification getLocalAppNotification(int id);

}
