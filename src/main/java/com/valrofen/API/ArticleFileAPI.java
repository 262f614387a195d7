/*
 * Fetches the attachment list for an upload id from the article file endpoint with a GET, parsing
 * the JSON array with Gson and returning an empty list on any exception.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.ArticleFileModel.FileInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ArticleFileAPI {
	private String url,Json;
	private Gson gson=new Gson();
	
	//文章附件列表 fileid:文章上传ID
	public List<FileInfo> ArticleFileList(String FileID){
		List<FileInfo>newlist =null;
		try{
			// FileID is placed into the query as-is.
			url=Global.api_article_url+"API/Article/Handle/API8848USERARTICLEFILE.ashx?file_id="+FileID;
			Json=HttpMethod.Url_Get(url);
			newlist=gson.fromJson(Json, new TypeToken<List<FileInfo>>(){}.getType());
		}catch(Exception ex){
			newlist=new ArrayList<>();
		}
		return newlist;
	}
}
