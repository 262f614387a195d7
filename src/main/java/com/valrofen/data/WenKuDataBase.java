package com.valrofen.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valrofen.common.Global;

import com.valrofen.data.LocalAppNotification.LocalAppNotificationDao;
import com.valrofen.data.LocalAppVersionUpdate.LocalAppVersionUpdateDao;
import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDao;
import com.valrofen.data.LocalArticleColumn.LocalArticleColumnDao;
import com.valrofen.data.LocalBook.LocalBookDao;
import com.valrofen.data.LocalBookCategory.LocalBookCategoryDao;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDao;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalEU_AD.LocalEuAdDao;
import com.valrofen.data.LocalGroup.LocalGroupDao;
import com.valrofen.data.LocalPay.LocalPayDao;
import com.valrofen.data.LocalUserType.LocalUserTypeDao;
import com.valrofen.data.LocalVipDate.LocalVipDateDao;

/**
 * Room generates the concrete subclass, and each abstract method returns a DAO bound to this
 * database. DelLocalData gets its DAOs through separate per-table database classes, not through
 * these getters; those classes all hand out the one instance that get keeps.
 */
public abstract class WenKuDataBase extends RoomDatabase {//继承RoomDatabase的抽象类
    private static WenKuDataBase instance;

    /**
     * The process's one database on Global.LocalDataBase, built on the first call. Main-thread queries
     * are allowed, and a schema version change without a migration drops the stored rows.
     */
    public static synchronized WenKuDataBase get(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), WenKuDataBase.class, Global.LocalDataBase)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract LocalAppVersionUpdateDao getLocalAppVersionUpdate();

    public abstract LocalEuAdDao getLocalEuAdDao();

    public abstract LocalPayDao getLocalPay();

    public abstract LocalVipDateDao getLocalVipDateDao();

    public abstract LocalBookDao getLocalBook();

    public abstract LocalGroupDao getLocalGroup();

    public abstract LocalDownloadDao getLocalDownload();

    public abstract LocalBookGroupMuluDao getLocalBookGroupMuluDao();

    public abstract LocalBookCategoryDao getLocalBookCategoryDao();

    public abstract LocalArticleColumnDao getLocalArticleColumnDao();

    public abstract LocalArticleCategoryDao getLocalArticleCategoryDao();

    public abstract LocalAppNotificationDao getLocalAppNotificationDao();

    public abstract LocalUserTypeDao getLocalUserTypeDao();
}
