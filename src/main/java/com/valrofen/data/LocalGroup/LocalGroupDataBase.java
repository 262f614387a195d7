package com.valrofen.data.LocalGroup;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalGroupDataBase {

    /** The LocalGroupDao of the process's one database (see WenKuDataBase.get). */
    public static LocalGroupDao getLocalGroupDao(Context context) {
        return WenKuDataBase.get(context).getLocalGroup();
    }
}
