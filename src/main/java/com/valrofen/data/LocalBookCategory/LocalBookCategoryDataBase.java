package com.valrofen.data.LocalBookCategory;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalBookCategoryDataBase {

    /** The LocalBookCategoryDao of the process's one database (see WenKuDataBase.get). */
    public static LocalBookCategoryDao getLocalBookCategoryDao(Context context) {
        return WenKuDataBase.get(context).getLocalBookCategoryDao();
    }
}
