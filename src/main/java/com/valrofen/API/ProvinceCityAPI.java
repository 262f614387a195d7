/*
 * Loads region lists from the server: provinces through APIPROVINCE with a province id, and cities
 * through APICITY with a province id and a city id. Both methods send a GET and parse a JSON array
 * with Gson. On any error they print the stack trace and return the empty list they started with.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.ProvinceCityModel.CityInfo;
import com.valrofen.model.ProvinceCityModel.ProvinceInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市Api
 **/
public class ProvinceCityAPI {
    private String Json;
    private Gson gson=new Gson();

    /**
     * 获取省份接口
     */
    public List<ProvinceInfo> ProvinceList(int id){
        List<ProvinceInfo> provinceInfoList=new ArrayList<ProvinceInfo>();
        try {
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APIPROVINCE.ashx?provinceid=")
                    .append(id).toString());
            provinceInfoList=gson.fromJson(Json,new TypeToken<List<ProvinceInfo>>(){}.getType());
        }catch (Exception e){
            // Unlike the other API classes, errors here are printed rather than silently dropped.
            e.printStackTrace();
        }

        return provinceInfoList;
    }

    /**
     * 获取市接口
     */
    public List<CityInfo> CityList(int ProvinceID,int CityID){
        List<CityInfo> cityInfoList=new ArrayList<CityInfo>();
        try {
            // ProvinceID and CityID are appended as provinceid and cityid. For example, 5 and 0
            // give APICITY.ashx?provinceid=5&cityid=0.
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APICITY.ashx?provinceid=").append(ProvinceID).append("&cityid=").append(CityID).toString());
            cityInfoList=gson.fromJson(Json,new TypeToken<List<CityInfo>>(){}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return cityInfoList;
    }
}
