/*
 * Sends the same request as VinUserAPI.GetVinUserHistory, to the same endpoint with the same uid
 * and pwd body, but maps the reply to VinUserHistoryInfo entries, so only fields matching that
 * model are filled.
 */
package com.valrofen.API.Vin;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.VinUserHistoryModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VinUserHistoryAPI {

    private String Json;
    private Gson gson = new Gson();
    /**
     * 获取用户历史记录
     */
    public List<VinUserHistoryModel.VinUserHistoryInfo> GetVinUserHistory(int UserID, String Password) {
        List<VinUserHistoryModel.VinUserHistoryInfo> list = new ArrayList<VinUserHistoryModel.VinUserHistoryInfo>();
        try {
            StringBuffer Url = new StringBuffer().append(Global.api_WnKuApi_url).append("API/VIN/APIVINLEVELIDVEHICLEUSERGET.ashx");
            StringBuffer Obj = new StringBuffer().append("uid=").append(UserID).append("&pwd=").append(Password);
            Json = HttpMethod.Url_Post(Url.toString(), Obj.toString());
            // Gson skips JSON fields the target class lacks, so a reply shaped for another model
            // still parses, with unmatched fields left at their defaults.
            list = gson.fromJson(Json, new TypeToken<List<VinUserHistoryModel.VinUserHistoryInfo>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }

}
