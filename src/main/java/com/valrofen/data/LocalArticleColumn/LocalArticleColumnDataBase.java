package com.valrofen.data.LocalArticleColumn;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalArticleColumnDataBase {

    /** The LocalArticleColumnDao of the process's one database (see WenKuDataBase.get). */
    public static LocalArticleColumnDao getLocalArticleColumnDao(Context context) {
        return WenKuDataBase.get(context).getLocalArticleColumnDao();
    }
}
