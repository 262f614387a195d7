/*
 * Posts a level id, a type code and the user's credentials to the vehicle message endpoint and
 * maps the reply to a LyVehicleToolModel.Result, which stays the empty default if anything throws.
 */
package com.valrofen.API.Vin;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.LyVehicleToolModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class VinVehicleToolAPI {
    private String Json;
    private Gson gson = new Gson();

    /**
     * 根据车型ID获取车型信息
     */
    public LyVehicleToolModel.Result GetVehicleToolID(int UserID, String Password, int type, String LevelID) {
        LyVehicleToolModel.Result result = new LyVehicleToolModel.Result();
        try {
            StringBuffer Url = new StringBuffer().append(Global.api_WnKuApi_url).append("API/VIN/APIVINLEVELIDVEHICLEMESSAGEGET.ashx");
            // The type is sent as its decimal text and LevelID as given, so StringBuffer.append
            // sends a null LevelID as the text "null".
            StringBuffer Obj = new StringBuffer().append("level_id=").append(LevelID).append("&type=").append(type).append("&uid=").append(UserID).append("&pwd=").append(Password);
            Json = HttpMethod.Url_Post(Url.toString(), Obj.toString());
            result = gson.fromJson(Json, new TypeToken<LyVehicleToolModel.Result>() {
            }.getType());
        } catch (Exception e) {
        }
        return result;
    }

}
