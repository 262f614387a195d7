package com.valrofen.data.LocalBookCategory;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalBookCategoryDataBase {
    private static WenKuDataBase wenKuDataBase;

    public static LocalBookCategoryDao getLocalBookCategoryDao(Context context) {
        // Builds a database on Global.LocalDataBase on the first call and reuses it. Main-thread queries are
        // allowed, and an unmigrated version change drops all rows.
        synchronized (LocalBookCategoryDataBase.class) {
            if (wenKuDataBase == null) {
                wenKuDataBase = Room.databaseBuilder(context.getApplicationContext(),WenKuDataBase.class,Global.LocalDataBase)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        return   wenKuDataBase.getLocalBookCategoryDao();
    }
  }
