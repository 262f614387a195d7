package com.valrofen.data.LocalArticleColumn;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalArticleColumnDataBase {
    /**
     * Builds a new database instance per call, allowing main-thread queries; schema changes
     * without migrations erase stored data.
     */
    public static LocalArticleColumnDao getLocalArticleColumnDao(Context context) {
        final WenKuDataBase wenKuDataBase = Room.databaseBuilder(context, WenKuDataBase.class, Global.LocalDataBase).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        return wenKuDataBase.getLocalArticleColumnDao();
    }
}
