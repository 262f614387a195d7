/*
 * Calls the user article endpoints under Global.api_article_url to list, read, delete, handle, add
 * and edit articles for the user given by uid and pwd. Every method POSTs a form body through
 * HttpMethod, stores the raw reply in the shared Json field and parses it with Gson. Failures are
 * absorbed: the list call returns an empty list, the detail call returns an empty Articleinfo, and
 * the action calls return a MessageInfo with MessageCode -1. In add and edit, title and content
 * are encoded as UTF-8 after the rest of the body has passed through Global.encodeUrl.
 */
package com.valrofen.API.Article;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.MessageModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ArticleUserAPI {
	/**
	 * Last raw response text; each method overwrites it.
	 */
	private String Json;
	private Gson gson = new Gson();
	
	public List<ArticleModel.Articleinfo> ArticleUserList(int UserID,String pwd,int ColumnId,int ColumnParentID,String Search,int pageIndex,int pageSize ){
		List<ArticleModel.Articleinfo> list;
		try {
			StringBuffer PostUrl = new StringBuffer().append(Global.api_article_url)
					.append("API/Article/Handle/API8848USERARTICLELIST.ashx");
			// pwd is left out of this body and added after encodeUrl with Uri.encode. Search is
			// appended unescaped, so it passes through Global.encodeUrl with the other fields.
			StringBuffer PostData = new StringBuffer().append("uid=").append(UserID)
					.append("&column_id=").append(ColumnId)
					.append("&column_parent_id=").append(ColumnParentID).append("&search=").append(Search)
					.append("&pageindex=").append(pageIndex).append("&pagesize=").append(pageSize);
			Json = HttpMethod.Url_Post(PostUrl.toString(), Global.encodeUrl(PostData.toString()) + "&pwd=" + Uri.encode(pwd));
			// The TypeToken keeps the Articleinfo element type so Gson can build typed list
			// entries.
			list = gson.fromJson(Json, new TypeToken<List<ArticleModel.Articleinfo>>(){}.getType());
		} catch (Exception e) {
			list = new ArrayList<ArticleModel.Articleinfo>();
		}
		return list;
	}
	
	public ArticleModel.Articleinfo ArticleUserInfo(int uid,String pwd,int id){
		ArticleModel.Articleinfo info = new ArticleModel.Articleinfo();
		try {
			Json = HttpMethod.Url_Post(Global.api_article_url + "API/Article/Handle/API8848ARTICLEUSERDETAIL.ashx", new StringBuffer().append("uid=").append(uid)
					.append("&pwd=").append(Uri.encode(pwd))
					.append("&id=").append(id).toString());
			info = gson.fromJson(Json, new TypeToken<ArticleModel.Articleinfo>(){}.getType());
		} catch (Exception e) {
			// In the catch path a new empty Articleinfo is returned rather than null.
			info = new ArticleModel.Articleinfo();
		}
		return info;
	}
	
	public MessageModel.MessageInfo ArticleUserDel(int uid,String pwd,String IdArray){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			// IdArray is a caller-built string sent unchanged as id_array.
			Json = HttpMethod.Url_Post(Global.api_article_url + "API/Article/Handle/API8848USERARTICLEDEL.ashx", new StringBuffer().append("uid=").append(uid)
					.append("&pwd=").append(Uri.encode(pwd))
					.append("&id_array=").append(IdArray).toString());
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			info.MessageCode = -1;
		}
		return info;
	}
	
	public MessageModel.MessageInfo ArticleUserHandle(int uid,String pwd,String IdArray,int isAudit){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			// isAudit is forwarded as an int in is_audit next to the id_array string.
			Json = HttpMethod.Url_Post(Global.api_article_url + "API/Article/Handle/API8848USERARTICLEHANDLE.ashx", new StringBuffer().append("uid=").append(uid)
					.append("&pwd=").append(Uri.encode(pwd))
					.append("&id_array=").append(IdArray)
					.append("&is_audit=").append(isAudit).toString());
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			info.MessageCode = -1;
		}
		return info;
	}
	
	public MessageModel.MessageInfo ArticleUserAdd(int uid,String pwd,int CategoryID,int ColumnID,int ColumnParentID,
			String Title,String Content,String Source,String SourceUrl,int CommentFlag,int AppComposingType,String FileJson){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			StringBuffer PostUrl = new StringBuffer().append(Global.api_article_url)
					.append("API/Article/Handle/API8848USERARTICLEHANADD.ashx");
			// Here pwd is not Uri-encoded as in the other methods. Source, SourceUrl and FileJson
			// are appended unescaped and go through Global.encodeUrl with the rest of the body.
			StringBuffer PostData = new StringBuffer().append("uid=").append(uid).append("&pwd=").append(pwd)
					.append("&category_id=").append(CategoryID).append("&column_id=").append(ColumnID)
					.append("&column_parent_id=").append(ColumnParentID).append("&source=").append(Source)
					.append("&source_url=").append(SourceUrl).append("&comment_flag=").append(CommentFlag)
					.append("&app_composing_type=").append(AppComposingType).append("&file_json=").append(FileJson);
			
			// Title and Content are encoded separately as UTF-8 and appended afterwards. A null
			// Title or Content makes URLEncoder throw, which ends in MessageCode -1.
			Json = HttpMethod.Url_Post(PostUrl.toString(), Global.encodeUrl(PostData.toString())
					+ "&title=" + URLEncoder.encode(Title, "UTF-8") + "&content=" + URLEncoder.encode(Content, "UTF-8"));
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			info.MessageCode = -1;
		}
		return info;
	}
	
	public MessageModel.MessageInfo ArticleUserEdit(int uid,String pwd,int ID,int CategoryID,int ColumnID,int ColumnParentID,
			String Title,String Keyword,String Describe,String Content,String Source,String SourceUrl,int CommentFlag,int AppComposingType,String FileJson){
		MessageModel.MessageInfo info = new MessageModel.MessageInfo();
		try {
			StringBuffer PostUrl = new StringBuffer().append(Global.api_article_url)
					.append("API/Article/Handle/API8848USERARTICLEHANEDIT.ashx");
			// The body is the same as in add plus id, keyword and describe. Keyword and Describe
			// go through encodeUrl with the body, unlike Title and Content.
			StringBuffer PostData = new StringBuffer().append("uid=").append(uid).append("&pwd=").append(pwd).append("&id=").append(ID)
					.append("&category_id=").append(CategoryID).append("&column_id=").append(ColumnID)
					.append("&column_parent_id=").append(ColumnParentID)
					.append("&keyword=").append(Keyword).append("&describe=").append(Describe).append("&source=").append(Source)
					.append("&source_url=").append(SourceUrl).append("&comment_flag=").append(CommentFlag)
					.append("&app_composing_type=").append(AppComposingType).append("&file_json=").append(FileJson);
			// Title and Content are encoded the same way as in add, and a null value again ends in
			// MessageCode -1.
			Json = HttpMethod.Url_Post(PostUrl.toString(), Global.encodeUrl(PostData.toString())
					+ "&title=" + URLEncoder.encode(Title, "UTF-8") + "&content=" + URLEncoder.encode(Content, "UTF-8"));
			info = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
		} catch (Exception e) {
			info.MessageCode = -1;
		}
		return info;
	}
	
}
