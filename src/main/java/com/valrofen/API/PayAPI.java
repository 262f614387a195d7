/*
 * Talks to the payment handlers under PAY/: starting a payment, two ways of checking or reporting
 * a payment's state, redeeming a CDK, fetching a recharge order and requesting a withdrawal. Every
 * call is a form POST whose body carries uid and the payment password, the password encoded with
 * Uri.encode. Every reply is parsed with Gson. No exception reaches the caller; the returned
 * object carries MessageCode -1 instead.
 */
package com.valrofen.API;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.MessageModel.MessageInfo;
import com.valrofen.model.PayModel.PayAppInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;

/**
 * 支付接口
 **/
public class PayAPI {
    private String Json;
    private Gson gson=new Gson();

    /**
     * 提交支付请求，并获取到付款编码
     */
    public PayAppInfo submitPay(int UserID ,String PayPWD, String RequestPayType, String PayType, int payCots, int VipID){

        PayAppInfo payAppInfo=new PayAppInfo();
        try {
            // The reply is read as PayAppInfo, which also has a MessageCode, so the catch below
            // marks failure on it the same way as for MessageInfo.
            Json=HttpMethod.Url_Post(Global.api_url+"PAY/APIPAY.ashx",new StringBuffer().append("uid=").append(UserID).append("&pwd=").append(Uri.encode(PayPWD))
                    .append("&requestpaytype=").append(RequestPayType).append("&paytype=").append(PayType).append("&paycots=").append(payCots).append("&vipid=").append(VipID).toString());
            payAppInfo=gson.fromJson(Json,new TypeToken<PayAppInfo>(){}.getType());
        }catch (Exception e){
            payAppInfo.MessageCode=-1;
        }
        return payAppInfo;
    }

    /**
     * 获取支付状态
     */
    public MessageInfo setGetPay(int UserID, String PayPWD, String OrderNumber){
        MessageInfo messageInfo=new MessageInfo();
        try {
            // This overload posts to APIPAYREQUEST and sends only the order number.
            Json=HttpMethod.Url_Post(Global.api_url+"PAY/APIPAYREQUEST.ashx",new StringBuffer().append("uid=").append(UserID).append("&pwd=").append(Uri.encode(PayPWD))
                    .append("&ordernumber=").append(OrderNumber).toString());
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    /**
     * Same name and first three arguments as the overload above, but this one posts to
     * APIPAYREQUESTSTATE and adds the third-party order number and Flag.
     */
    public MessageInfo setGetPay(int UserID, String PayPWD, String OrderNumber, String ThirdPayOrderNumber, int Flag){
        MessageInfo messageInfo=new MessageInfo();
        try {
            Json=HttpMethod.Url_Post(Global.api_url+"PAY/APIPAYREQUESTSTATE.ashx",new StringBuffer().append("uid=").append(UserID).append("&pwd=").append(Uri.encode(PayPWD))
                    .append("&ordernumber=").append(OrderNumber).append("&third_pay_ordernumber=").append(ThirdPayOrderNumber)
                    .append("&flag=").append(Flag).toString());
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    /**
     * CDK 接口
     */
    public MessageInfo submitPayCdk(int UserID, String PayPwd, String Cdk, String CdkPwd){
        MessageInfo messageInfo=new MessageInfo();
        try {
            Json=HttpMethod.Url_Post(Global.api_url+"PAY/APICDK.ashx",new StringBuffer().append("uid=")
            .append(UserID).append("&pwd=").append(Uri.encode(PayPwd)).append("&cdk=").append(Cdk).append("&cdkpwd=").append(CdkPwd).toString());
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    /**
     * 获取充值的订单信息
     */
    public MessageInfo submitPayOrder(int UserID,String PayPwd, String PayOrder,String OrderType){
        MessageInfo messageInfo=new MessageInfo();
        try {
            // PayOrder is sent as ordernumber and OrderType as paytype.
            Json=HttpMethod.Url_Post(Global.api_url+"PAY/APIPAYORDERGET.ashx",new StringBuffer().append("uid=")
            .append(UserID).append("&pwd=").append(Uri.encode(PayPwd)).append("&ordernumber=").append(PayOrder).append("&paytype=").append(OrderType).toString());
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    /**
     * 提现接口
     */
    public MessageInfo submitWithdrawDeposit(int UserID, String PayPwd, String PayType, int Cost, String Account, String UserName, String Mobile){
        MessageInfo messageInfo=new MessageInfo();
        try {
            // The body is built from three differently encoded parts. uid, paytype, cost and
            // mobile go through Global.encodeUrl as one block, the password through Uri.encode,
            // and account and username through URLEncoder with UTF-8. The two encoders differ on
            // spaces: Uri.encode turns "a b" into a%20b, while URLEncoder gives a+b.
            Json=HttpMethod.Url_Post(Global.api_url+"PAY/APIWITHDRAWDEPOSIT.ashx",Global.encodeUrl(new StringBuffer().append("uid=").append(UserID)
                    .append("&paytype=").append(PayType).append("&cost=").append(Cost).append("&mobile=").append(Mobile).toString())
                    + "&pwd=" + Uri.encode(PayPwd) + "&account=" + URLEncoder.encode(Account, "UTF-8") + "&username=" + URLEncoder.encode(UserName, "UTF-8"));
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            // The UnsupportedEncodingException that URLEncoder.encode declares also lands here,
            // along with network and parse errors.
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }
}
