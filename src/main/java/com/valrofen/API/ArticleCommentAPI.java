/*
 * Calls the article comment endpoints: three list queries, like/dislike, add, audit and delete.
 * Each builds its URL from Global.api_article_url, uses HttpMethod GET for the lists and
 * like/dislike and POST for add, audit and delete, and parses the JSON reply with Gson. Lists fall
 * back to an empty ArrayList on any exception, and MessageInfo replies to the pre-built instance
 * with MessageCode -1.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.ArticleCommentModel.NewsCommentInfo;
import com.valrofen.model.MessageModel.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ArticleCommentAPI {
	/**
	 * Shared by every method and overwritten on each call.
	 */
	private String url,Json;
	private Gson gson=new Gson();
	
	//单个文章评论列表 id=resource id=点评id
	public List<NewsCommentInfo> ArticleCommentList(int Tuid,int ID, boolean IsDesc,int ParentID, int PageIndex,	int PageSize){
		List<NewsCommentInfo> newlist = null;
		try{
			// IsDesc is appended as the text true or false, and Tuid is sent as from_user_id.
			url=Global.api_article_url+"API/ArticleComment/API8848ARTICLEDETAILCOMMENTLIST.ashx?from_user_id="+Tuid+"&id="+ID+"&is_desc="+IsDesc+"&parent_id="+ParentID+"&pageindex="+PageIndex+"&pagesize="+PageSize;
			Json=HttpMethod.Url_Get(url);
			newlist=gson.fromJson(Json, new TypeToken<List<NewsCommentInfo>>(){}.getType());
		}catch(Exception ex){
			// Any exception, including a malformed reply, yields an empty list here.
			newlist=new ArrayList<NewsCommentInfo>();
		}
		return newlist;
	}
	
	//文章评论用户列表
	public List<NewsCommentInfo> ArticleNewsHolderCommentList(int ToUserID, String Pwd, int Tuid,int ID, boolean IsDesc,int ParentID, int PageIndex,	int PageSize){
		List<NewsCommentInfo> newlist = null;
		try{
			// Same list request as ArticleCommentList but on the per-user handle path, adding uid
			// and pwd for ToUserID.
			url=Global.api_article_url+"API/Article/Handle/ArticleComment/API8848USERARTICLECOMMENTLIST.ashx?uid="+ToUserID+"&pwd="+Pwd+"&from_user_id="+Tuid+"&id="+ID+"&is_desc="+IsDesc+"&parent_id="+ParentID+"&pageindex="+PageIndex+"&pagesize="+PageSize;
			Json=HttpMethod.Url_Get(url);
			newlist=gson.fromJson(Json, new TypeToken<List<NewsCommentInfo>>(){}.getType());
		}catch(Exception ex){
			newlist=new ArrayList<NewsCommentInfo>();
		}
		return newlist;
	}
	
	//文章评论用户列表
	public List<NewsCommentInfo> ArticleCommentUserList(int Uid,String Pwd, int PageIndex,int PageSize){
		List<NewsCommentInfo> newlist = null;
		try{
			url=Global.api_article_url+"API/ArticleComment/API8848ARTICLEDETAILCOMMENTUSERLIST.ashx?uid="+Uid+"&pwd="+Pwd+"&pageindex="+PageIndex+"&pagesize="+PageSize;
			Json=HttpMethod.Url_Get(url);
			newlist=gson.fromJson(Json, new TypeToken<List<NewsCommentInfo>>(){}.getType());
		}catch(Exception ex){
			newlist=new ArrayList<NewsCommentInfo>();
		}
		return newlist;
	}
	
	//文章评论顶踩  Param:点评ID
	public MessageInfo ArticleCommentZanCai(int Uid, String Pwd, boolean IsZan,int ID){
				MessageInfo mi = new MessageInfo();
				try{
					// IsZan true sends type=1 and false sends type=2.
					url=Global.api_article_url+"API/ArticleComment/API8848ARTICLEDETAILCOMMENTZANCAI.ashx?uid="+Uid+"&pwd="+Pwd+"&type="+(IsZan?1:2)+"&id="+ID;
					Json=HttpMethod.Url_Get(url);
					mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
				}catch(Exception ex){
					mi.MessageCode = -1;
				}
				return mi;
	}
	
	//添加文章评论
	public MessageInfo ArticleCommentAdd(int Uid, String Pwd, int ID,int FromUserID,int CommentUserID,int LastID, String Content){
				MessageInfo mi = new MessageInfo();
				try{
					url=Global.api_article_url+"API/ArticleComment/API8848ARTICLEDETAILCOMMENTADD.ashx";
					// ID goes out as news_id and LastID as parent_id.
					String Params="uid="+Uid+"&pwd="+Pwd+"&"+
							"news_id="+ID+"&parent_id="+LastID+"&from_user_id="+FromUserID+"&comment_user_id="+CommentUserID;
					// The free-text message is encoded separately with URLEncoder in UTF-8 and
					// appended after Global.encodeUrl has run on the rest, so it is not passed
					// through that helper.
					Params=Global.encodeUrl(Params)+"&message="+URLEncoder.encode(Content, "UTF-8");
					Json=HttpMethod.Url_Post(url, Params);
					mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
				}catch(Exception ex){
					mi.MessageCode = -1;
				}
				return mi;
	}
	
	//审计文章评论 id_array:json解析后的id array id:记录id type:1启动 2禁用
	public MessageInfo ArticleCommentAudit(int Uid, String Pwd, String ID_Array, int ID, int Type){
		MessageInfo mi = new MessageInfo();
		try{
			url=Global.api_article_url+"API/Article/Handle/ArticleComment/API8848USERARTICLECOMMENTFLAG.ashx";
			// ID_Array is concatenated unchanged into the body before the whole string goes
			// through Global.encodeUrl.
			String Params="uid="+Uid+"&pwd="+Pwd+"&id_array="+ID_Array+"&id="+ID+"&type="+Type;
			Params=Global.encodeUrl(Params);
			Json=HttpMethod.Url_Post(url,Params);
			mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		}catch(Exception ex){
			mi.MessageCode = -1;
		}
		return mi;
	}
	//删除评论  message_id:评论ID
	public MessageInfo ArticleCommentDel(int Uid,String Pwd,String CommentID){
		MessageInfo mi=new MessageInfo();
		try{
			url=Global.api_article_url+"API/ArticleComment/API8848ARTICLEDETAILCOMMENTDEL.ashx";
			// CommentID is a string and is sent as message_id.
			String Params="uid="+Uid+"&pwd="+Pwd+"&message_id="+CommentID;
			Params=Global.encodeUrl(Params);
			Json=HttpMethod.Url_Post(url, Params);
			mi=gson.fromJson(Json, new TypeToken<MessageInfo>(){}.getType());
		}catch(Exception e){
			mi.MessageCode = -1;
		}
		return mi;
	}
}
