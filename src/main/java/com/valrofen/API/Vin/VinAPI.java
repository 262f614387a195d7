/*
 * Posts to two VIN endpoints under Global.api_WnKuApi_url. One sends a base64 image and gets back
 * the recognised VIN; the other sends a VIN and gets matching vehicle entries. The second copes
 * with replies that are either a JSON array or a single object by parsing the stored Json body
 * twice. Failures give an empty model or an empty list.
 */
package com.valrofen.API.Vin;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.LyVinImgModel;
import com.valrofen.model.VinLyVehicleModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VinAPI {
    private String Json;
    private Gson gson = new Gson();

    /**
     * 根据图片获取车辆识别码
     */
    public LyVinImgModel.VinImgJson GetVinImg(int UserID,String Password,String ImgBaser64){
        LyVinImgModel.VinImgJson json =new LyVinImgModel.VinImgJson();
        try {
            StringBuffer Url=new StringBuffer().append(Global.api_WnKuApi_url).append("API/VIN/APIVINIMGGET.ashx");
            // The base64 text is URL-encoded because its + and = characters would otherwise be
            // misread in a form body, where + means a space.
            StringBuffer Obj=new StringBuffer().append("uid=").append(UserID).append("&pwd=").append(Password).append("&ImgBase64=").append(URLEncoder.encode(ImgBaser64, "UTF-8"));
            Json = HttpMethod.Url_Post(Url.toString(), Obj.toString());
            json = gson.fromJson(Json, new TypeToken<LyVinImgModel.VinImgJson>() {
            }.getType());
        } catch (Exception e) {
            json =new LyVinImgModel.VinImgJson();
        }
        return json;
    }


    /**
     * 根据车辆识别码获取车型ID
     */
    public List<VinLyVehicleModel.VinLyVehicleInfo> GetVinLevelID(int UserID,String Password,String Vin){
        List<VinLyVehicleModel.VinLyVehicleInfo> list = new ArrayList<VinLyVehicleModel.VinLyVehicleInfo>();
        try {
            StringBuffer Url=new StringBuffer().append(Global.api_WnKuApi_url).append("API/VIN/APIVINGET.ashx");
            StringBuffer Obj=new StringBuffer().append("vin=").append(Vin).append("&uid=").append(UserID).append("&pwd=").append(Password);
            Json = HttpMethod.Url_Post(Url.toString(), Obj.toString());
            list = gson.fromJson(Json, new TypeToken<List<VinLyVehicleModel.VinLyVehicleInfo>>() {
            }.getType());

        } catch (JsonSyntaxException e) {
            // Not an array: try the single-object form below
        } catch (Exception e) {
            // Any failure other than a JSON syntax error, such as the request throwing, ends here
            // with the still-empty list and skips the single-object attempt.
            return list;
        }
        if(list==null){
            list = new ArrayList<VinLyVehicleModel.VinLyVehicleInfo>();
        }
        try{
            // Empty list: the response may be a single object instead of an array
            if(list.size()<1){
                // For a single JSON object reply, the array parse threw, so this parse fills the
                // list with one entry. A reply of [] also reaches here, fails to parse as an
                // object, and the swallowed exception leaves the list empty.
                VinLyVehicleModel.VinLyVehicleInfo info = gson.fromJson(Json, new TypeToken<VinLyVehicleModel.VinLyVehicleInfo>() {
                }.getType());
                if(info!=null){
                    list.add(info);
                }
            }
        }catch (Exception e){

        }
        return list;
    }

}
