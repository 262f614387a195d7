/*
 * Wraps the article-comment HTTP endpoints. Each method builds a query string or form body from
 * its arguments, sends it through HttpMethod to a path under Global.api_article_url, and parses
 * the JSON reply with the shared Gson instance. List calls return an empty list when anything
 * throws. Action calls return a MessageInfo whose MessageCode is -1 when the request or the parse
 * throws. Every call overwrites the Json field, and no call needs another to have run first.
 */
package com.valrofen.API.Article;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.Article.ArticleCommentModel;
import com.valrofen.model.MessageModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章评论API
 */
public class ArticleCommentAPI {
	
	/**
	 * Raw response text of the most recent request. It is shared by all methods, so each call
	 * replaces what the previous one stored.
	 */
	private String Json;
	private Gson gson = new Gson();
	
	/**
	 * 文章评论列表
	 */
	public List<ArticleCommentModel.NewsCommentInfo> ArticleCommentList(int FromUserID,int NewsId,boolean isDesc,int ParentID,int pageIndex,int pageSize){
		List<ArticleCommentModel.NewsCommentInfo> list;
		try {
			// GET with every argument in the query string, and isDesc is written as the literal
			// true or false. For example, FromUserID=5, NewsId=10, isDesc=true, ParentID=0,
			// pageIndex=1 and pageSize=20 give
			// from_user_id=5&id=10&is_desc=true&parent_id=0&pageindex=1&pagesize=20.
			Json = HttpMethod.Url_Get(new StringBuffer().append(Global.api_article_url).append("API/ArticleComment/API8848ARTICLEDETAILCOMMENTLIST.ashx?").append("from_user_id=").append(FromUserID)
						.append("&id=").append(NewsId).append("&is_desc=").append(isDesc).append("&parent_id=").append(ParentID).append("&pageindex=").append(pageIndex).append("&pagesize=").append(pageSize).toString());
			// The anonymous TypeToken keeps the generic element type at runtime, so Gson builds
			// NewsCommentInfo objects rather than generic maps.
			list = gson.fromJson(Json, new TypeToken<List<ArticleCommentModel.NewsCommentInfo>>(){}.getType());
		} catch (Exception e) {
			// A network or parse failure yields an empty list, so callers on this path can iterate
			// without a null check.
			list = new ArrayList<ArticleCommentModel.NewsCommentInfo>();
		}
		return list;
	}

	/**
	 * 新闻发布者评论列表
	 */
	public List<ArticleCommentModel.NewsCommentInfo> ArticleNewsHolderCommentList(int uid,String pwd,int FromUserID,int NewsId,boolean isDesc,int ParentID,int pageIndex,int pageSize){
		List<ArticleCommentModel.NewsCommentInfo> list;
		try {
			// Takes the same parameters as the public list plus uid and pwd, but sends them as a
			// POST body. Only pwd is percent-encoded, because the other fields are numbers or
			// booleans.
			Json = HttpMethod.Url_Post(Global.api_article_url + "API/Article/Handle/ArticleComment/API8848USERARTICLECOMMENTLIST.ashx", new StringBuffer().append("uid=").append(uid)
					.append("&pwd=").append(Uri.encode(pwd)).append("&from_user_id=").append(FromUserID).append("&id=").append(NewsId).append("&is_desc=").append(isDesc).append("&parent_id=").append(ParentID)
					.append("&pageindex=").append(pageIndex).append("&pagesize=").append(pageSize).toString());
			list = gson.fromJson(Json, new TypeToken<List<ArticleCommentModel.NewsCommentInfo>>(){}.getType());
		} catch (Exception e) {
			list = new ArrayList<ArticleCommentModel.NewsCommentInfo>();
		}
		return list;
	}
	/**
	 * 文章评论人列表
	 */
	public List<ArticleCommentModel.NewsCommentInfo> ArticleCommentUserList(int uid,String pwd,int pageIndex,int pageSize){
		List<ArticleCommentModel.NewsCommentInfo> list;
		try {
			// Sends only credentials and paging, so no article or parent id narrows this request.
			Json = HttpMethod.Url_Post(Global.api_article_url + "API/ArticleComment/API8848ARTICLEDETAILCOMMENTUSERLIST.ashx", new StringBuffer().append("uid=").append(uid)
					.append("&pwd=").append(Uri.encode(pwd)).append("&pageindex=").append(pageIndex).append("&pagesize=").append(pageSize).toString());
			list = gson.fromJson(Json, new TypeToken<List<ArticleCommentModel.NewsCommentInfo>>(){}.getType());
		} catch (Exception e) {
			list = new ArrayList<ArticleCommentModel.NewsCommentInfo>();
		}
		return list;
	}
	
	/**
	 * 文章评论赞或者踩
	 */
	public MessageModel.MessageInfo ArticleCommentZanCai(int uid,String pwd,boolean isZan,int id){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			// isZan true sends type=1 and false sends type=2. The id is forwarded as given.
			Json = HttpMethod.Url_Post(Global.api_article_url + "API/ArticleComment/API8848ARTICLEDETAILCOMMENTZANCAI.ashx", new StringBuffer().append("uid=").append(uid)
					.append("&pwd=").append(Uri.encode(pwd)).append("&type=").append(isZan?1:2).append("&id=").append(id).toString());
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			// The MessageInfo created above is returned with MessageCode -1, so callers see a
			// failure code instead of an exception.
			info.MessageCode = -1;
		}
		return info;
	}
	
	/**
	 * 新闻评论添加
	 * @param uid
	 * @param pwd
	 * @param NewsID
	 * @param FromUserID
	 * @param CommentUserID
	 * @param MessageID
	 * @param Comment
	 * @return MessageInfo
	 */
	public MessageModel.MessageInfo ArticleCommentAdd(int uid,String pwd,int NewsID,int FromUserID,int CommentUserID,int MessageID,String Comment){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			StringBuffer PostUrl = new StringBuffer().append(Global.api_article_url).append("API/ArticleComment/API8848ARTICLEDETAILCOMMENTADD.ashx");
			// Here pwd is appended unescaped, and the whole body is passed through
			// Global.encodeUrl below. MessageID goes out as parent_id.
			StringBuffer PostData = new StringBuffer().append("uid=").append(uid).append("&pwd=").append(pwd).append(
					"&news_id=").append(NewsID).append("&parent_id=").append(MessageID)
					.append("&from_user_id=").append(FromUserID).append("&comment_user_id=").append(CommentUserID);
			// The comment text is URL-encoded as UTF-8 on its own and appended after encodeUrl, so
			// it does not pass through that helper. String.valueOf turns a null Comment into the
			// text null.
			Json = HttpMethod.Url_Post(PostUrl.toString(), Global.encodeUrl(PostData.toString()) + "&message=" + URLEncoder.encode(String.valueOf(Comment), "UTF-8"));
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			info.MessageCode = -1;
		}
		return info;
	}
	
	/**
	 * 评论审核
	 * @param uid
	 * @param pwd
	 * @param MeessageID
	 * @param NewsID
	 * @param type
	 */
	public MessageModel.MessageInfo ArticleCommentAudit(int uid,String pwd,String MeessageID,int NewsID,int type){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			StringBuffer PostUrl = new StringBuffer().append(Global.api_article_url)
					.append("API/Article/Handle/ArticleComment/API8848USERARTICLECOMMENTFLAG.ashx");
			// MeessageID is a string sent unchanged as id_array. NewsID and type are forwarded as
			// given.
			StringBuffer PostData = new StringBuffer().append("uid=").append(uid).append("&pwd=").append(pwd)
					.append("&id_array=").append(MeessageID).append("&id=").append(NewsID).append("&type=").append(type);
			Json = HttpMethod.Url_Post(PostUrl.toString(), Global.encodeUrl(PostData.toString()));
			// A reply that is not valid JSON makes Gson throw, which falls into the catch and sets
			// MessageCode -1.
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			info.MessageCode = -1;
		}
		return info;
	}
	
	/**
	 * 删除评论
	 * @param uid
	 * @param pwd
	 * @param MeessageID
	 */
	public MessageModel.MessageInfo ArticleCommentDel(int uid,String pwd,String MeessageID){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			StringBuffer PostUrl = new StringBuffer().append(Global.api_article_url)
					.append("API/ArticleComment/API8848ARTICLEDETAILCOMMENTDEL.ashx");
			// MeessageID goes out as message_id. Unlike the list calls, pwd is not Uri-encoded
			// here, and the whole body goes through Global.encodeUrl instead.
			StringBuffer PostData = new StringBuffer().append("uid=").append(uid).append("&pwd=")
				.append(pwd).append("&message_id=").append(MeessageID);
			Json = HttpMethod.Url_Post(PostUrl.toString(), Global.encodeUrl(PostData.toString()));
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			info.MessageCode = -1;
		}
		return info;
	}
}
