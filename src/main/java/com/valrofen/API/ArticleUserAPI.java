/*
 * Calls the endpoints for managing a user's own articles: list, detail, delete, audit flag, add
 * and edit. Detail, delete and audit go as GET query strings, while list, add and edit POST a body
 * built from concatenated fields. Replies are parsed with Gson; any exception gives an empty list,
 * a blank Articleinfo or a MessageInfo with MessageCode -1.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.ArticleModel.Articleinfo;
import com.valrofen.model.MessageModel.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ArticleUserAPI {
	/**
	 * Scratch fields shared by every method; each call overwrites them.
	 */
	private String url,Json;
	private Gson gson=new Gson();
	
	//用户文章列表
	public List<Articleinfo> ArticleUserList(int TUid, String Pwd, int ColumnID, int ColomnParentID, String SearchKey, int PageIndex,	int PageSize){
		List<Articleinfo> newlist = null;
		try{
			url=Global.api_article_url+"API/Article/Handle/API8848USERARTICLELIST.ashx";
			// SearchKey and the other fields are concatenated raw, then the whole body goes
			// through Global.encodeUrl before posting.
			String Params="uid="+TUid+"&pwd="+Pwd+"&column_id="+ColumnID+"&column_parent_id="+ColomnParentID+"&search="+SearchKey+"&pageindex="+PageIndex+"&pagesize="+PageSize;
			Params=Global.encodeUrl(Params);
			Json=HttpMethod.Url_Post(url, Params);
			newlist=gson.fromJson(Json, new TypeToken<List<Articleinfo>>(){}.getType());
		}catch(Exception ex){
			newlist=new ArrayList<>();
		}
		return newlist;
	}
	//用户文章明细
	public Articleinfo ArticleUserInfo(int Uid,String Pwd,int ID){
    // The catch replaces this with a new blank Articleinfo, so a failed request or parse returns
    // an empty object instead of throwing.
    Articleinfo newlist=new Articleinfo();
    	try{
    		url=Global.api_article_url+"API/Article/Handle/API8848ARTICLEUSERDETAIL.ashx?uid="+Uid+"&pwd="+Pwd+"&id="+ID;
    		Json=HttpMethod.Url_Get(url);
    		newlist = gson.fromJson(Json, new TypeToken<Articleinfo>(){}.getType());
    	}catch (Exception ex){
    		  newlist = new Articleinfo();
    	}
    return newlist;
	}
	//文章删除  id_array:文章ID
	public MessageInfo ArticleUserDel(int Uid, String Pwd, String ID_Array){
    MessageInfo mi=new MessageInfo();
    try{
    	// ID_Array is placed into the query string unchanged, in whatever form the caller
    	// supplies.
    	url=Global.api_article_url+"API/Article/Handle/API8848USERARTICLEDEL.ashx?uid="+Uid+"&pwd="+Pwd+"&id_array="+ID_Array;
    	Json=HttpMethod.Url_Get(url);
    	mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
    }catch(Exception ex){
    	mi.MessageCode = -1;
    }
    return mi;
	}
	
	//审计文章 isaudit:1启动 2禁用  
	public MessageInfo ArticleUserHandle(int Uid, String Pwd, String ID_Array, int IsAudit){
		MessageInfo mi=new MessageInfo();
		try{
			// IsAudit is sent as is_audit next to the same id_array form used by ArticleUserDel.
			url=Global.api_article_url+"API/Article/Handle/API8848USERARTICLEHANDLE.ashx?uid="+Uid+"&pwd="+Pwd+"&id_array="+ID_Array+"&is_audit="+IsAudit;
			Json=HttpMethod.Url_Get(url);
			mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		}catch(Exception ex){
			mi.MessageCode = -1;
		}
		return mi;
	}
	
	//添加文章
	public MessageInfo ArticleUserAdd(int Uid, String Pwd, int Category,int ColumnID, int ColumnParentID, String Title, String Content, String Source, String Source_Url, int IsMessage, int IsPublish, String file_json)
    {
    	MessageInfo mi = new MessageInfo();
		try{
			url=Global.api_article_url+"API/Article/Handle/API8848USERARTICLEHANADD.ashx";
			// IsMessage is sent as comment_flag and IsPublish as app_composing_type; file_json
			// goes in with the other fields before Global.encodeUrl.
			String Params="uid="+Uid+"&pwd="+Pwd+"&"
					+ "category_id="+Category+"&column_id="+ColumnID+"&column_parent_id="+ColumnParentID+"&"
					+ "source="+Source+"&source_url="+Source_Url+"&comment_flag="+IsMessage+"&"
					+ "app_composing_type="+IsPublish+"&file_json="+file_json;
			// Title and Content are encoded with URLEncoder in UTF-8 and appended after
			// Global.encodeUrl has processed the rest, so only the other fields go through that
			// helper.
			Params=Global.encodeUrl(Params)+"&title="+URLEncoder.encode(Title,"UTF-8")+"&content="+URLEncoder.encode(Content,"UTF-8");
			Json=HttpMethod.Url_Post(url, Params);
			mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		}catch(Exception ex){
			mi.MessageCode = -1;
		}
		return mi;
    }
	
	//修改文章 id记录ID category_id类别 column_id一级 column_parent_id二级 title标题 keyword关键字 describe简介 content内容 source来源 source_url来源url
	//        comment_flag是否允许评论 app_composing_type是否手机发布 file_json文章附件json
	public MessageInfo ArticleUserEdit(int Uid, String Pwd, int ID, int Category,int ColumnID, int ColumnParentID, String Title, String keyword, String describe, String Content, String Source, String Source_Url, int IsMessage, int IsPublish, String file_json)
    {
    	MessageInfo mi = new MessageInfo();
		try{
			url=Global.api_article_url+"API/Article/Handle/API8848USERARTICLEHANEDIT.ashx";
			// Same body as ArticleUserAdd plus id, keyword and describe, all concatenated raw
			// before Global.encodeUrl.
			String Params="uid="+Uid+"&pwd="+Pwd+"&id="+ID+"&"
					+ "category_id="+Category+"&column_id="+ColumnID+"&column_parent_id="+ColumnParentID+"&"
					+ "keyword="+keyword+"&describe="+describe+"&source="+Source+"&source_url="+Source_Url+"&comment_flag="+IsMessage+"&"
					+ "app_composing_type="+IsPublish+"&file_json="+file_json;
			Params=Global.encodeUrl(Params)+"&title="+URLEncoder.encode(Title,"UTF-8")+"&content="+URLEncoder.encode(Content,"UTF-8");
			Json=HttpMethod.Url_Post(url, Params);
			// A reply that parses without error is returned as the server sent it; only exceptions
			// set MessageCode -1.
			mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		}catch(Exception ex){
			mi.MessageCode = -1;
		}
		return mi;
    }
}
