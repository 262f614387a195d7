/*
 * Fetches ranking entries by GET, passing the type and time codes in the query string, and parses
 * the JSON reply into RankingInfo objects with Gson.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.RankingModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RankingAPI {

	private String Json;
	private Gson gson = new Gson();
	
	/**
	 * 排行榜
	 * @param type  1 热门,2 下载推荐,3 会员推荐
	 * @param Time 1 今天,2 近3日,3 一周,4 一个月
	 * @return
	 */
	public List<RankingModel.RankingInfo> RankingList(int type,int Time){
		// Stays null if the request or the parse throws, and Gson also yields null for an empty
		// body, so callers must check for null.
		List<RankingModel.RankingInfo> rankingList = null;
		try {
			Json = HttpMethod.Url_Get(Global.api_url + "APIRANKINGLIST.ashx?type="+type+"&time="+Time);
			rankingList = gson.fromJson(Json, new TypeToken<List<RankingModel.RankingInfo>>(){}.getType());
		} catch (Exception e) {
			return rankingList;
		}
		return rankingList;
	}
}
