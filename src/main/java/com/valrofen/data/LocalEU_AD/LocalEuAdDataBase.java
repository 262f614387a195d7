package com.valrofen.data.LocalEU_AD;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalEuAdDataBase {

    private static WenKuDataBase sDb;

    public static LocalEuAdDao getLocalEuAdDao(Context context) {
        // Builds one shared instance on first call and allows queries on the main thread. A schema
        // change with no migration drops all stored rows.
        synchronized (LocalEuAdDataBase.class) {
            if (sDb == null) {
                sDb = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return sDb.getLocalEuAdDao();
        }
    }
}
