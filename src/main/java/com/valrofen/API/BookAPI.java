/*
 * Wraps the picture-book endpoints: it builds query or form strings, sends them with HttpMethod
 * and parses the JSON replies with Gson into model objects. BookListIndex adds a local cache in
 * front of BookList. It reads cached books by type and otherwise fetches the first page and stores
 * each book with that type. The detail, PDF and collect calls return an object whose MessageCode
 * is 0 when an exception occurs. BookList returns null on failure, so callers of it must check for
 * null.
 */
package com.valrofen.API;

import android.content.Context;
import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.data.LocalBook.LocalBookDao;
import com.valrofen.data.LocalBook.LocalBookDataBase;
import com.valrofen.model.BookModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.local.LocalBook;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘本馆API
 */
public class BookAPI {
	private String Json;// 接口返回的JSON
	private Gson gson = new Gson();
	
	/**
	 * 列表信息
	 */
	public List<BookModel.BookList> BookList(int ThisUserID,String Password,int type,int UserID,String NodeCode,int Time,int FileType,int Order,int pageIndex,int pageSize)
	{
		// Starts as null, so a failed request or parse returns null rather than an empty list.
		List<BookModel.BookList> Book = null;
		try
		{
			StringBuffer sb=new StringBuffer();
				sb.append("type=").append(type).append("&ui=")
				.append(UserID).append("&nodecode=")
				.append(NodeCode).append("&time=").append(Time).append("&filetype=").append(FileType)
				.append("&order=").append(Order).append("&pageindex=").append(pageIndex).append("&pagesize=")
				.append(pageSize).append("&uid=").append(ThisUserID).append("&password=").append(Uri.encode(Password));
			Json = HttpMethod.Url_Post(Global.api_url + "APIBOOKLIST.ashx", sb.toString());
			Book = gson.fromJson(Json,new TypeToken<List<BookModel.BookList>>(){}.getType());
			
		} catch (Exception e)
		{
			
		}
		return Book;
	}
	
	/**
	 * 首页列表：优先读取本地缓存，没有则从接口获取并缓存到本地
	 */
	public List<BookModel.BookList> BookListIndex(Context context,int type,String NodeCode)
	{
		List<BookModel.BookList> Book = new ArrayList<BookModel.BookList>();
		LocalBookDao LocalBook_Dao = LocalBookDataBase.getLocalBookDao(context);
		List<LocalBook> LocalBookList = LocalBook_Dao.getLocalBook(type);
		// A cache hit depends only on type; NodeCode is used only when fetching from the server.
		if (LocalBookList.size() > 0)
		{
			// The round trip through JSON copies LocalBook fields into BookModel.BookList by
			// matching field names.
			Json=gson.toJson(LocalBookList);//过渡一下
			Book = gson.fromJson(Json, new TypeToken<List<BookModel.BookList>>(){}.getType());
		} else {
			
			// Fetches page 1 with a page size of 10 using the fixed argument values shown.
			Book=BookList(-100, "", type, 0, NodeCode, 0, 0, 0, 1, 10);
			
			// The null check in the condition covers BookList failing; the method then returns
			// null and caches nothing.
			for (int i = 0; Book != null && i < Book.size(); i++)
			{
				try
				{
					BookModel.BookList book_item = Book.get(i);
					// The list type is stored with each book so that a later getLocalBook(type)
					// finds it.
					LocalBook localbook = new LocalBook(book_item.ID,book_item.Title,book_item.KeyWords,book_item.PictrueUrl,book_item.TempFileName,book_item.NodeCode,book_item.ReadCount,book_item.UserName,book_item.FileType,book_item.CreateDate,book_item.VirtualRoot,book_item.Images,type);
					LocalBook_Dao.InsertLocalBook(localbook);//缓存到本地
				} catch (Exception e)
				{
					// A book that fails to convert or insert is skipped, and the remaining books
					// are still cached.
					continue;
				}
			}
		}
		return Book;
	}
	
	/**
	 * 获取文件详情信息
	 * @param ID
	 * @param UserID
	 * @param Password
	 * @return
	 */
	public BookModel.BookInfo BookInfo(int ID,int UserID,String Password)
	{
		BookModel.BookInfo BookInfo=new BookModel.BookInfo();
		try 
		{
			StringBuffer sb=new StringBuffer();
				sb.append("id=")
				.append(ID).append("&uid=").append(UserID).append("&password=").append(Uri.encode(Password));
			Json = HttpMethod.Url_Post(Global.api_url + "APIBOOKDETAIL.ashx", sb.toString());
			BookInfo = gson.fromJson(Json,new TypeToken<BookModel.BookInfo>(){}.getType());
			
		} catch (Exception e)
		{
			// MessageCode 0 marks a failed request or parse; the PDF and collect methods use the
			// same convention.
			BookInfo.MessageCode=0;
		}
		
		return BookInfo;
	}
	
	/**
	 * 获取pdf信息
	 * @param ID
	 * @param UserID
	 * @param Pwd
	 * @return
	 */
	public MessageModel.MessageInfo BookPdfInfo(int ID,int UserID,String Pwd)
	{
		MessageModel.MessageInfo BookInfo=new MessageModel.MessageInfo();
		try 
		{
			StringBuffer sb=new StringBuffer();
				sb.append("id=")
				.append(ID).append("&uid=").append(UserID).append("&password=").append(Uri.encode(Pwd));
			// Same parameters as BookInfo but a different endpoint, parsed as a MessageInfo
			// instead of BookInfo.
			Json = HttpMethod.Url_Post(Global.api_url + "APIBOOKDETAIL2.ashx", sb.toString());
			BookInfo = gson.fromJson(Json,new TypeToken<MessageModel.MessageInfo>(){}.getType());
			
		} catch (Exception e)
		{
			BookInfo.MessageCode=0;
		}
		
		return BookInfo;
	}
	
	/**
	 * 获取pdf信息
	 * @param ID
	 * @param UserID
	 * @param Pwd
	 * @return
	 */
	public MessageModel.MessageInfo BookPdfInfo2(int ID,int UserID,String Pwd)
	{
		MessageModel.MessageInfo BookInfo=new MessageModel.MessageInfo();
		try 
		{
			StringBuffer sb=new StringBuffer();
				sb.append("id=")
				.append(ID).append("&uid=").append(UserID).append("&password=").append(Uri.encode(Pwd));
			// Identical to BookPdfInfo apart from the endpoint name.
			Json = HttpMethod.Url_Post(Global.api_url + "APIBOOKDETAILPDF.ashx", sb.toString());
			BookInfo = gson.fromJson(Json,new TypeToken<MessageModel.MessageInfo>(){}.getType());
			
		} catch (Exception e)
		{
			BookInfo.MessageCode=0;
		}
		
		return BookInfo;
	}
	
	/**
	 * 控制收藏
	 * @param type
	 * @param ID
	 * @param UserID
	 * @return
	 */
	public MessageModel.MessageInfo BookCollect(int type,int ID,int UserID)
	{
		MessageModel.MessageInfo BookInfo=new MessageModel.MessageInfo();
		try
		{
			
			StringBuffer sb=new StringBuffer();
				// Unlike the other calls, collect sends its parameters in a GET query string. The
				// type value is passed through unchanged.
				sb.append(Global.api_url).append("APIBOOKDETAILCOLLECT.ashx").append("?id=")
				.append(ID).append("&uid=").append(UserID).append("&type=").append(type);
			Json = HttpMethod.Url_Get(sb.toString());
			BookInfo = gson.fromJson(Json,new TypeToken<MessageModel.MessageInfo>(){}.getType());
			
		} catch (Exception e)
		{
			BookInfo.MessageCode=0;
		}
		
		return BookInfo;
	}
}
