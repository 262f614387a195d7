package com.valrofen.data.LocalDownload;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalDownloadDataBase {

    /** The LocalDownloadDao of the process's one database (see WenKuDataBase.get). */
    public static LocalDownloadDao getLocalDownloadDao(Context context) {
        return WenKuDataBase.get(context).getLocalDownload();
    }
}
