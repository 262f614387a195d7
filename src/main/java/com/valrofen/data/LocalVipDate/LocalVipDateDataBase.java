package com.valrofen.data.LocalVipDate;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalVipDateDataBase {

    /** The LocalVipDateDao of the process's one database (see WenKuDataBase.get). */
    public static LocalVipDateDao getLocalVipDateDao(Context context) {
        return WenKuDataBase.get(context).getLocalVipDateDao();
    }
}
