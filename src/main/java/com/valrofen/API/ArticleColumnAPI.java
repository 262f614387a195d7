/*
 * Provides article columns for a parent id, cached in a local database and fetched remotely only
 * on a miss, and regroups them into an alphabetic index. ArticLeletterLists calls
 * ArticleColumnList and relies on its first entry being the prepended "不限" item, which it places
 * under the "#" header.
 */
package com.valrofen.API;

import android.content.Context;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.common.getHeadLetter;
import com.valrofen.data.LocalArticleColumn.LocalArticleColumnDao;
import com.valrofen.data.LocalArticleColumn.LocalArticleColumnDataBase;
import com.valrofen.model.local.LocalArticleColumn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ArticleColumnAPI {
	private String Json,url;
	private Gson gson=new Gson();
	/**
	 * Header order for the grouped list; the array has no I, U or V, so no group is built for
	 * those letters.
	 */
	private char letter[]={'#',
							   '0','1','2','3','4','5','6','7','8','9',
							   'A','B','C','D','E','F','G','H','J','K','L','M','N','O','P','Q','R','S','T','W','X','Y','Z'};
	
	//文章栏目列表
	public List<LocalArticleColumn> ArticleColumnList(Context context,int pid){
		List<LocalArticleColumn> newlist = null;
		LocalArticleColumnDao acdao = LocalArticleColumnDataBase.getLocalArticleColumnDao(context);
		// The second argument is 1 for pid 0 and 2 for any other pid.
		newlist = acdao.getLocalArticleColumnList(pid, pid == 0 ? 1 : 2);
		if (newlist.size() <= 0) {
			try{
				url = Global.api_article_url+"API/Article/API8848ARTICLECOLUMN.ashx?pid="+pid;
				Json = HttpMethod.Url_Get(url);
				newlist=gson.fromJson(Json, new TypeToken<List<LocalArticleColumn>>(){}.getType());
				for (LocalArticleColumn temp : newlist) {
					acdao.insertLocalArticleColumn(temp);
				}
				
			}catch(Exception ex){
				newlist=new ArrayList<LocalArticleColumn>();
			}
		}

		List<LocalArticleColumn> rlist=new ArrayList<LocalArticleColumn>();
		LocalArticleColumn Temp=new LocalArticleColumn();
		Temp.setColumnID(0);Temp.setColumnTitle("不限");
		rlist.add(Temp);
		// Covers Gson returning null for an empty reply.
		if(newlist!=null)
			rlist.addAll(newlist);

		return rlist;
	}
	
	//字母分割列表
	public List<LocalArticleColumn> ArticLeletterLists(Context context,int ColumnID){
		List<LocalArticleColumn> list = ArticleColumnList(context,ColumnID);
		
		List<LocalArticleColumn> newlist= new ArrayList<LocalArticleColumn>();
		LocalArticleColumn temp;
		String Letter;
		// Each header is a LocalArticleColumn with ColumnID -1 and the letter as title; e.g. 不限
		// plus three columns whose spellings give B, B and S yields #, 不限, B, col, col, S, col.
		for (int i = 0; i < letter.length; i++) {
			Letter=Character.toString(letter[i]).trim();
			temp=new LocalArticleColumn();
			temp.setColumnID(-1);
			temp.setColumnTitle(Letter);
			if(Letter.indexOf("#")!=-1){//#不限
				newlist.add(temp);
				newlist.add(list.get(0));
				list.remove(0);
				continue;
			}
			{
				List<LocalArticleColumn> temline=new ArrayList<>();
				for (LocalArticleColumn js:list) {
					// Matching is by containment, so a column whose spelling string holds several
					// letters appears under each, and one matching no letter in the array is left
					// out.
					if (getHeadLetter.getSpells(js.getColumnTitle().substring(0,1)).indexOf(Letter)!=-1){
						temline.add(js);
					}
				}
				if (temline.size()>0){
					newlist.add(temp);
					newlist.addAll(temline);
				}
			}
		}
		return newlist;
	}
}
