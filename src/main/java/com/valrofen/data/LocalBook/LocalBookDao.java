/*
 * Declares the Room operations on the LocalBook table: a batch insert that aborts on conflict,
 * deleting every row or only one LocalType, and reading one LocalType's rows in ascending IDs
 * order.
 */
package com.valrofen.data.LocalBook;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valrofen.model.local.LocalBook;

import java.util.List;

/*
    用於存儲本地入庫信息表
 */
@Dao
public interface LocalBookDao {
  //批量插入记录
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void InsertLocalBook(LocalBook... localBooks);
    @Query("DELETE FROM LocalBook WHERE LocalType=:LocalType")
    int DeleteLocalPay(int LocalType);
    @Query("DELETE FROM LocalBook")
    int DeleteLocalPay();
    @Query("SELECT * FROM LocalBook WHERE LocalType=:LocalType ORDER BY IDs")
    List<LocalBook> getLocalBook(int LocalType);
}
