package com.valrofen.data.LocalArticleCategory;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalArticleCategoryDataBase {
    /**
     * Each call builds a new database. A schema version change without a migration deletes stored
     * data.
     */
    public static LocalArticleCategoryDao getLocalArticleCategoryDao(Context context) {
        return Room.databaseBuilder(context, WenKuDataBase.class,  Global.LocalDataBase).allowMainThreadQueries().fallbackToDestructiveMigration().build().getLocalArticleCategoryDao();
    }
}
