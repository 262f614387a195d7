package com.valrofen.data.LocalAppNotification;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalAppNotificationDataBase {

    private static WenKuDataBase db;

    public static LocalAppNotificationDao getLocalAppNotificationDao(Context context) {
        // Builds one shared instance on first call and allows queries on the main thread. A schema
        // change with no migration drops all stored rows.
        synchronized (LocalAppNotificationDataBase.class) {
            if (db == null) {
                db = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        return db.getLocalAppNotificationDao();
    }
}
