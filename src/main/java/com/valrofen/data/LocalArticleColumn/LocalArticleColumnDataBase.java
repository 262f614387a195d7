package com.valrofen.data.LocalArticleColumn;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalArticleColumnDataBase {
    /**
     * Builds the database instance once and reuses it, allowing main-thread queries; schema changes
     * without migrations erase stored data.
     */
    private static WenKuDataBase sWenKuDataBase;

    public static LocalArticleColumnDao getLocalArticleColumnDao(Context context) {
        synchronized (LocalArticleColumnDataBase.class) {
            if (sWenKuDataBase == null) {
                sWenKuDataBase = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase).allowMainThreadQueries().fallbackToDestructiveMigration().build();
            }
            return sWenKuDataBase.getLocalArticleColumnDao();
        }
    }
}
