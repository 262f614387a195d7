/*
 * Fetches one book video's detail with a GET that carries the id, and parses the reply with Gson.
 * On any exception it returns a new model whose ID is 0.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.VideoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class VideoAPI {

    Gson gson = new Gson();
    String json;

    /**
     * 视频详情
     * @param ID
     * @return
     */
    public VideoModel.VideoDetailJsonModel BookVideoInfo(int ID){
        // Starts null and is replaced either by the parse result or by the catch.
        VideoModel.VideoDetailJsonModel model = null;
        try {
            String url = new StringBuffer()
                    .append(Global.api_url)
                    .append("APIBOOKVODEODETAIL.ashx").append("?")
                    .append("id=").append(ID)
                    .toString();
            json = HttpMethod.Url_Get(url);
            model = gson.fromJson(json, new TypeToken<VideoModel.VideoDetailJsonModel>(){}.getType());

        }catch (Exception ex){
            model = new VideoModel.VideoDetailJsonModel();
            // ID 0 is the failure marker callers can test.
            model.ID = 0;
        }
        return model;
    }

}
