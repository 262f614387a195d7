package com.valrofen.data.LocalUserType;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalUserTypeDataBase {

    /** The LocalUserTypeDao of the process's one database (see WenKuDataBase.get). */
    public static LocalUserTypeDao getLocalUserTypeDao(Context context) {
        return WenKuDataBase.get(context).getLocalUserTypeDao();
    }
}
