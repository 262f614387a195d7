/*
 * Wraps the article service's HTTP endpoints: each method builds a URL under
 * Global.api_article_url, sends it through HttpMethod with GET or POST, and maps the JSON reply
 * with Gson into article lists, a single article, a collect list or a MessageInfo. Exceptions
 * never leave these methods: lists fall back to an empty ArrayList, an article to a blank
 * Articleinfo and a MessageInfo to one with MessageCode -1. GetCollect, AddCollect and DelCollect
 * all funnel into UserCollect, which chooses the query by type.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.ArticleModel.Articleinfo;
import com.valrofen.model.ArticleModel.UserCollectInfo;
import com.valrofen.model.MessageModel.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ArticleAPI {
	/**
	 * Scratch fields rewritten by every call, so they only hold the last request's URL and reply.
	 */
	private String url, Json;
	private Gson gson = new Gson();
	public List<Articleinfo> ArticleList(int TUid, int Uid, String Pwd, int ID, int NewsID, int CategoryID, int ColumnID, 
			int ColumnParentID,String SearchKey, int PageIndex, int PageSize){
		List<Articleinfo> newlist = null;
		
		try {
			url = Global.api_article_url+"API/Article/API8848ARTICLELIST.ashx";
			// Body for the POST; the values, SearchKey included, are concatenated raw and the
			// whole string is then passed through Global.encodeUrl.
			String Params = "tuid="+TUid+"&uid="+Uid+"&pwd="+Pwd+"&id="+ID+"&news_id="+NewsID+"&category_id="+CategoryID+"&column_id="+ColumnID+"&column_parent_id="+ColumnParentID+
					"&search="+SearchKey+"&pageindex="+PageIndex+"&pagesize="+PageSize;
			Params = Global.encodeUrl(Params);
			Json = HttpMethod.Url_Post(url, Params);
			// The anonymous TypeToken subclass keeps the generic List<Articleinfo> type so Gson
			// can build the elements.
			newlist = gson.fromJson(Json, new TypeToken<List<Articleinfo>>() {
			}.getType());
		} catch (Exception e) {
			newlist = new ArrayList<>();
		}
		return newlist;
	}
	
	//文章明细
	public Articleinfo ArticleInfo(int Tuid, String Pwd, int ID){
		Articleinfo article=new Articleinfo();
		
		try {
			url = Global.api_article_url+"API/Article/API8848ARTICLEDETAIL.ashx?uid="+Tuid+"&pwd="+Pwd+"&id="+ID;
			Json = HttpMethod.Url_Get(url);
			article = gson.fromJson(Json, new TypeToken<Articleinfo>() {
			}.getType());
		} catch (Exception e) {
			article = new Articleinfo();
		}
		
		return article;
	}
	
	//赞一个
	public MessageInfo ArticleZan(int Uid,String Pwd, int ID){
		MessageInfo mi = new MessageInfo();
		try{
			url = Global.api_article_url+"API/Article/API8848ARTICLEDETAILZANCAI.ashx?uid="+Uid+"&pwd="+Pwd+"&id="+ID;
			Json = HttpMethod.Url_Get(url);
			mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		}catch(Exception ex){
			// mi is created before the try so a failure still returns an object, marked with
			// MessageCode -1.
			mi.MessageCode = -1;
		}
		return mi;
	}
	
	//用户文章收藏列表
	public List<UserCollectInfo> ArticleUserCollectList(int ClassifyID, int Uid, String Pwd, int ColumnID, int ColumnParentID, int PageIndex, int PageSize){
		List<UserCollectInfo> clist=null;
		try{
			url = Global.api_article_url+"API/Article/API8848ARTICLEUSERCOLLECTLIST.ashx?classify_id="+ClassifyID+"&uid="+Uid+"&pwd="+Pwd+"&column_id="+ColumnID+"&column_parent_id="+ColumnParentID+"&pageindex="+PageIndex+"&pagesize="+PageSize;
			Json = HttpMethod.Url_Get(url);
			clist=gson.fromJson(Json, new TypeToken<List<UserCollectInfo>>(){}.getType());
			
		}catch (Exception ex){
			clist=new ArrayList<>();
		}
		return clist;
	}
	//GET收藏 type=1  param:id=给资讯id
	public MessageInfo GetCollect(int Uid,String Pwd, int ID){
		return UserCollect(Uid,Pwd,1,"",ID);
	}
	//ADD收藏 type=2  param:id=给资讯id
	public MessageInfo AddCollect(int Uid, String Pwd, int ID) {
		return UserCollect(Uid,Pwd,2,"",ID);
	}
	//DEL取消收藏 type=3  param:idarray
	public MessageInfo DelCollect(int Uid, String Pwd, String ID){
		return UserCollect(Uid,Pwd,3,ID,0);
	}


	/**
	 * Type picks the payload: 3 sends Param as idarray and ignores pID, any other type sends pID
	 * as id and ignores Param; e.g. AddCollect(7, pwd, 42) ends the URL with &type=2&id=42.
	 */
	public MessageInfo UserCollect(int Uid, String Pwd, int Type, String Param, int pID){
		MessageInfo mi = new MessageInfo();
		try{
			
			url = Global.api_article_url+"API/Article/API8848ARTICLEUSERCOLLECTOPERATE.ashx?uid="+Uid+"&pwd="+Pwd+"&type="+Type+
					((Type==3)?"&idarray="+Param:"&id="+pID);
			// Strips leading and trailing whitespace, such as spaces carried in at the end of
			// Param.
			url=url.trim();
			Json = HttpMethod.Url_Get(url);
			mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		}catch(Exception ex){
			mi.MessageCode = -1;
		}
		return  mi;

	}
}
