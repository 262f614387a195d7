/*
 * Supplies article columns for a parent id, cached locally. The DAO is asked first, and the server
 * is queried with a GET only when nothing is stored; each downloaded column is saved.
 * ArticleColumnList always puts a "不限" entry with ColumnID 0 at the head. ArticLeletterLists
 * builds on that result to produce an index list in which header rows, each with ColumnID -1 and a
 * one-character title, precede the columns grouped under them.
 */
package com.valrofen.API.Article;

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
    private Gson gson = new Gson();
    private String Json;
    /**
     * Header characters in output order. "#" comes first and receives the "不限" entry; a column is
     * grouped only under characters listed here.
     */
    private char[] letter = "#0123456789ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /******************************* 文章资讯栏目 *******************************/

    /**
     * 文章资讯栏目
     * @param pid
     * @return
     */
    public List<LocalArticleColumn> ArticleColumnList(Context context, int pid){
        LocalArticleColumnDao localArticleColumnDao = LocalArticleColumnDataBase.getLocalArticleColumnDao(context);
        // The second argument is 1 for the top level (pid 0) and 2 for any other pid.
        List<LocalArticleColumn> list = localArticleColumnDao.getLocalArticleColumnList(pid, pid==0?1:2);
        if (list.size() <= 0){
            try {
                StringBuffer url = new StringBuffer()
                        .append(Global.api_article_url)
                        .append("API/Article/API8848ARTICLECOLUMN.ashx")
                        .append("?").append("pid=").append(pid);
                Json = HttpMethod.Url_Get(url.toString());
                list = gson.fromJson(Json, new TypeToken<List<LocalArticleColumn>>(){}.getType());
                for (
                        LocalArticleColumn localArticleColumn: list) {
                    localArticleColumnDao.insertLocalArticleColumn(localArticleColumn);
                }
            }catch (Exception ex){
                list = new ArrayList<>();
            }
        }



        List<LocalArticleColumn> listNew = new ArrayList<>();
        LocalArticleColumn model = new LocalArticleColumn();
        model.setColumnID(0);
        model.setColumnTitle("不限");
        listNew.add(model);
        // Entries from the cache or the download follow the "不限" head entry in their original
        // order.
        if (list!=null){
            listNew.addAll(list);
        }
        return listNew;
    }

    /**
     * 文章资讯栏目排序
     * @return
     */
    public List<LocalArticleColumn> ArticLeletterLists(Context context, int pid){

        // The first element is always the "不限" entry added by ArticleColumnList, which the "#"
        // step below depends on.
        List<LocalArticleColumn> list = ArticleColumnList(context, pid);
        List<LocalArticleColumn> listNew = new ArrayList<>();

        for (int i = 0; i < letter.length; i++) {
            String str = Character.toString(letter[i]).trim();

            LocalArticleColumn model = new LocalArticleColumn();
            model.setColumnID(-1);
            model.setColumnTitle(str);
            // The "#" header takes the "不限" entry and removes it from list, so the digit and
            // letter passes never match it.
            if(str.indexOf("#")!=-1){//如果字符串为#号放在列表中
                listNew.add(model);
                listNew.add(list.get(0));//将不限放到#列表中
                list.remove(0);
            }else{
                List<LocalArticleColumn> listA = new ArrayList<>();
                for (LocalArticleColumn column : list) {
                    // Tests whether the getSpells result for the title's first character contains
                    // this header character. A column whose result contains several of the
                    // characters is added under each of them.
                    if(getHeadLetter.getSpells(column.getColumnTitle().substring(0, 1)).indexOf(str)!=-1){
                        listA.add(column);
                    }
                }
                // Headers with no matching columns are omitted; for example, if no title maps to
                // "Z", no "Z" row appears.
                if (listA.size()>0){
                    listNew.add(model);
                    listNew.addAll(listA);
                }
            }
        }
        return listNew;
    }

}
