package com.valrofen.data.LocalPay;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalPayDataBase {

    /** The LocalPayDao of the process's one database (see WenKuDataBase.get). */
    public static LocalPayDao getLocalPayDao(Context context) {
        return WenKuDataBase.get(context).getLocalPay();
    }
}
