package com.valrofen.data.LocalBookGroupMulu;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalBookGroupMuluDataBase {

    /** The LocalBookGroupMuluDao of the process's one database (see WenKuDataBase.get). */
    public static LocalBookGroupMuluDao getLocalBookGroupMuluDao(Context context) {
        return WenKuDataBase.get(context).getLocalBookGroupMuluDao();
    }
}
