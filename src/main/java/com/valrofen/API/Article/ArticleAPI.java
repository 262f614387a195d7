/*
 * Wraps the article service's HTTP endpoints. Each request method builds a URL under
 * Global.api_article_url, posts form fields through HttpMethod.Url_Post and parses the JSON reply
 * with the shared Gson into model objects. Any exception from the request or the parse is caught
 * inside the method and replaced by a fallback: an empty list, an empty model, or a MessageInfo
 * with MessageCode -1. GetCollect, AddCollect and DelCollect all delegate to UserCollect and
 * differ only in the type code they pass.
 */
package com.valrofen.API.Article;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.MessageModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * @文章资讯api
 */
public class ArticleAPI {
    /**
     * One Gson instance serves every parse here. The anonymous TypeToken subclass at each call
     * site keeps the generic type, such as List<Articleinfo>, which a plain Class argument would
     * lose through erasure.
     */
    private Gson gson = new Gson();
    /**
     * Holds the raw reply of the most recent request; every method overwrites it before parsing.
     */
    private String Json;

    /******************************* 文章资讯列表 *******************************/

    /**
     * 文章资讯列表
     *
     * @return
     */
    public List<ArticleModel.Articleinfo> ArticleList(int tUID, int UserID, String pwd, int ID, int NewsId, int CategoryID, int ColumnId, int ColumnParentID, String Search, int pageIndex, int pageSize) {
        List<ArticleModel.Articleinfo> list;
        try {
            StringBuffer url = new StringBuffer()
                    .append(Global.api_article_url)
                    .append("API/Article/API8848ARTICLELIST.ashx");
            // All eleven values go into one form body. pwd and Search are appended as given, and
            // the whole body is then passed through Global.encodeUrl, while the other methods
            // encode only the password with Uri.encode.
            StringBuffer post = new StringBuffer()
                    .append("tuid=").append(tUID)
                    .append("&uid=").append(UserID)
                    .append("&pwd=").append(pwd)
                    .append("&id=").append(ID)
                    .append("&news_id=").append(NewsId)
                    .append("&category_id=").append(CategoryID)
                    .append("&column_id=").append(ColumnId)
                    .append("&column_parent_id=").append(ColumnParentID)
                    .append("&search=").append(Search)
                    .append("&pageindex=").append(pageIndex)
                    .append("&pagesize=").append(pageSize);

            String postUrl = Global.encodeUrl(post.toString());

            Json = HttpMethod.Url_Post(url.toString(), postUrl);
            // Reached only when the post succeeds; an exception here or in the request jumps to
            // the catch, which returns an empty list.
            list = gson.fromJson(Json, new TypeToken<List<ArticleModel.Articleinfo>>() {
            }.getType());

        } catch (Exception ex) {
            list = new ArrayList<>();
        }
        return list;
    }

    /******************************* 文章详情 *******************************/

    /**
     * 文章详情
     *
     * @param uid
     * @param pwd
     * @param id
     * @return
     */
    public ArticleModel.Articleinfo ArticleInfo(int uid, String pwd, int id) {
        // Pre-built so the method has a result to return if an exception occurs before the parse
        // assigns one.
        ArticleModel.Articleinfo model = new ArticleModel.Articleinfo();

        try {
            String url = new StringBuffer()
                    .append(Global.api_article_url)
                    .append("API/Article/API8848ARTICLEDETAIL.ashx")
                    .toString();
            // Only the password is encoded; uid and id are ints and need no escaping, so this body
            // skips Global.encodeUrl.
            String post = new StringBuffer()
                    .append("uid=").append(uid)
                    .append("&").append("pwd=").append(Uri.encode(pwd))
                    .append("&").append("id=").append(id)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            model = gson.fromJson(Json, new TypeToken<ArticleModel.Articleinfo>() {
            }.getType());


        } catch (Exception ex) {
            model = new ArticleModel.Articleinfo();
        }
        return model;
    }

    /******************************* 文章点赞 *******************************/

    /**
     * 文章点赞
     * @param uid
     * @param pwd
     * @param id
     * @return
     */
    public MessageModel.MessageInfo ArticleZan(int uid, String pwd, int id){
        // Pre-built so the catch can mark it with MessageCode -1 in place.
        MessageModel.MessageInfo model = new MessageModel.MessageInfo();
        try {
            String url = new StringBuffer()
                    .append(Global.api_article_url)
                    .append("API/Article/API8848ARTICLEDETAILZANCAI.ashx")
                    .toString();
            String post = new StringBuffer()
                    .append("uid=").append(uid)
                    .append("&").append("pwd=").append(Uri.encode(pwd))
                    .append("&").append("id=").append(id)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            model = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>(){}.getType());
        }catch (Exception ex){
            model.MessageCode = -1;
        }
        return model;
    }

    /******************************* 我的收藏列表 *******************************/

    /**
     * 我的收藏列表
     *
     * @param uid
     * @param pwd
     * @param ClassifyId
     * @param ColumnID
     * @param ColumnParentID
     * @return
     */
    public List<ArticleModel.UserCollectInfo> ArticleUserCollectList(int ClassifyId, int uid, String pwd, int ColumnID, int ColumnParentID, int pageIndex, int pageSize) {
        List<ArticleModel.UserCollectInfo> list;
        try {
            String url = new StringBuffer()
                    .append(Global.api_article_url)
                    .append("API/Article/API8848ARTICLEUSERCOLLECTLIST.ashx")
                    .toString();
            // Same encoding approach as ArticleInfo: Uri.encode on the password only, with all
            // other fields numeric.
            String post = new StringBuffer()
                    .append("classify_id=").append(ClassifyId)
                    .append("&").append("uid=").append(uid)
                    .append("&").append("pwd=").append(Uri.encode(pwd))
                    .append("&").append("column_id=").append(ColumnID)
                    .append("&").append("column_parent_id=").append(ColumnParentID)
                    .append("&").append("pageindex=").append(pageIndex)
                    .append("&").append("pagesize=").append(pageSize)
                    .toString();
            Json = HttpMethod.Url_Post(url, post);
            list = gson.fromJson(Json, new TypeToken<List<ArticleModel.UserCollectInfo>>() {
            }.getType());

        } catch (Exception ex) {
            // Paging errors and parse errors both surface to the caller as an empty list.
            list = new ArrayList<>();
        }
        return list;
    }

    /******************************* 查询收藏动作 *******************************/

    /**
     * 查询收藏
     *
     * @param uid
     * @param pwd
     * @param id
     * @return
     */
    public MessageModel.MessageInfo GetCollect(int uid, String pwd, int id) {
        // Type 1 with id; the empty IdArray is ignored, because only type 3 sends idarray.
        return UserCollect(uid, pwd, 1, "", id);
    }

   /******************************* 加入我的收藏 *******************************/


    public MessageModel.MessageInfo AddCollect(int uid, String pwd, int id) {
        // Type 2 sends the same id field as GetCollect; only the type code differs.
        return UserCollect(uid, pwd, 2, "", id);
    }

    /******************************* 删除收藏列表 *******************************/

    /**
     * 删除收藏列表
     *
     * @param uid
     * @param pwd
     * @param IdArray
     * @return
     */
    public MessageModel.MessageInfo DelCollect(int uid, String pwd, String IdArray) {
        // Type 3 sends IdArray; the id of 0 is never posted, because that branch leaves out the id
        // field.
        return UserCollect(uid, pwd, 3, IdArray, 0);
    }

    /******************************* 收藏操作api *******************************/

    /**
     * 操作收藏api
     *
     * @param uid
     * @param pwd
     * @param type
     * @param IdArray
     * @param id
     * @return
     */
    public MessageModel.MessageInfo UserCollect(int uid, String pwd, int type, String IdArray, int id) {
        // Returned with MessageCode -1 if anything in the try throws.
        MessageModel.MessageInfo model = new MessageModel.MessageInfo();

        try {
            StringBuffer url = new StringBuffer();
            url.append(Global.api_article_url);
            url.append("API/Article/API8848ARTICLEUSERCOLLECTOPERATE.ashx");
            StringBuffer post = new StringBuffer();
            post.append("uid=").append(uid);
            post.append("&").append("pwd=").append(Uri.encode(pwd));
            post.append("&").append("type=").append(type);
            // Type 3 sends idarray in place of id. For example, DelCollect(5, pwd, "7") posts
            // uid=5&pwd=…&type=3&idarray=7, while AddCollect(5, pwd, 9) posts
            // uid=5&pwd=…&type=2&id=9.
            if (type == 3) {
                post.append("&").append("idarray=").append(IdArray);
            } else {
                post.append("&").append("id=").append(id);
            }
            Json = HttpMethod.Url_Post(url.toString(), post.toString());
            model = gson.fromJson(Json, new TypeToken<MessageModel.MessageInfo>() {
            }.getType());

        } catch (Exception ex) {
            // Only the code is set, so Message keeps the default that MessageInfo's constructor
            // gives it.
            model.MessageCode = -1;
        }

        return model;
    }

}
