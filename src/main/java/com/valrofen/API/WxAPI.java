/*
 * Exchanges a WeChat login code for user info. It sends the code as a GET query parameter to the
 * login endpoint and parses the JSON reply with Gson.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.WxModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 微信api
 */
public class WxAPI {

    private Gson gson = new Gson();
    private String json;
    /**
     * 微信登录
     *
     * @param code
     * @return
     */
    public WxModel.WxUserInfo getWxUserInfo_2(String code) {
        WxModel.WxUserInfo model = new WxModel.WxUserInfo();

        try {
            String url = new StringBuffer()
                    .append(Global.api_url)
                    .append("Tencent/APIWEIXINLOGIN.ashx")
                    .append("?").append("code=").append(code)
                    .toString();
            json = HttpMethod.Url_Get(url);
            model = gson.fromJson(json, new TypeToken<WxModel.WxUserInfo>() {
            }.getType());
        } catch (Exception ex) {
            // On any exception the pre-built model carries Global.Error as its message and
            // MessageCode -1, so callers check the code instead of catching an exception.
            model.Message = Global.Error;
            model.MessageCode = -1;
        }

        return model;
    }

}
