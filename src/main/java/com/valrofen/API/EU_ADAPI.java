/*
 * Supplies ad lists for an ad type, with a local database acting as a cache in front of the
 * server. EU_ADList first reads the rows for adTypeID through LocalEuAdDao. If there are none, it
 * downloads the list, stores every item and returns the server copies. Otherwise it converts the
 * stored rows and flags them as cached. EU_ADClickCount separately reports a click on one ad.
 */
package com.valrofen.API;

import android.content.Context;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.data.LocalEU_AD.LocalEuAdDao;
import com.valrofen.data.LocalEU_AD.LocalEuAdDataBase;
import com.valrofen.model.EU_ADModel.EU_ADJsonInfo;
import com.valrofen.model.local.LocalEU_AD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告调用接口
 **/
public class EU_ADAPI {
    private String Json;
    private Gson gson=new Gson();

    /**
     * 广告列表，优先读取本地缓存，没有缓存时从接口获取并写入缓存
     */
    public List<EU_ADJsonInfo> EU_ADList(Context context, int Top, int adTypeID){
        List<EU_ADJsonInfo> eu_adJsonInfo=new ArrayList<EU_ADJsonInfo>();
        LocalEuAdDao localEuAdDao= LocalEuAdDataBase.getLocalEuAdDao(context);
        List<LocalEU_AD> localEuAds=localEuAdDao.getEuAdList(adTypeID);
        Boolean _LocalExists;
        try{
            // If the DAO returns null, size() throws, and the method returns the empty list at
            // once without touching the network.
            if(localEuAds.size()>0){
                _LocalExists=true;
            }else{
               _LocalExists=false;
            }
        }catch (Exception ex){
            return eu_adJsonInfo;
        }

        EU_ADJsonInfo _EU_ADJsonInfo;
        LocalEU_AD _LocalEU_AD;
        try {
            if(!_LocalExists){
                // Once any row exists for this type, the server is not asked again here, so the
                // cache is filled only when it is empty.
                Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APIEUAD.ashx?type=0&top=").append(Top).append("&adtypeid=").append(adTypeID).toString());
                eu_adJsonInfo=gson.fromJson(Json,new TypeToken<List<EU_ADJsonInfo>>(){}.getType());
                for (int i = 0; i <eu_adJsonInfo.size() ; i++) {
                    _EU_ADJsonInfo=eu_adJsonInfo.get(i);
                    // Each row is tagged with the requested adTypeID rather than a value from the
                    // reply, so later reads for that type find it.
                    _LocalEU_AD=new LocalEU_AD(adTypeID,_EU_ADJsonInfo.ListID,_EU_ADJsonInfo.AdName,_EU_ADJsonInfo.Url,_EU_ADJsonInfo.ImagePath);
                    localEuAdDao.InsertLocalEuAD(_LocalEU_AD);
                }
            }
            else{
                for (int i = 0; i <localEuAds.size() ; i++) {
                    _LocalEU_AD=localEuAds.get(i);
                    _EU_ADJsonInfo=new EU_ADJsonInfo();
                    _EU_ADJsonInfo.adTypeID=_LocalEU_AD.getAdTypeID();
                    _EU_ADJsonInfo.ListID=_LocalEU_AD.getListID();
                    _EU_ADJsonInfo.AdName=_LocalEU_AD.getAdName();
                    _EU_ADJsonInfo.Url=_LocalEU_AD.getUrl();
                    _EU_ADJsonInfo.ImagePath=_LocalEU_AD.getImagePath();
                    // Only converted cache rows get this flag. Items returned straight from the
                    // server are left as Gson built them.
                    _EU_ADJsonInfo.isLocalCaching=true;
                    eu_adJsonInfo.add(_EU_ADJsonInfo);
                }
            }
        }catch (Exception e){

        }
        return eu_adJsonInfo;
    }

    public void EU_ADClickCount(int ListID,int UserID){
        try {
            // type=1 selects the click action on the same handler that uses type=0 for listing.
            // The reply is not read, and failures are swallowed.
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APIEUAD.ashx?type=1&listid=")
                    .append(ListID).append("&uid=").append(UserID).toString());
        }catch (Exception e){

        }
    }
}
