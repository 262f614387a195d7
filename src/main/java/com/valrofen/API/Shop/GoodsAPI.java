/*
 * Fetches shop goods data over HTTP GET: a paged, searchable goods list, one goods item's detail,
 * and that item's files, parameter entries and applications. Each comes from its own endpoint
 * under Global.api_shop_url. Every method builds the URL, stores the response body in the shared
 * Json field, and lets Gson map it to the model type through a TypeToken. Any exception from
 * encoding, the request or parsing is swallowed, and a fresh empty model or empty list is returned
 * instead, so callers get no error signal beyond empty data.
 */
package com.valrofen.API.Shop;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.Shop.GoodsApply;
import com.valrofen.model.Shop.GoodsModel;
import com.valrofen.model.Shop.GoodsScore;
import com.valrofen.model.Shop.ShopFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GoodsAPI {

    /**
     * Holds the body of the most recent response. Each call overwrites it, so calls on one
     * instance from several threads would share it.
     */
    private String Json;
    private Gson gson = new Gson();

    /**
     * 产品列表
     */
    public GoodsModel.GoodsJson GoodsList(String Search,int pageIndex,int pageSize) {
        GoodsModel.GoodsJson info=new GoodsModel.GoodsJson();
        String Url="";
        try {
            // URLEncoder.encode throws for a null Search, which lands in the catch and yields an
            // empty GoodsJson. A search of "a b" is sent as "a+b".
            Url=Global.api_shop_url+ "API/APILIST.ashx?search="+URLEncoder.encode(Search, "UTF-8")+"&pageindex="+pageIndex+"&pagesize="+pageSize;
            Json = HttpMethod.Url_Get(Url);
            // If Gson returns null, for example on a null body, null is returned, because the
            // default object has already been replaced.
            info = gson.fromJson(Json, new TypeToken<GoodsModel.GoodsJson>() {
            }.getType());
        } catch (Exception e) {
            info=new GoodsModel.GoodsJson();
        }
        return info;
    }

    /**
     * 产品详情
     */
    public GoodsModel.v_Goods GoodsInfo(int id){
        GoodsModel.v_Goods info=new GoodsModel.v_Goods();
        try {
            // The id is appended as given, so 0 or a negative id is sent unchanged and left for
            // the server to answer.
            Json = HttpMethod.Url_Get(Global.api_shop_url + "API/APIDETAIL.ashx?id="+id);
            info=gson.fromJson(Json, new TypeToken<GoodsModel.v_Goods>() {
            }.getType());
        } catch (Exception e) {
            info=new GoodsModel.v_Goods();
        }
        return info;
    }

    /**
     * 产品文件
     */
    public  List<ShopFile.v_File> ShopFile(int id) {
        // The pre-built list is only what callers get when the try fails; a successful parse
        // replaces it with Gson's list.
        List<ShopFile.v_File> list = new ArrayList<ShopFile.v_File>();
        try {
            Json = HttpMethod.Url_Get(Global.api_shop_url+ "API/APIDETAILFILE.ashx?id="+id);
            list = gson.fromJson(Json, new TypeToken<List<ShopFile.v_File>>() {
            }.getType());
        } catch (Exception e) {
            list = new ArrayList<ShopFile.v_File>();
        }
        return list;
    }

    /**
     * 获取产品参数列表
     */
    public List<GoodsScore.v_GoodsScore> GoodsScore(int id) {
        List<GoodsScore.v_GoodsScore> list =  new ArrayList<GoodsScore.v_GoodsScore>();
        try{
            Json = HttpMethod.Url_Get(Global.api_shop_url+ "API/APIDETAILSCORE.ashx?id="+id);
            list = gson.fromJson(Json, new TypeToken<List<GoodsScore.v_GoodsScore>>() {
            }.getType());
        }catch (Exception e) {
            list =  new ArrayList<GoodsScore.v_GoodsScore>();
        }
        return list;
    }

    /**
     * 申请列表
     */
    public List<GoodsApply.v_GoodsApply> GoodsApply(int id) {
        List<GoodsApply.v_GoodsApply> list =  new ArrayList<GoodsApply.v_GoodsApply>();
        try{
            Json = HttpMethod.Url_Get(Global.api_shop_url+ "API/APIDETAILAPPLY.ashx?id="+id);
            list = gson.fromJson(Json, new TypeToken<List<GoodsApply.v_GoodsApply>>() {
            }.getType());
        }catch (Exception e) {
            list =  new ArrayList<GoodsApply.v_GoodsApply>();
        }
        return list;
    }
}
