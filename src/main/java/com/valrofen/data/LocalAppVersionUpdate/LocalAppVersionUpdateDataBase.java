package com.valrofen.data.LocalAppVersionUpdate;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalAppVersionUpdateDataBase {

    /** The LocalAppVersionUpdateDao of the process's one database (see WenKuDataBase.get). */
    public static LocalAppVersionUpdateDao getLocalAppVersionUpdateDao(Context context) {
        return WenKuDataBase.get(context).getLocalAppVersionUpdate();
    }
}
