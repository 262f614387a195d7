/*
 * Queries the VwCode service with GET requests: a paged search by name and code, a detail lookup
 * by id, and a paged search for related books using the same name and code filters. Replies are
 * parsed with Gson. The list methods return their pre-made empty list when anything throws, and
 * the detail method returns a model marked with ID 0.
 */
package com.valrofen.API;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.BookModel;
import com.valrofen.model.VwCodeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * VwCode api
 */
public class VwCodeAPI {
    Gson gson = new Gson();
    String json;

    /**
     * VwCode列表
     *
     * @param Name
     * @param Code
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public List<VwCodeModel.VwCodeInfo> list(String Name, String Code, int PageIndex, int PageSize) {
        List<VwCodeModel.VwCodeInfo> list = new ArrayList<>();

        try {
            // Name and Code are placed into the query string as given.
            String url = new StringBuffer()
                    .append(Global.api_url).append("APIVWCODELIST.ashx")
                    .append("?")
                    .append("name=").append(Name)
                    .append("&").append("code=").append(Code)
                    .append("&").append("pageindex=").append(PageIndex)
                    .append("&").append("pagesize=").append(PageSize)
                    .toString();
            // The whole assembled URL, host and path included, goes through Global.encodeUrl,
            // rather than each value being encoded on its own.
            url = Global.encodeUrl(url);
            json = HttpMethod.Url_Get(url);
            // On an exception this assignment never happens, so the initial empty list is
            // returned.
            list = gson.fromJson(json, new TypeToken<List<VwCodeModel.VwCodeInfo>>() {
            }.getType());
        } catch (Exception ex) {

        }

        return list;
    }

    /**
     * VwCode详情
     * @param ID
     * @return
     */
    public VwCodeModel.VwCodeInfo detail(int ID) {
        VwCodeModel.VwCodeInfo model = new VwCodeModel.VwCodeInfo();

        try {
            String url = new StringBuffer()
                    .append(Global.api_url).append("APIVWCODEDETAIL.ashx")
                    .append("?")
                    .append("id=").append(ID)
                    .toString();
            json = HttpMethod.Url_Get(url);
            model = gson.fromJson(json, new TypeToken<VwCodeModel.VwCodeInfo>() {
            }.getType());
        } catch (Exception ex) {
            // The model built before the try is kept and marked with ID 0 so callers can detect
            // the failure.
            model.ID = 0;
        }

        return model;
    }

    /**
     * 相关图书列表
     * @param Name
     * @param Code
     * @param PageIndex
     * @param PageSize
     * @return
     */
    public List<BookModel.BookList> CorrBookList(String Name, String Code, int PageIndex, int PageSize) {
        List<BookModel.BookList> list = new ArrayList<>();

        try {
            // Same query shape and encoding as list, sent to the related-book endpoint.
            String url = new StringBuffer()
                    .append(Global.api_url).append("APIVWCODECORRSEARCHBOOKLIST.ashx")
                    .append("?")
                    .append("name=").append(Name)
                    .append("&").append("code=").append(Code)
                    .append("&").append("pageindex=").append(PageIndex)
                    .append("&").append("pagesize=").append(PageSize)
                    .toString();
            url = Global.encodeUrl(url);
            json = HttpMethod.Url_Get(url);
            list = gson.fromJson(json, new TypeToken<List<BookModel.BookList>>() {
            }.getType());
        } catch (Exception ex) {

        }

        return list;
    }
}
