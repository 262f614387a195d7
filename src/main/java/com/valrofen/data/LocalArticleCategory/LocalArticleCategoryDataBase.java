package com.valrofen.data.LocalArticleCategory;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalArticleCategoryDataBase {

    /** The LocalArticleCategoryDao of the process's one database (see WenKuDataBase.get). */
    public static LocalArticleCategoryDao getLocalArticleCategoryDao(Context context) {
        return WenKuDataBase.get(context).getLocalArticleCategoryDao();
    }
}
