package com.valrofen.data.LocalBook;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalBookDataBase {

    private static WenKuDataBase wenKuDataBase;

    public  static  LocalBookDao getLocalBookDao(Context context){
        // Builds a database on Global.LocalDataBase on the first call and reuses it. Main-thread queries are
        // allowed, and a version change with no migration drops all stored rows.
        synchronized (LocalBookDataBase.class) {
            if (wenKuDataBase == null) {
                wenKuDataBase = Room.databaseBuilder(context.getApplicationContext(),WenKuDataBase.class,Global.LocalDataBase)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
       return   wenKuDataBase.getLocalBook();

    }
}
