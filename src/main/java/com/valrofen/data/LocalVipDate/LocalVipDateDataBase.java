package com.valrofen.data.LocalVipDate;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalVipDateDataBase {

    private static RoomDatabase sDb;

    /**
     * The database object is built on the first call and kept here for later calls.
     * fallbackToDestructiveMigration drops all tables when the schema version changes and no
     * migration is given, so local rows are lost.
     */
    public static LocalVipDateDao getLocalVipDateDao(Context context){
        synchronized (LocalVipDateDataBase.class) {
            if (sDb == null) {
                sDb = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        RoomDatabase db = sDb;

        // The cast is needed because db is declared as RoomDatabase, and the DAO getter is on
        // WenKuDataBase.
        LocalVipDateDao dao = ((WenKuDataBase)db).getLocalVipDateDao();
        return dao;
    }
}
