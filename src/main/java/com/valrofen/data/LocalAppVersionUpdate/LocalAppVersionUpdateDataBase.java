package com.valrofen.data.LocalAppVersionUpdate;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalAppVersionUpdateDataBase {

    private static volatile WenKuDataBase sDb;

    public static LocalAppVersionUpdateDao getLocalAppVersionUpdateDao(Context context) {
        // Builds one shared instance on first call and allows queries on the main thread. A schema
        // change with no migration drops all stored rows.
        synchronized (LocalAppVersionUpdateDataBase.class) {
            if (sDb == null) {
                sDb = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        return sDb.getLocalAppVersionUpdate();
    }
}
