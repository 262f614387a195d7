/*
 * Calls the book-download endpoints: two POSTs that send the book id, user id and an encoded
 * password, and two GETs for the user's download list and a file-existence check. Every reply is
 * parsed with Gson into the declared return type, and the shared Json field keeps the last raw
 * response. Failures show up differently per method: a MessageCode of -1, an untouched default
 * object, or null.
 */
package com.valrofen.API;

import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.model.BookDownloadModel.BookDownloadInfo;
import com.valrofen.model.BookModel;
import com.valrofen.model.MessageModel.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 书籍下载接口
 **/
public class DownloadAPI {
    private String Json;
    private Gson gson=new Gson();

    public BookDownloadInfo BookDownloadCount(int ID,int UserID,String Password){
        BookDownloadInfo bookDownloadInfo=new BookDownloadInfo();
        try {
            // The password goes through Uri.encode so that characters such as & or = cannot split
            // the form body. The two ints are appended as-is.
            Json=HttpMethod.Url_Post(Global.api_url+"APIBOOKDOWNLOADCOUNT.ashx",new StringBuffer().append("id=").append(ID).
                    append("&uid=").append(UserID).append("&password=").append(Uri.encode(Password)).toString());
            bookDownloadInfo=gson.fromJson(Json,new TypeToken<BookDownloadInfo>(){}.getType());
        }catch (Exception ex){

        }
        // If the request or the parse throws, the empty catch leaves the default BookDownloadInfo
        // in place, and no error code is set on it.
        return bookDownloadInfo;
    }

    public com.valrofen.model.MessageModel.MessageInfo BookDownloadOperate(int ID, int UserID, String Password){
        com.valrofen.model.MessageModel.MessageInfo messageInfo=new com.valrofen.model.MessageModel.MessageInfo();
        try {
            Json=HttpMethod.Url_Post(Global.api_url+"APIBOOKDOWNLOADOPERATE.ashx",new StringBuffer().append("id=").append(ID).append("&uid=")
                    .append(UserID).append("&password=").append(Uri.encode(Password)).toString());
            messageInfo=gson.fromJson(Json,new TypeToken<com.valrofen.model.MessageModel.MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }

    /**
     * 书籍下载列表
     */
    public List<BookModel.BookList> DownloadBookList(int UserID, int pageIndex, int pageSize){
        // Because this starts as null, a failed call returns null rather than an empty list, so
        // callers must check for it.
        List<BookModel.BookList> bookLists=null;
        try {
            Json=HttpMethod.Url_Get(Global.api_url+"User/APIUSERDOWNLOAD.ashx?uid="+UserID+"&pageindex="+pageIndex+"&pagesize="+pageSize);
            bookLists=gson.fromJson(Json,new TypeToken<List<BookModel.BookList>>(){}.getType());
        }catch (Exception e){

        }
        return bookLists;
    }

    /**
     * 书籍文件是否存在
     */
    public MessageInfo BookFileIsExist(int ID){
        MessageInfo messageInfo=new MessageInfo();
        try {
            Json=HttpMethod.Url_Get(new StringBuffer().append(Global.api_url).append("APIBOOKFILEISEXIST.ashx?id=").append(ID).toString());
            messageInfo=gson.fromJson(Json,new TypeToken<MessageInfo>(){}.getType());
        }catch (Exception e){
            messageInfo.MessageCode=-1;
        }
        return messageInfo;
    }
}
