/*
 * Supplies the article category list, reading it from a local database DAO first. Only when that
 * store is empty does it fetch categories from the server with a GET and insert each one, so later
 * calls are served locally. Whatever the source, the returned list begins with a synthetic "不限"
 * entry whose numeric fields are 0.
 */
package com.valrofen.API.Article;

import android.content.Context;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDao;
import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDataBase;
import com.valrofen.model.local.LocalArticleCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryAPI {
    private Gson gson = new Gson();
    private String Json;

    /******************************* 文章资讯分类列表 *******************************/

    public List<LocalArticleCategory> ArticleCategoryList(Context context){
        LocalArticleCategoryDao localArticleCategoryDao = LocalArticleCategoryDataBase.getLocalArticleCategoryDao(context);
        List<LocalArticleCategory> list = localArticleCategoryDao.getLocalArticleCategoryList();
        try {
            // An empty local table triggers the download. A non-empty one is used as-is, with no
            // refresh from the server.
            if (list.size() <= 0){
                StringBuffer url = new StringBuffer()
                        .append(Global.api_article_url)
                        .append("API/Article/API8848ARTICLECATEGORY.ashx");
                Json = HttpMethod.Url_Get(url.toString());
                list = gson.fromJson(Json, new TypeToken<List<LocalArticleCategory>>(){}.getType());
                for (
                        LocalArticleCategory localArticleCategory: list) {
                    // If the parse yields null, this loop throws and the catch turns the result
                    // into an empty list.
                    localArticleCategoryDao.insertLocalArticleCategory(localArticleCategory);
                }
            }

        }catch (Exception ex){
            // On failure the caller still receives a one-item list holding just the "不限" entry.
            list = new ArrayList<>();
        }

        LocalArticleCategory model = new LocalArticleCategory(0, "不限", 0, 0, "", false, false,0);
        List<LocalArticleCategory> listNew = new ArrayList<>();
        listNew.add(model);
        listNew.addAll(list);

        return listNew;
    }

}
