/*
 * Wraps the server's verification-code endpoints. Each method builds a request from Global.api_url
 * plus a fixed handler path, sends it through HttpMethod, and parses the JSON reply with Gson into
 * a MessageInfo. The shared Json field only holds the most recent raw reply. On any exception the
 * caller gets a fresh MessageInfo whose MessageCode is -1.
 */
package com.valrofen.API;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.MessageModel.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 验证码相关的接口
 **/
public class CodeAPI {
    private String Json;
    private Gson gson=new Gson();

    public MessageInfo Code(int CodeType,String Account){
        MessageInfo messageInfo=new MessageInfo();
        try {
            // Only Account is percent-encoded as UTF-8, so a value such as "a b" is sent as a+b.
            // CodeType is an int and is appended as-is.
            Json=HttpMethod.Url_Get(Global.api_url+"Code/APISECURITYCODE.ashx?codetype="+CodeType+"&account="+java.net.URLEncoder.encode(Account,"UTF-8"));
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            // The assignment above runs only after a successful parse. So here messageInfo is
            // still the new default object, and setting -1 on it is what marks the failure.
            messageInfo.MessageCode=-1;
        }

        return messageInfo;
    }

    public MessageInfo GetCode(String Account,String Code){
        MessageInfo messageInfo=new MessageInfo();
        try {
            Json=HttpMethod.Url_Get(Global.api_url+"Code/APICODEGET.ashx?code="+Code+"&accounts="+Account);
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    public MessageInfo VipPastDueCode(int type,int uid,String pwd,String VipName,String VipDueDate){
        MessageInfo messageInfo=new MessageInfo();
        try {
            Json=HttpMethod.Url_Post(Global.api_url+"Code/APIVIPPASTDUESENDMESSAGE.ashx",new StringBuffer().append("type=").append(type).append("&uid=").append(uid).append("&pwd=").append(Uri.encode(pwd))
                    .append("&vip_name=").append(VipName).append("&vip_due_date=").append(VipDueDate).toString());
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }
        
}
