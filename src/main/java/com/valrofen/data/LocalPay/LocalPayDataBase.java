package com.valrofen.data.LocalPay;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalPayDataBase {

    private static WenKuDataBase db;

    public static LocalPayDao getLocalPayDao(Context context){
        // The first call builds the database object and later calls reuse it. A schema version change without a migration
        // erases stored rows.
        synchronized (LocalPayDataBase.class) {
            if (db == null) {
                db = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase).allowMainThreadQueries().fallbackToDestructiveMigration().build();
            }
        }
        return db.getLocalPay();
    }

}
