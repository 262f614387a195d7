package com.valrofen.data.LocalEU_AD;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalEuAdDataBase {

    /** The LocalEuAdDao of the process's one database (see WenKuDataBase.get). */
    public static LocalEuAdDao getLocalEuAdDao(Context context) {
        return WenKuDataBase.get(context).getLocalEuAdDao();
    }
}
