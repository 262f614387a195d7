/*
 * Posts the user's id and password to the shop address endpoint and maps the JSON reply to a
 * v_UserAddress, returning an empty one when anything in the request or parsing throws.
 */
package com.valrofen.API.Shop;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.Shop.UserAddressModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UserAddressAPI {

    private String Json;
    private Gson gson = new Gson();

    /**
     * 获取用户地址信息
     */
    public UserAddressModel.v_UserAddress UserAddressInfo(int UserID,String Password) {
        UserAddressModel.v_UserAddress info = new UserAddressModel.v_UserAddress();
        try{
            // The password is percent-encoded with Uri.encode, so characters such as & or = can't
            // split the form body into extra fields.
            Json = HttpMethod.Url_Post(Global.api_shop_url+ "API/APIDETAILADDRESSGET.ashx", "uid="+UserID+"&password="+Uri.encode(Password));
            info = gson.fromJson(Json, new TypeToken<UserAddressModel.v_UserAddress>() {}.getType());
        } catch (Exception e){
            info= new UserAddressModel.v_UserAddress();
        }
        return info;
    }

}
