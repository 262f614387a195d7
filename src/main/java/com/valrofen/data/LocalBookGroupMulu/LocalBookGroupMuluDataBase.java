package com.valrofen.data.LocalBookGroupMulu;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalBookGroupMuluDataBase {

    public static LocalBookGroupMuluDao getLocalBookGroupMuluDao(Context context) {
        // Builds a new instance on each call and allows queries on the main thread. A schema
        // change with no migration drops all stored rows.
        WenKuDataBase db = Room.databaseBuilder(context, WenKuDataBase.class, Global.LocalDataBase)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return db.getLocalBookGroupMuluDao();
    }
}
