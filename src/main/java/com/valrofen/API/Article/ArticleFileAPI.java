/*
 * Fetches the attachment list for a file id with a GET and parses the JSON array into FileInfo
 * objects. It returns an empty list if the request or the parse throws.
 */
package com.valrofen.API.Article;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.Article.ArticleFileModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ArticleFileAPI {
	
	private String Json;
	private Gson gson = new Gson();
	
	/**
	 * 文章附件列表
	 */
	public List<ArticleFileModel.FileInfo> ArticleFileList(String FileID){
		List<ArticleFileModel.FileInfo> list;
		try {
			// FileID is appended to the query string exactly as given.
			Json = HttpMethod.Url_Get(new StringBuffer().append(Global.api_article_url).append("API/Article/Handle/API8848USERARTICLEFILE.ashx?file_id=").append(FileID).toString());
			list = gson.fromJson(Json, new TypeToken<List<ArticleFileModel.FileInfo>>(){}.getType());
		} catch (Exception e) {
			list = new ArrayList<ArticleFileModel.FileInfo>();
		}
		return list;
	}
}
