/*
 * Lists a user's level renewal records and submits the use of one record. Both calls post the uid,
 * a Uri-encoded password and either paging values or a record id to the user service. The list
 * method fills a list created beforehand, so every failure yields an empty list. The use method
 * replaces its result with a MessageInfo carrying code -1 and "未知错误" whenever the request or parse
 * throws.
 */
package com.valrofen.API;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UsersLevelRenewalModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UsersLevelRenewalAPI {
    private Gson gson = new Gson();
    private String Json;

    /******************************* 用户续费等级记录 *******************************/

    /**
     * 用户续费等级记录
     * @param UserID
     * @param password
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<UsersLevelRenewalModel.UsersLevelRenewalInfo> UsersLevelRenewalList(int UserID, String password, int pageIndex, int pageSize){
        List<UsersLevelRenewalModel.UsersLevelRenewalInfo> list = new ArrayList<>();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url).append("User/APIUSERLEVELRENEWALLIST.ashx")
                    .toString();
            // Here each separator is appended after a value rather than before the next key,
            // giving uid=3&password=…&pageindex=1&pagesize=10.
            String post = new StringBuffer()
                    .append("uid=").append(UserID).append("&")
                    .append("password=").append(Uri.encode(password)).append("&")
                    .append("pageindex=").append(pageIndex).append("&")
                    .append("pagesize=").append(pageSize)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            // A null parse result makes addAll throw into the empty catch, leaving the list empty.
            list.addAll(gson.fromJson(Json, new TypeToken<List<UsersLevelRenewalModel.UsersLevelRenewalInfo>>(){}.getType()) );
        }catch (Exception ex){

        }
        return list;
    }

    /******************************* 用户续费等级使用 *******************************/

    /**
     * 用户续费等级使用
     * @return
     */
    public MessageModel.MessageInfo UsersLevelRenewalUse(int UserID, String password, int ID){
        MessageModel.MessageInfo model = new MessageModel.MessageInfo();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url).append("User/APIUSERLEVELRENEWALUSE.ashx")
                    .toString();
            String post = new StringBuffer()
                    .append("uid=").append(UserID).append("&")
                    .append("password=").append(Uri.encode(password)).append("&")
                    .append("id=").append(ID)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            model = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType() );

        }catch (Exception ex){
            // A fresh object replaces any earlier one, so on failure callers always see code -1
            // with the text "未知错误" (unknown error).
            model = new MessageModel.MessageInfo();
            model.MessageCode = -1;
            model.Message = "未知错误";
        }
        return model;
    }

}
