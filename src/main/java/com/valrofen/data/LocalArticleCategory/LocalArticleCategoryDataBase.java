package com.valrofen.data.LocalArticleCategory;

import android.content.Context;

import androidx.room.Room;

import com.valrofen.common.Global;
import com.valrofen.data.WenKuDataBase;

public class LocalArticleCategoryDataBase {
    private static WenKuDataBase sDataBase;

    /**
     * The database is built once and reused. A schema version change without a migration deletes stored
     * data.
     */
    public static LocalArticleCategoryDao getLocalArticleCategoryDao(Context context) {
        synchronized (LocalArticleCategoryDataBase.class) {
            if (sDataBase == null) {
                sDataBase = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class,  Global.LocalDataBase).allowMainThreadQueries().fallbackToDestructiveMigration().build();
            }
            return sDataBase.getLocalArticleCategoryDao();
        }
    }
}
