/*
 * Posts a level id with the user's id and password to the vehicle lookup endpoint and maps the
 * JSON array reply to a list of VinLyVehicleInfo.
 */
package com.valrofen.API.Vin;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.VinLyVehicleModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VinLyVehicleAPI {

    private String Json;
    private Gson gson = new Gson();

    /**
     * 车型ID获取车型
     */
    public List<VinLyVehicleModel.VinLyVehicleInfo> GetVinLevelID(int UserID, String Password, String LevelID) {
        List<VinLyVehicleModel.VinLyVehicleInfo> list = new ArrayList<VinLyVehicleModel.VinLyVehicleInfo>();
        try {
            StringBuffer Url = new StringBuffer().append(Global.api_WnKuApi_url).append("API/VIN/APIVINLEVELIDVEHICLEGET.ashx");
            StringBuffer Obj = new StringBuffer().append("level_id=").append(LevelID).append("&uid=").append(UserID).append("&pwd=").append(Password);
            Json = HttpMethod.Url_Post(Url.toString(), Obj.toString());
            // On any exception the initial empty list is returned. A null result from Gson is
            // passed back as null, since there is no null check like the one in
            // VinAPI.GetVinLevelID.
            list = gson.fromJson(Json, new TypeToken<List<VinLyVehicleModel.VinLyVehicleInfo>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }


}
