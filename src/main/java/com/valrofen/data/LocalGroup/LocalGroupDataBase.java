package com.valrofen.data.LocalGroup;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalGroupDataBase {
    public static LocalGroupDao getLocalGroupDao(Context context){
        // Each call builds a new database instance, so callers that want to share one should keep
        // the returned DAO.
        WenKuDataBase wenKuDataBase= Room.databaseBuilder(context, WenKuDataBase.class, Global.LocalDataBase)
                .allowMainThreadQueries()//允许主线程
                .fallbackToDestructiveMigration()//版本升级重建数据
                .build();

        return wenKuDataBase.getLocalGroup();
    }
}
