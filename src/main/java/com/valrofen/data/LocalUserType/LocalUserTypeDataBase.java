package com.valrofen.data.LocalUserType;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalUserTypeDataBase {

    private static WenKuDataBase sDataBase;

    public static synchronized LocalUserTypeDao getLocalUserTypeDao(Context context) {
        // Builds one shared instance on first call and allows queries on the main thread. A schema
        // change with no migration drops all stored rows.
        if (sDataBase == null) {
            sDataBase = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return sDataBase.getLocalUserTypeDao();
    }
}
