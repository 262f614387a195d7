/*
 * Reads news from the server: a paged list for a category, one article's detail, and the child
 * columns of a parent category. Each method sends a GET built on Global.api_url and parses the
 * reply with Gson. On any error it returns the empty list or default object it started with.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.NewsModel.NewsJsonListApp;
import com.valrofen.model.TypeModel.TypeJsonModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻相关接口
 **/
public class NewsAPI {
    private String Json;
    private Gson gson=new Gson();

    public List<NewsJsonListApp> NewsList(int CategoryID, int pageIndex, int pageSize){
        List<NewsJsonListApp> newsJsonListApps=new ArrayList<NewsJsonListApp>();
        try {
            // CategoryID is sent under the name type. For example, category 3, page 1 and size 10
            // give APINEWSLIST.ashx?type=3&pageindex=1&pagesize=10.
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APINEWSLIST.ashx?type=").append(CategoryID).append("&pageindex=").append(pageIndex)
                    .append("&pagesize=").append(pageSize).toString());
            newsJsonListApps=gson.fromJson(Json,new TypeToken<List<NewsJsonListApp>>(){}.getType());
        }catch (Exception e){
        }
        return newsJsonListApps;
    }


    /**
     * 新闻详情
     */
    public NewsJsonListApp NewsDetail(int ID){
        NewsJsonListApp newsJsonListApps=new NewsJsonListApp();
        try {
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APINEWSDETAIL.ashx?id=")
                    .append(ID).toString());
            // The detail reply is parsed into NewsJsonListApp, the same model used for the items
            // of NewsList.
            newsJsonListApps=gson.fromJson(Json,new TypeToken<NewsJsonListApp>(){}.getType());
        }catch (Exception e){

        }
        return newsJsonListApps;
    }


    /**
     * 新闻分类栏目
     */
    public List<TypeJsonModel> NewsCategoryColumn(int ParentCategory){
        List<TypeJsonModel> typeJsonModels=new ArrayList<TypeJsonModel>();
        try {
            // ParentCategory is also sent as type, but to a different handler.
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APINEWSCATEGORYCOLUMN.ashx?type=").append(ParentCategory).toString());
            typeJsonModels=gson.fromJson(Json,new TypeToken<List<TypeJsonModel>>(){}.getType());
        }catch (Exception e){

        }
        return typeJsonModels;
    }

}
