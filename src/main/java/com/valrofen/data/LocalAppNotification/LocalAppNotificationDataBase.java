package com.valrofen.data.LocalAppNotification;

import android.content.Context;

import com.valrofen.data.WenKuDataBase;

public class LocalAppNotificationDataBase {

    /** The LocalAppNotificationDao of the process's one database (see WenKuDataBase.get). */
    public static LocalAppNotificationDao getLocalAppNotificationDao(Context context) {
        return WenKuDataBase.get(context).getLocalAppNotificationDao();
    }
}
