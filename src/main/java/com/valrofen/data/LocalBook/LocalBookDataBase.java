package com.valrofen.data.LocalBook;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalBookDataBase {

    /** The LocalBookDao of the process's one database (see WenKuDataBase.get). */
    public static LocalBookDao getLocalBookDao(Context context) {
        return WenKuDataBase.get(context).getLocalBook();
    }
}
