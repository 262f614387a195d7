/*
 * Stores a share URL in the app's private SharedPreferences and hands it out once. getShareUrl
 * reads the stored value and then clears it, so a second call returns an empty string until
 * saveShareUrl stores a new URL. All state lives in static fields shared by every instance.
 */
package com.valrofen.common;

import android.content.Context;
import android.content.SharedPreferences;

//分享参数设置
public class ShareUrlSetUtil {
    private static String ShareUrl="";
    private static SharedPreferences.Editor writeShare;
    private static SharedPreferences fetchShare;

    public String getShareUrl(Context mContext) {
        // If reading throws, the exception is swallowed and the value last held in the static
        // field is returned.
        fetchShare =mContext.getSharedPreferences(Global.DataSaveName, Context.MODE_PRIVATE);
        try {
            ShareUrl = fetchShare.getString(Global.ShareUrlName, "");
            saveShareUrl("", mContext);//获取完原去除
        }catch(Exception e){

        }
        return ShareUrl;
    }

    //分享参数保存
    public void saveShareUrl( String Data, Context mContext){
        try{
            fetchShare =mContext.getSharedPreferences(Global.DataSaveName, Context.MODE_PRIVATE);
            writeShare = fetchShare.edit();
            writeShare.putString(Global.ShareUrlName,Data);
            // apply writes to disk asynchronously, but the in-memory value updates at once, so an
            // immediate read sees it.
            writeShare.apply();
        }catch(Exception e){

        }
    }
}
