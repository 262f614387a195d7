package com.valrofen.data.LocalBook;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalBookDataBase {

    public  static  LocalBookDao getLocalBookDao(Context context){
        // Builds a database on Global.LocalDataBase for each call. Main-thread queries are
        // allowed, and a version change with no migration drops all stored rows.
        WenKuDataBase wenKuDataBase= Room.databaseBuilder(context,WenKuDataBase.class,Global.LocalDataBase)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
       return   wenKuDataBase.getLocalBook();

    }
}
