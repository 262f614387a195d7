/*
 * Empties eight locally cached tables, each through its own DAO obtained from a per-table database
 * class, and reports whether all the deletions ran.
 */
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
     * The tables are cleared one after another; the first exception skips the remaining deletes
     * and returns false, while tables already emptied stay empty, so false can mean a partial
     * clear.
     */
    public boolean DelLocalData(Context context) {
        try {
            LocalEuAdDataBase.getLocalEuAdDao(context).delEuAd();
            LocalBookDataBase.getLocalBookDao(context).DeleteLocalPay();
            LocalGroupDataBase.getLocalGroupDao(context).DeleteLocalGroup();
            LocalBookCategoryDataBase.getLocalBookCategoryDao(context).delLocalBookCategory();
            LocalBookGroupMuluDataBase.getLocalBookGroupMuluDao(context).delLocalBookGroupMulu();
            LocalArticleColumnDataBase.getLocalArticleColumnDao(context).delLocalArticleColumn();
            LocalArticleCategoryDataBase.getLocalArticleCategoryDao(context).delLocalArticleCategory();
            LocalUserTypeDataBase.getLocalUserTypeDao(context).delLocalUserType();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
