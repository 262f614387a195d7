package com.valrofen.data;

import android.content.Context;

import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDataBase;
import com.valrofen.data.LocalArticleColumn.LocalArticleColumnDataBase;
import com.valrofen.data.LocalBook.LocalBookDataBase;
import com.valrofen.data.LocalBookCategory.LocalBookCategoryDataBase;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDataBase;
import com.valrofen.data.LocalEU_AD.LocalEuAdDataBase;
import com.valrofen.data.LocalGroup.LocalGroupDataBase;
import com.valrofen.data.LocalUserType.LocalUserTypeDataBase;

public class DelLocalData {
    /**
     * The deletes run one after another with no transaction. A throw stops the rest, leaves the
     * earlier stores already emptied and returns false. Downloads, notifications and version data
     * are not cleared here.
     */
    public boolean DelLocalData(Context Mall) {
        try {
            LocalEuAdDataBase.getLocalEuAdDao(Mall).delEuAd();
            LocalBookDataBase.getLocalBookDao(Mall).DeleteLocalPay();
            LocalGroupDataBase.getLocalGroupDao(Mall).DeleteLocalGroup();
            LocalBookCategoryDataBase.getLocalBookCategoryDao(Mall).delLocalBookCategory();
            LocalBookGroupMuluDataBase.getLocalBookGroupMuluDao(Mall).delLocalBookGroupMulu();
            LocalArticleColumnDataBase.getLocalArticleColumnDao(Mall).delLocalArticleColumn();
            LocalArticleCategoryDataBase.getLocalArticleCategoryDao(Mall).delLocalArticleCategory();
            LocalUserTypeDataBase.getLocalUserTypeDao(Mall).delLocalUserType();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
