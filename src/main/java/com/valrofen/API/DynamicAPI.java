/*
 * Fetches one page of the dynamic feed as a list of UserScoreJsonModel, using a GET with pageindex
 * and pagesize. Errors are swallowed, and the empty list created at the start is returned instead.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.UserScoreModel.UserScoreJsonModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态接口
 **/
public class DynamicAPI {
    private String Json;
    private Gson gson=new Gson();

    public List<UserScoreJsonModel> ScoreList(int pageIndex, int pageSize){
        List<UserScoreJsonModel> userScoreJsonModels=new ArrayList<UserScoreJsonModel>();
        try {
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APIDYNAMICLIST.ashx?").append("pageindex=").append(pageIndex).append("&pagesize=")
                    .append(pageSize).toString());
            // The TypeToken subclass keeps the List element type at runtime, which Gson needs in
            // order to build UserScoreJsonModel items instead of generic maps.
            Type userScoreJsonType=new TypeToken<List<UserScoreJsonModel>>(){}.getType();
            userScoreJsonModels=gson.fromJson(Json,userScoreJsonType);
        }catch (Exception e){

        }
        return userScoreJsonModels;
    }
}
