/*
 * Wraps the shop order endpoints: listing and reading a user's orders, loading the data for the
 * order page, reading verification details, creating an order, setting its payment state, and
 * handling it. Each method POSTs a form body carrying the user id and password to one endpoint
 * under Global.api_shop_url, keeps the reply in the shared Json field, and maps it with Gson.
 * Failures are swallowed and replaced by an empty model; only the verify method marks that empty
 * model with an error code and message. Two methods send their whole body through Global.encodeUrl
 * instead of encoding single values.
 */
package com.valrofen.API.Shop;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.MessageModel;
import com.valrofen.model.PayModel;
import com.valrofen.model.Shop.UserGoodsOrderModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;

public class UserGoodsOrderAPI {

    private String Json;
    private Gson gson = new Gson();

    /**
     * 获取用户订单列表
     */
    public UserGoodsOrderModel.v_UserGoodsOrderListJson UserGoodsOrderList(
            int UserID,String Password,int CategoryType,
            String Search,int pageIndex,int pageSize)
    {
        UserGoodsOrderModel.v_UserGoodsOrderListJson info = new UserGoodsOrderModel.v_UserGoodsOrderListJson();
        try{
            // String.valueOf turns a null Search into the text "null", so unlike
            // GoodsAPI.GoodsList a null search is sent rather than failing. The trim only strips
            // whitespace at the two ends of the assembled body.
            Json = HttpMethod.Url_Post(Global.api_shop_url+ "API/APIORDERLIST.ashx", ("t=api&uid="+UserID+"&password="+Uri.encode(Password)+"&flag="+CategoryType+"&search="+URLEncoder.encode(String.valueOf(Search), "UTF-8")+"&pageindex="+pageIndex+"&pagesize="+pageSize).trim());
            info = gson.fromJson(Json, new TypeToken<UserGoodsOrderModel.v_UserGoodsOrderListJson>() {
            }.getType());
        } catch (Exception e){
            info= new UserGoodsOrderModel.v_UserGoodsOrderListJson();
        }
        return info;
    }

    /**
     * 获取用户订单详情
     */
    public UserGoodsOrderModel.v_UserGoodsOrder UserGoodsOrderInfo(int UserID,String Password,int OrderID)
    {
        UserGoodsOrderModel.v_UserGoodsOrder info = new UserGoodsOrderModel.v_UserGoodsOrder();
        try{
            // The o field carries the order id, and the password goes through Uri.encode so
            // reserved characters stay inside their own field.
            Json = HttpMethod.Url_Post(Global.api_shop_url+ "API/APIORDERDETAIL.ashx", "uid="+UserID+"&password="+Uri.encode(Password)+"&o="+OrderID);
            info = gson.fromJson(Json, new TypeToken<UserGoodsOrderModel.v_UserGoodsOrder>() {
            }.getType());
        } catch (Exception e){
            info= new UserGoodsOrderModel.v_UserGoodsOrder();
        }
        return info;
    }

    /**
     * 获取下订单页面信息
     */
    public UserGoodsOrderModel.v_UserGoodsOrder UserGoodsOrderInfoGet(int UserID,String Password,int GoodsID,int GoodsScoreID,int OrderID){
        UserGoodsOrderModel.v_UserGoodsOrder info = new UserGoodsOrderModel.v_UserGoodsOrder();
        try{
            // The g, gs and o fields send the goods id, goods parameter id and order id together,
            // so this one endpoint receives all three.
            Json = HttpMethod.Url_Post(Global.api_shop_url+ "API/APIDETAILORDERPAYGET.ashx", "uid="+UserID+"&password="+Uri.encode(Password)+"&g="+GoodsID+"&gs="+GoodsScoreID+"&o="+OrderID);
            info = gson.fromJson(Json, new TypeToken<UserGoodsOrderModel.v_UserGoodsOrder>() {
            }.getType());
        } catch (Exception e){
            info= new UserGoodsOrderModel.v_UserGoodsOrder();
        }
        return info;
    }


    /**
     * 获取订单核验信息
     */
    public UserGoodsOrderModel.v_UserGoodsOrder UserGoodsOrderVerifyInfo(int UserID,String Password,int OrderID,int type){
        UserGoodsOrderModel.v_UserGoodsOrder info = new UserGoodsOrderModel.v_UserGoodsOrder();
        try{
            // This endpoint sits under a different path from the others, and it names the order id
            // oid rather than o.
            Json = HttpMethod.Url_Post(Global.api_shop_url+ "API/SYSTEM/ORDER/APISHOPORDERDETAILVERIFY.ashx", "uid="+UserID+"&password="+Uri.encode(Password)+"&oid="+OrderID+"&type="+type);
            info = gson.fromJson(Json, new TypeToken<UserGoodsOrderModel.v_UserGoodsOrder>() {
            }.getType());
        } catch (Exception e){
            info= new UserGoodsOrderModel.v_UserGoodsOrder();
            // A MessageCode of -1 with a message lets callers tell a local failure from a server
            // reply, which the other methods here don't offer.
            info.MessageCode=-1;
            info.Message="出错了！";
        }
        return info;
    }


    /**
     * 生成订单
     */
    public MessageModel.MessageInfo UserGoodsOrderAdd
    (
     int UserID,String Password,int GoodsID,int GoodsScoreID,int Count,
     String RealName,String Phone,String CompanyName,String Occupation,String Address,String Mail,String LeaveWord
    ){
        // Returned as is when the reply parses; replaced by an empty MessageInfo if building,
        // posting or parsing throws.
        MessageModel.MessageInfo info = new MessageModel.MessageInfo();
        String UrlObj="";
        try{
            // Values are joined unencoded here. The full string is handed to Global.encodeUrl
            // below, so any encoding of the fields depends on that method.
            UrlObj="uid=" + UserID+"&password="+Password+"&g=" + GoodsID
                    + "&gs=" + GoodsScoreID + "&count=" + Count
                    + "&real_name=" + RealName + "&phone=" + Phone
                    + "&company_name=" + CompanyName + "&occupation=" + Occupation
                    + "&address=" + Address
                    + "&mail=" + Mail + "&leave_word=" + LeaveWord;
            Json = HttpMethod.Url_Post(Global.api_shop_url + "API/APIDETAILMESSAGEWRITE.ashx", Global.encodeUrl(UrlObj));
            info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>() {
            }.getType());
        } catch (Exception e){
            info= new MessageModel.MessageInfo();
        }
        return info;
    }

    /**
     * 设置订单状态
     */
    public PayModel.PayAppInfo UserGoodsOrderSet(int UserID,String Password,String type,String PayType,int GoodsID,int GoodsScoreID,int OrderID){
        PayModel.PayAppInfo info = new PayModel.PayAppInfo();
        try{
            // The type and PayType strings are appended as given, without encoding.
            Json = HttpMethod.Url_Post(Global.api_shop_url+ "API/APIDETAILORDERPAY.ashx", "uid="+UserID+"&password="+Uri.encode(Password)+"&t="+type+"&paytype="+PayType+"&g="+GoodsID+"&gs="+GoodsScoreID+"&o="+OrderID);
            info = gson.fromJson(Json, new TypeToken<PayModel.PayAppInfo>() {
            }.getType());
        } catch (Exception e){
            info= new PayModel.PayAppInfo();
        }
        return info;
    }

    /**
     * 订单处理
     */
    public MessageModel.MessageInfo UserGoodsOrderHandle
    (
            int UserID,String Password,int OrderID,int type
    ){
        MessageModel.MessageInfo info = new MessageModel.MessageInfo();
        String UrlObj="";
        try{
            // Same pattern as UserGoodsOrderAdd: raw values are joined, then passed whole through
            // Global.encodeUrl.
            UrlObj="uid=" + UserID+"&password="+Password+"&o=" + OrderID
                    + "&t=" + type;
            Json = HttpMethod.Url_Post(Global.api_shop_url + "API/APIORDERHANDLE.ashx", Global.encodeUrl(UrlObj));
            info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>() {
            }.getType());
        } catch (Exception e){
            info= new MessageModel.MessageInfo();
        }
        return info;
    }

}
