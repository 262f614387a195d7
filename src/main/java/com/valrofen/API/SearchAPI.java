package com.valrofen.API;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.SearchModel.ESShirdpartyModel;
import com.valrofen.model.SearchModel.SearchModelList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchAPI {

	private String Json;
	private Gson gson = new Gson();

	/**
	 * 搜索的列表
	 * @param keywords 搜索关键词
	 * @param type 0 模糊搜索,1 精准搜索
	 * @param NodeCode 节点代码
	 * @param Time 搜索时间 1 今天,2 近3日,3 一周,4 一个月
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<SearchModelList> SearchList(int UserID,String Password,String keywords,int type,String NodeCode,int Time,int FileType,String precise,int pageIndex,int pageSize){
		return SearchList(UserID, Password, keywords, type, NodeCode, Time, FileType,0,precise, pageIndex, pageSize);
	}

	/**
	 * 搜索的列表
	 * @param keywords 搜索关键词
	 * @param type 0 模糊搜索,1 精准搜索
	 * @param NodeCode 节点代码
	 * @param Time 搜索时间 1 今天,2 近3日,3 一周,4 一个月
	 * @param order 排序 0 综合排序,1 文件大小从大到小,2 按文件大小从小到大
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<SearchModelList> SearchList(int UserID,String Password,String keywords,int type,String NodeCode,int Time,int FileType,int order,String precise,int pageIndex,int pageSize){
		List<SearchModelList> dataList = new ArrayList<SearchModelList>();
		try {
			Json = HttpMethod.Url_Post(Global.api_url + "APISEARCHLIST.ashx", "name="+Global.encodeUrl(keywords)+"&type="+type+"&nodecode="+NodeCode+"&time="+Time+"&filetype="+FileType+"&order="+order+"&precise="+precise+"&pageindex="+pageIndex+"&pagesize="+pageSize+"&uid="+UserID+"&password="+Uri.encode(Password));
			dataList = gson.fromJson(Json, new TypeToken<List<SearchModelList>>(){}.getType());
		} catch (Exception e) {
			return dataList;
		}
		return dataList;
	}

	public List<ESShirdpartyModel> SearchHint(int UserID, String Password, String keywords){
		List<ESShirdpartyModel> dataList = new ArrayList<ESShirdpartyModel>();
		try {
			Json = HttpMethod.Url_Post(Global.api_url + "APISEARCHTHINKLIST2.ashx", Global.encodeUrl("uid="+UserID)+"&password="+Uri.encode(Password)+"&name="+URLEncoder.encode(keywords, "UTF-8"));
			dataList = gson.fromJson(Json, new TypeToken<List<ESShirdpartyModel>>(){}.getType());
		} catch (Exception e) {
			return dataList;
		}
		return dataList;
	}

}
