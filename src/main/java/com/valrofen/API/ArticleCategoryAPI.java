/*
 * Supplies article categories, reading a local database cache first and filling it from the remote
 * category endpoint only when the cache is empty; the returned list always starts with an extra
 * "不限" entry with id 0.
 */
package com.valrofen.API;

import android.content.Context;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDao;
import com.valrofen.data.LocalArticleCategory.LocalArticleCategoryDataBase;
import com.valrofen.model.local.LocalArticleCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ArticleCategoryAPI {
	
	private String url, Json;
	private Gson gson = new Gson();
	
	//文章类别列表
	public List<LocalArticleCategory> ArticleCategoryList(Context mcontext){
		List<LocalArticleCategory> newlist = null;
		LocalArticleCategoryDao acdao = LocalArticleCategoryDataBase.getLocalArticleCategoryDao(mcontext);
		newlist = acdao.getLocalArticleCategoryList();
		try {
			// A cache miss fetches and stores every category so later calls are served locally; a
			// null cache list or a failed fetch lands in the catch and yields just the "不限" entry.
			if(newlist.size() <= 0){
				url = Global.api_article_url+"API/Article/API8848ARTICLECATEGORY.ashx";
				Json = HttpMethod.Url_Get(url);
				newlist = gson.fromJson(Json, new TypeToken<List<LocalArticleCategory>>() {
				}.getType());
				for (LocalArticleCategory temp : newlist) {
					acdao.insertLocalArticleCategory(temp);
				}
				
			}
		} catch (Exception e) {
			newlist=new ArrayList<>();
		}
		LocalArticleCategory temp=new LocalArticleCategory(0,"不限",0,0,"",false,false,0);
		List<LocalArticleCategory> temp2=new ArrayList<>();
		temp2.add(temp);
		temp2.addAll(newlist);
		return temp2;
	}
}
