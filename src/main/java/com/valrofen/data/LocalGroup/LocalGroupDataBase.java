package com.valrofen.data.LocalGroup;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalGroupDataBase {
    private static WenKuDataBase wenKuDataBase;

    public static LocalGroupDao getLocalGroupDao(Context context){
        // The first call builds the database instance and later calls share it.
        synchronized (LocalGroupDataBase.class) {
            if (wenKuDataBase == null) {
                wenKuDataBase = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                        .allowMainThreadQueries()//允许主线程
                        .fallbackToDestructiveMigration()//版本升级重建数据
                        .build();
            }
        }

        return wenKuDataBase.getLocalGroup();
    }
}
