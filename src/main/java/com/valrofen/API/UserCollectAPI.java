/*
 * Fetches a user's favourites, both single items and groups, by POSTing uid, password, node code
 * and paging values to two server endpoints and parsing the JSON array with Gson. Both methods
 * return an empty list rather than null, whether the request throws or the reply parses to null.
 */
package com.valrofen.API;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.BookFavoritesModel.BookFavoritesJsonModel;
import com.valrofen.model.BookGroupFavoritesModel.BookGroupFavoritesJsonModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UserCollectAPI {

	private String Json;
	private Gson gson = new Gson();

	/**
	 *
	 * @param UserID
	 * @param Password
	 * @param NodeCode 节点代码
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public List<BookFavoritesJsonModel> UserCollectList(int UserID,String Password,String NodeCode,int pageIndex,int pageSize){
		List<BookFavoritesJsonModel> messageList = new ArrayList<BookFavoritesJsonModel>();
		try {
			// The password goes through Uri.encode and NodeCode through URLEncoder as UTF-8. A
			// null NodeCode makes URLEncoder throw, and the catch then returns the empty list.
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERCOLLECTLIST.ashx", "uid="+UserID+"&password="+Uri.encode(Password)+"&nodecode="+URLEncoder.encode(NodeCode, "UTF-8")+"&pageindex="+pageIndex+"&pagesize="+pageSize);
			messageList = gson.fromJson(Json, new TypeToken<List<BookFavoritesJsonModel>>(){}.getType());
			// Gson returns null for an empty body, so this keeps the result non-null for callers
			// that iterate over it directly.
			if (messageList == null) {
				messageList = new ArrayList<BookFavoritesJsonModel>();
			}
		} catch (Exception e) {
			return messageList;
		}
		return messageList;
	}

	public List<BookGroupFavoritesJsonModel> UserGroupCollectList(int UserID,String Password,String NodeCode,int pageIndex,int pageSize){
		List<BookGroupFavoritesJsonModel> messageList = new ArrayList<BookGroupFavoritesJsonModel>();
		try {
			// Here NodeCode is appended without encoding, so it must be form-safe, and a null
			// value is sent as "nodecode=null".
			Json = HttpMethod.Url_Post(Global.api_url + "User/APIUSERCOLLECTGROUPLIST.ashx", "uid="+UserID+"&password="+Uri.encode(Password)+"&nodecode="+NodeCode+"&pageindex="+pageIndex+"&pagesize="+pageSize);
			messageList = gson.fromJson(Json, new TypeToken<List<BookGroupFavoritesJsonModel>>(){}.getType());
			if (messageList == null) {
				messageList = new ArrayList<BookGroupFavoritesJsonModel>();
			}
		} catch (Exception e) {
			return messageList;
		}
		return messageList;
	}
}
