/*
 * Fetches user level data from the user service with GET requests and parses the JSON replies with
 * Gson. The list call falls back to an empty list both when the parse yields null and on any
 * exception. The detail call returns a model whose ID is 0 when the request or parse throws.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.UserLevelModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @用户等级api
 */
public class UserLevelAPI {

    private Gson gson = new Gson();
    private String Json;

    /******************************* 用户等级列表 *******************************/

    /**
     * 用户等级列表
     * @return
     */
    public List<UserLevelModel.UserLevelInfo> UserLevelList(int viplevel){
        // Pre-set so that an exception, which skips the assignment below, still leaves an empty
        // list to return.
        List<UserLevelModel.UserLevelInfo> list = new ArrayList<>();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url)
                    .append("User/APIUSERLEVELLIST.ashx").append("?")
                    .append("viplevel=").append(viplevel)
                    .toString();

            Json = HttpMethod.Url_Get(url);
            list = gson.fromJson(Json, new TypeToken<List<UserLevelModel.UserLevelInfo>>(){}.getType() );
            // Gson returns null for an empty reply; this keeps the result non-null.
            if (list == null) list = new ArrayList<>();
        }catch (Exception ex){

        }
        return list;
    }

    /******************************* 用户等级详情 *******************************/

    /**
     * 用户等级详情
     * @return
     */
    public UserLevelModel.UserLevelInfo UserLevelInfo(int ID){
        UserLevelModel.UserLevelInfo model = new UserLevelModel.UserLevelInfo();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url)
                    .append("User/APIUSERLEVELDETAIL.ashx").append("?")
                    .append("id=").append(ID)
                    .toString();

            Json = HttpMethod.Url_Get(url);
            model = gson.fromJson(Json, new TypeToken<UserLevelModel.UserLevelInfo>(){}.getType() );
        }catch (Exception ex){
            model = new UserLevelModel.UserLevelInfo();
            // ID 0 marks a failed lookup for callers inspecting the model.
            model.ID= 0;
    }
        return model;
    }

}
