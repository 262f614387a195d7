/*
 * Wraps the message endpoints: listing and reading messages, a detail action, listing and posting
 * replies, publishing a reward task, and listing a user's personal messages. Each method builds a
 * GET URL or a POST body from Global.api_url, sends it through HttpMethod and parses the reply
 * with Gson. The shared Json field keeps only the most recent raw reply. List methods return their
 * initial empty list on error, and MessageInfo methods set MessageCode to -1.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.MessageModel.MessageInfo;
import com.valrofen.model.MessageModel.MessageJsonModel;
import com.valrofen.model.NewsModel.NewsInfo;
import com.valrofen.model.NewsModel.NewsJsonListApp2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息相关的接口
 **/
public class MessageAPI {
    private String Json;
    private Gson gson=new Gson();

    /**
     * 获取消息列表
     */
    public List<NewsJsonListApp2> messageList (String search, int status, int HostUid, int UserID, int PageIndex, int PageSize){
        List<NewsJsonListApp2> messageJsonModels=new ArrayList<NewsJsonListApp2>();
        try {
            // The whole assembled URL, host and path included, passes through Global.encodeUrl.
            // This is the only GET in the class handled that way, and search is the one free-text
            // value in it.
            Json=HttpMethod.Url_Get(Global.encodeUrl(new StringBuffer().append(Global.api_url).append("APIMESSAGELIST.ashx?").append("search=").append(search).append("&status=").append(status)
                    .append("&hostid=").append(HostUid).append("&uid=").append(UserID).append("&pageindex=").append(PageIndex).append("&pagesize=").append(PageSize).toString()));
            // If the body is empty or the JSON literal null, Gson returns null, which replaces the
            // empty list created above.
            messageJsonModels=gson.fromJson(Json,new TypeToken<List<NewsJsonListApp2>>(){}.getType());
        }catch (Exception e){
        }
        return messageJsonModels;
    }


    /**
     * 获取详情
     */
    public NewsInfo messageDetail(int ID){
        // On failure the default NewsInfo is returned with nothing set and no error marker.
        NewsInfo newsInfo=new NewsInfo();
        try {
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APIMESSAGEDETAIL.ashx?").append("id=").append(ID).toString());
            newsInfo=gson.fromJson(Json,new TypeToken<NewsInfo>(){}.getType());
        }catch (Exception e){

        }
        return newsInfo;
    }


    /**
     * 消息详情设置操作，type为2时附带留言信息
     */
    public MessageInfo messageDetailSet(int ID, int type, int UserID, int MagID, int MagUid){
        // On any exception, including a malformed reply, set keeps its default and gets
        // MessageCode -1.
        MessageInfo set=new MessageInfo();
        try {
            StringBuffer stringBuffer=new StringBuffer();
            stringBuffer.append(Global.api_url);
            stringBuffer.append("APIMESSAGEDETAILSET.ashx?");
            stringBuffer.append("id=").append(ID);
            stringBuffer.append("&type=").append(type);
            stringBuffer.append("&uid=").append(UserID);
            // magid and maguid are sent only for type 2; for any other type MagID and MagUid are
            // ignored. For example, type 1 yields just id, type and uid.
            if(type==2){
                stringBuffer.append("&magid=").append(MagID);
                stringBuffer.append("&maguid=").append(MagUid);
            }

            Json=HttpMethod.Url_Get(stringBuffer.toString());
            set=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            set.MessageCode=-1;
        }
        return set;
    }


    /**
     * 用户留言列表
     */
    public List<MessageJsonModel> messageDetailAnswerList(int ID, int MagID, int PageIndex, int PageSize){
        List<MessageJsonModel> messageJsonModels=new ArrayList<MessageJsonModel>();
        try {
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APIMESSAGEDETAILANSWER.ashx?").append("id=").append(ID).append("&magid=").append(MagID)
                    .append("&pageindex=").append(PageIndex).append("&pagesize=").append(PageSize).toString());
            messageJsonModels=gson.fromJson(Json,new TypeToken<List<MessageJsonModel>>(){}.getType());
        }catch (Exception e){
        }
        return messageJsonModels;
    }


    /**
     * 添加留言信息
     */
    public MessageInfo messageDetailAnswerAdd(int ID, int type, int MagID, int UserID, int MagUid, String Message){
        MessageInfo messageInfo=new MessageInfo();
        try {
            // This method posts with HttpMethod.ByPost rather than Url_Post. The URL carries no
            // query, and all values travel in the body.
            StringBuffer stringBufferUrl=new StringBuffer().append(Global.api_url).append("APIMESSAGEDETAILANSWERADD.ashx");
            StringBuffer stringBufferPram=new StringBuffer().append("id=").append(ID)
                    .append("&type=").append(type).append("&magid=").append(MagID)
                    .append("&uid=").append(UserID)
                    .append("&maguid=").append(MagUid)
                    .append("&message=").append(Global.encodeUrl(Message));
            // Only the free-text message was passed through Global.encodeUrl; the other values are
            // plain ints.
            Json=HttpMethod.ByPost(stringBufferUrl.toString(),stringBufferPram.toString());

            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo=new MessageInfo();
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    /**
     * 悬赏任务发布
     */
    public MessageInfo messageTaskAdd(int UserID,String PayPwd, int HostUserID, int Cost, String Title, String Message, String DescribeImg){
        MessageInfo messageInfo=new MessageInfo();
        try{
            StringBuffer stringBufferUrl=new StringBuffer().append(Global.api_url).append("User/APIMESSAGEADD.ashx");
            // HostUserID is sent under the name type. The whole body, including the password and
            // text fields, goes through Global.encodeUrl in one pass after it is assembled.
            StringBuffer stringBufferPram=new StringBuffer().append("uid=").append(UserID)
                    .append("&password=").append(PayPwd)
                    .append("&type=").append(HostUserID)
                    .append("&cost=").append(Cost)
                    .append("&title=").append(Title)
                    .append("&describeimg=").append(DescribeImg)
                    .append("&describe=").append(Message);
            Json=HttpMethod.Url_Post(stringBufferUrl.toString(),Global.encodeUrl(stringBufferPram.toString()));
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception ex){
            messageInfo=new MessageInfo();
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    /**
     * 用户个人消息列表
     */
    public List<MessageJsonModel> UserDetailMessageList(int UserID, int ThisUserID, int PageIndex, int PageSize){
        List<MessageJsonModel> messageJsonModels=new ArrayList<MessageJsonModel>();
        try {
            // UserID is sent as userid and ThisUserID as uid. In the other methods of this class,
            // uid carries UserID instead.
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("UserDetail/APIUSERMESSAGELIST.ashx?").append("userid=")
                    .append(UserID).append("&uid=").append(ThisUserID).append("&pageindex=").append(PageIndex)
                    .append("&pagesize=").append(PageSize).toString());
            messageJsonModels=gson.fromJson(Json,new TypeToken<List<MessageJsonModel>>(){}.getType());
        }catch (Exception e){
        }
        return messageJsonModels;
    }
}
