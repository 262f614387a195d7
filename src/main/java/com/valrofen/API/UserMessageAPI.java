/*
 * Posts authenticated requests to the user service for messages and score records. Each request
 * sends the uid and a Uri-encoded password as form fields, and replies are parsed with Gson. The
 * two list methods copy parsed items into a list created up front, so a failed request or
 * unparseable reply leaves that list empty rather than null. The detail and mark-read methods
 * return their default-built model when the request throws.
 */
package com.valrofen.API;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserScoreModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserMessageAPI {
    private Gson gson = new Gson();
    /**
     * Raw reply of the latest call; each method overwrites it.
     */
    private String Json;

    /******************************* 用户消息通知 *******************************/

    /**
     * 用户消息通知
     * @param UserID
     * @param password
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<MessageModel.MessageJsonInfo> UserMessageList(int UserID, String password, int pageIndex, int pageSize){
        List<MessageModel.MessageJsonInfo> list = new ArrayList<>();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url).append("User/APIUSERMESSAGELIST.ashx")
                    .toString();
            // The credential key here is "password", where the article endpoints use "pwd".
            String post = new StringBuffer()
                    .append("uid=").append(UserID)
                    .append("&").append("password=").append(Uri.encode(password))
                    .append("&").append("pageindex=").append(pageIndex)
                    .append("&").append("pagesize=").append(pageSize)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            // addAll throws on a null parse result, and the empty catch absorbs that, so an empty
            // reply also ends as an empty list.
            list.addAll(gson.fromJson(Json, new TypeToken< List<MessageModel.MessageJsonInfo> >(){}.getType()) );
        }catch (Exception ex){

        }
        return list;
    }

    /******************************* 积分记录 *******************************/

    /**
     * 积分记录
     * @param UserID
     * @param password
     * @param type
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<UserScoreModel.UserScoreJsonModel_2> UserScoreList(int UserID, String password, int type, int pageIndex, int pageSize){
        List<UserScoreModel.UserScoreJsonModel_2> list = new ArrayList<>();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url).append("User/APIUSERSCOREREECORD.ashx")
                    .toString();
            // Same body as UserMessageList, with a type value inserted between the password and
            // the paging fields.
            String post = new StringBuffer()
                    .append("uid=").append(UserID)
                    .append("&").append("password=").append(Uri.encode(password))
                    .append("&").append("type=").append(type)
                    .append("&").append("pageindex=").append(pageIndex)
                    .append("&").append("pagesize=").append(pageSize)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            // As in UserMessageList, results are copied into the pre-made list, so every failure
            // path returns it empty.
            list.addAll(gson.fromJson(Json, new TypeToken< List<UserScoreModel.UserScoreJsonModel_2> >(){}.getType()) );
        }catch (Exception ex){

        }
        return list;
    }

    /******************************* 用户消息详情 *******************************/

    /**
     * 用户消息详情
     * @param UserID
     * @param password
     * @param type
     * @return
     */
    public MessageModel.MessageDetailModel UserMessageDetail(int UserID, String password, int type, int ID){
        // Returned unchanged if anything in the try throws, since the catch sets nothing.
        MessageModel.MessageDetailModel model = new MessageModel.MessageDetailModel();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url).append("User/APIUSERMESSAGEDETAIL.ashx")
                    .toString();
            // This endpoint takes an upper-case "ID" key, unlike the lower-case "id" used
            // elsewhere.
            String post = new StringBuffer()
                    .append("uid=").append(UserID)
                    .append("&").append("password=").append(Uri.encode(password))
                    .append("&").append("type=").append(type)
                    .append("&").append("ID=").append(ID)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            model = gson.fromJson(Json, new TypeToken<MessageModel.MessageDetailModel>(){}.getType());
        }catch (Exception ex){

        }
        return model;
    }

    /**
     * 消息安装为已读
     * @param UserID
     * @param password
     * @return
     */
    public MessageModel.MessageInfo UserMessageInstallRead(int UserID, String password){
        // Returned as-is on failure. No MessageCode is set in the catch, so callers see
        // MessageInfo's default code.
        MessageModel.MessageInfo model = new MessageModel.MessageInfo();
        try {
            String url = new StringBuffer()
                    .append(Global.api_url).append("User/APIUSERMESSAGINSTALLERED.ashx")
                    .toString();
            // Only the credentials are sent, with no message id.
            String post = new StringBuffer()
                    .append("uid=").append(UserID)
                    .append("&").append("password=").append(Uri.encode(password))
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            model = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
        }catch (Exception ex){

        }
        return model;
    }
}
