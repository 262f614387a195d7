package com.valrofen.data.LocalVipDate;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalVipDateDataBase {

    /**
     * Every call builds a new database object and none is kept here.
     * fallbackToDestructiveMigration drops all tables when the schema version changes and no
     * migration is given, so local rows are lost.
     */
    public static LocalVipDateDao getLocalVipDateDao(Context context){
        RoomDatabase db = Room.databaseBuilder(context, WenKuDataBase.class, Global.LocalDataBase)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();

        // The cast is needed because db is declared as RoomDatabase, and the DAO getter is on
        // WenKuDataBase.
        LocalVipDateDao dao = ((WenKuDataBase)db).getLocalVipDateDao();
        return dao;
    }
}
