package com.valrofen.data.LocalPay;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalPayDataBase {

    public static LocalPayDao getLocalPayDao(Context context){
        // Each call builds a new database object. A schema version change without a migration
        // erases stored rows.
        WenKuDataBase db = Room.databaseBuilder(context, WenKuDataBase.class, Global.LocalDataBase).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        return db.getLocalPay();
    }

}
