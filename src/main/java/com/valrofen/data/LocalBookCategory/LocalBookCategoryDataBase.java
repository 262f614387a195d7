package com.valrofen.data.LocalBookCategory;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalBookCategoryDataBase {
    public static LocalBookCategoryDao getLocalBookCategoryDao(Context context) {
        // Builds a database on Global.LocalDataBase for each call. Main-thread queries are
        // allowed, and an unmigrated version change drops all rows.
        WenKuDataBase wenKuDataBase= Room.databaseBuilder(context,WenKuDataBase.class,Global.LocalDataBase)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        return   wenKuDataBase.getLocalBookCategoryDao();
    }
  }
