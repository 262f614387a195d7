package com.valrofen.data.LocalDownload;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalDownloadDataBase {

    private static WenKuDataBase sDb;

    public static LocalDownloadDao getLocalDownloadDao(Context context) {
        // Builds one shared instance on first call and allows queries on the main thread. A schema
        // change with no migration drops all stored rows.
        synchronized (LocalDownloadDataBase.class) {
            if (sDb == null) {
                sDb = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        return sDb.getLocalDownload();
    }
}
