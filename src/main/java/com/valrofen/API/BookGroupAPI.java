/*
 * Wraps the book-group endpoints under Global.api_url, parsing each JSON reply with one shared
 * Gson instance, and regroups directory entries under letter or number headers for display.
 * BookGroupListIndex and BookGroupMuluList read a local database first and only call the server
 * when it has no rows, saving the reply so the next call is served locally. Every network method
 * catches all exceptions and returns what it had before the failure: an empty list, a default
 * model carrying a failure marker, or null for BookGroupRelevance and BookGroupMuluBookList. The
 * Json field is scratch state that every call overwrites.
 */
package com.valrofen.API;

import android.content.Context;
import android.net.Uri;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.common.getHeadLetter;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDao;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDataBase;
import com.valrofen.data.LocalGroup.LocalGroupDao;
import com.valrofen.data.LocalGroup.LocalGroupDataBase;
import com.valrofen.model.BookGroupModel.BookGroupJsonModel;
import com.valrofen.model.BookGroupMuluBookModel.BookGroupMuluBookJsonModel;
import com.valrofen.model.BookGroupMuluModel;
import com.valrofen.model.BookGroupMuluModel.BookGroupMulumodelJson;
import com.valrofen.model.MessageModel.MessageInfo;
import com.valrofen.model.local.LocalBookGroupMulu;
import com.valrofen.model.local.LocalGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BookGroupAPI {
	/**
	 * Holds the last server reply or re-serialized local rows, used only between building a
	 * request and parsing it.
	 */
	private String Json;
	/**
	 * Header order for letterLists: '#' first gives the fixed "不限" entry, then digits, then
	 * letters, so an item lands under the earliest header it matches.
	 */
	private char[] letter = new char[] { '#', '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
			'W', 'X', 'Y', 'Z' };
	private Gson gson = new Gson();

	// 图书群列表
	public List<BookGroupJsonModel> BookGroupList(int ThisUserID,
			String Password, int UserID, String NodeCode, int order, int it,
			int pageIndex, int pageSize) {
		List<BookGroupJsonModel> book_group_list = new ArrayList<BookGroupJsonModel>();
		try {
			// The body is plain concatenation; only Password is URI-encoded, so NodeCode must not
			// contain '&' or '='.
			Json = HttpMethod.Url_Post(Global.api_url + "APIGROPULIST.ashx", "uid="
					+ UserID + "&nodecode=" + NodeCode + "&order=" + order
					+ "&it=" + it + "&pageindex=" + pageIndex + "&pagesize="
					+ pageSize + "&userid=" + ThisUserID + "&password="
					+ Uri.encode(Password));
			// If the request or parse throws, the empty list created above is returned.
			book_group_list = gson.fromJson(Json,
					new TypeToken<List<BookGroupJsonModel>>() {
					}.getType());
		} catch (Exception ex) {

		}
		return book_group_list;
	}

	// 按名称、车型和年份获取图书群列表
	public List<BookGroupJsonModel> BookGroupVehicleModelList(int top, String GroupName, 
			String VehicleModel, String VehicleModelYear) {
		List<BookGroupJsonModel> book_group_list = new ArrayList<BookGroupJsonModel>();
		try {
			// GroupName and VehicleModel are encoded as UTF-8 but the year is sent as given; a
			// null name or model makes encode throw, which leaves the empty list.
			Json = HttpMethod.Url_Get(Global.api_url + "APIGROPUVMLIST.ashx?top="
					+ top + "&name=" + URLEncoder.encode(GroupName, "UTF-8") + "&vehiclemodel=" +
					URLEncoder.encode(VehicleModel, "UTF-8") + "&year=" + VehicleModelYear);
			book_group_list = gson.fromJson(Json,
					new TypeToken<List<BookGroupJsonModel>>() {
					}.getType());
		} catch (Exception ex) {

		}
		return book_group_list;
	}

	// 读取本地图书群分组，本地没有时从网络获取并保存
	public List<BookGroupJsonModel> BookGroupListIndex(Context context,
			String NodeCode, int order) {
		// Local rows are looked up by order alone, so rows saved for one order are never returned
		// for another.
		List<BookGroupJsonModel> book_group_list = new ArrayList<BookGroupJsonModel>();
		// 获取分组列表
		LocalGroupDao dao = LocalGroupDataBase.getLocalGroupDao(context);
		// 查询所有本地分组
		List<LocalGroup> listGroup = dao.getLocalGroupList(order);
		if (listGroup.size() > 0) {
			// The JSON round-trip copies LocalGroup fields onto BookGroupJsonModel wherever the
			// field names match.
			Json = gson.toJson(listGroup);
			book_group_list = gson.fromJson(Json,
					new TypeToken<List<BookGroupJsonModel>>() {
					}.getType());
		} else {
			// 读取分组信息
			book_group_list = BookGroupList(-100, "", 0, NodeCode, order, 0, 1, 10);
			// 保存读取到本地
			try {
				// Only the first page (index 1, size 10) is fetched and cached, with user -100 and
				// an empty password; if an insert throws, earlier rows stay saved and the full
				// fetched list is still returned.
				for (int i = 0; i < book_group_list.size(); i++) {
					BookGroupJsonModel model = book_group_list.get(i);
					// order is stored with each row so getLocalGroupList(order) finds these rows
					// next time.
					LocalGroup localGroup = new LocalGroup(model.ID, model.Name,
							model.UserID, model.BookCount, model.NodeCode,
							model.CreateTime, model.Pic, model.Description,
							model.ReadCount, model.UserName, model.Cost,
							order);
					dao.InsertLocalGroup(localGroup);
				}
			} catch (Exception ex) {

			}
		}

		return book_group_list;
	}

	// 图书群详情
	// 图书群id，用户id，用户登录密码
	public BookGroupJsonModel BookGroupInfo(
			int ID, int UserID, String Password) {
		BookGroupJsonModel book_group_info = new BookGroupJsonModel();
		try {
			Json = HttpMethod.Url_Post(Global.api_url
					+ "APIGROUPDETAIL.ashx", "gid=" + ID + "&uid=" + UserID + "&password=" + Uri.encode(Password));
			book_group_info = gson.fromJson(Json,
					new TypeToken<BookGroupJsonModel>() {
					}.getType());
		} catch (Exception ex) {
			// Callers can test ID == 0 to detect a failed request or parse.
			book_group_info.ID = 0;
		}
		return book_group_info;
	}

	// 图书群收藏或取消 参数依次：收藏类型，id，userid
	public MessageInfo BookGroupCollect(int type, int ID, int UserID) {
		MessageInfo msg = new MessageInfo();
		try {
			Json = HttpMethod.Url_Get(Global.api_url
					+ "APIGROUPDETAILCOLLECT.ashx?id=" + ID + "&uid=" + UserID + "&type=" + type);
			msg = gson.fromJson(Json, new TypeToken<MessageInfo>() {
			}.getType());
		} catch (Exception ex) {
			// MessageCode 0 marks a failed request or parse.
			msg.MessageCode = 0;
		}
		return msg;
	}

	// ==================
	// 获取图书群目录 避免重复查询本地保存
	public List<BookGroupMulumodelJson> BookGroupMuluList(Context context,
			int gid, int muluID) {
		List<BookGroupMulumodelJson> bookgroupmulu_list = new ArrayList<BookGroupMulumodelJson>();
		// 获取目录本地数据库管理器
		LocalBookGroupMuluDao localBookGroupMuluDao = LocalBookGroupMuluDataBase
				.getLocalBookGroupMuluDao(context);
		// 查询本地目录
		List<LocalBookGroupMulu> local = localBookGroupMuluDao
				.getLocalBookGroupMulu(gid, muluID);
		try {
			// With no local rows for this (gid, muluID) pair, the reply is parsed twice: once into
			// the returned type and once into storage entities.
			if (local.size() <= 0) { // 本地不存在时便获取网络请求
				Json = HttpMethod.Url_Get(Global.api_url
						+ "APIGROUPDETAILFILTER.ashx?gid=" + gid + "&mid=" + muluID);
				bookgroupmulu_list = gson.fromJson(Json,
						new TypeToken<List<BookGroupMuluModel.BookGroupMulumodelJson>>() {
						}.getType());
				// 保存网络数据 供本地保存
				List<LocalBookGroupMulu> localBookGroupMulu = gson.fromJson(
						Json, new TypeToken<List<LocalBookGroupMulu>>() {
						}.getType());
				int k = 0;
				while (k < localBookGroupMulu.size()) {
					LocalBookGroupMulu tBookGroupMulu = localBookGroupMulu
							.get(k);
					// Stamping gid and muluID as GroupID and ParentID matches the key used by
					// getLocalBookGroupMulu, so the next call reads these rows instead of the
					// network.
					tBookGroupMulu.setGroupID(gid);
					tBookGroupMulu.setParentID(muluID);
					// 保存本地数据库
					localBookGroupMuluDao.insertLocalBookGroupMulu(tBookGroupMulu);
					k++;
				}
			} else {
				// 读取本地数据库目录
				Json = gson.toJson(local);
				bookgroupmulu_list = gson.fromJson(
						Json,
						new TypeToken<List<BookGroupMuluModel.BookGroupMulumodelJson>>() {
						}.getType());
			}
		} catch (Exception ex) {

		}
		return bookgroupmulu_list;
	}

	// 关联图书群列表
	// ====关联图书====
	public List<BookGroupJsonModel> BookGroupRelevance(int BookID) {
		// Starts as null, so a failed request returns null rather than an empty list.
		List<BookGroupJsonModel> book_group_list = null;
		try {
			Json = HttpMethod.Url_Get(Global.api_url
					+ "APIBOOKGROUPRELEVANCE.ashx?bookid=" + BookID);
			book_group_list = gson.fromJson(Json,
					new TypeToken<List<BookGroupJsonModel>>() {
					}.getType());
		} catch (Exception ex) {

		}
		return book_group_list;
	}

	// 获取图书群内容列表
	// ================================================================================================
	// 参数依次：gid 图书群id，mid搜索目录1级ID，mtwoid搜索目录二级ID，search_name搜索名，pageindex页码，pagesize页容量，userid当前用户id
	public List<BookGroupMuluBookJsonModel> BookGroupMuluBookList(int UserID, String Password, int gid, String search_name,
			int mid, int mtwoid, int pageIndex, int pageSize) {
		List<BookGroupMuluBookJsonModel> booklist = null;
		try {
			// Global.encodeUrl is applied to the query part only; the password is appended
			// afterwards with its own Uri.encode.
			Json = HttpMethod
					.Url_Post(Global.api_url + "APIGROUPDETAILLIST.ashx", Global.encodeUrl("gid=" + gid + "&mid="
							+ mid + "&mtwoid=" + mtwoid + "&search_name="
							+ search_name + "&pageindex=" + pageIndex
							+ "&pagesize=" + pageSize + "&uid=" + UserID) + "&password=" + Uri.encode(Password));
			booklist = gson.fromJson(Json,
					new TypeToken<List<BookGroupMuluBookJsonModel>>() {
					}.getType());
		} catch (Exception ex) {

		}
		return booklist;
	}

	/**
	 * Rebuilds mList as a flat list: each header has ID -1 and the letter or digit as Name,
	 * followed by the items that matched it. The '#' header and a "不限" item with ID 0 always come
	 * first. Matched items are removed from the caller's list, which is empty on return. Every
	 * Name must be non-empty, because substring(0, 1) throws and nothing here catches it.
	 */
	public List<BookGroupMulumodelJson> letterLists(
			List<BookGroupMulumodelJson> mList) {
		// 存放分组结果
		List<BookGroupMulumodelJson> mLists = new ArrayList<BookGroupMulumodelJson>();
		int letterLength = letter.length;
		// 循环分类中数量
		for (int l = 0; l < letterLength; l++) {
			// 对应分类,得到其首字母
			String mLetter = Character.toString(letter[l]).trim();
			// 分类标题项
			BookGroupMulumodelJson mList2 = new BookGroupMulumodelJson();
			mList2.ID = -1;
			mList2.Name = mLetter;
			// 判断数据集合分类中有没有# 有就直接存放
			if (mLetter.indexOf("#") != -1) {
				mLists.add(mList2);
				BookGroupMulumodelJson mList3 = new BookGroupMulumodelJson();
				mList3.ID = 0;
				mList3.Name = "不限";
				mLists.add(mList3);
				continue;
			}
			// 存放该分类下的子项(二层树结构)
			List<BookGroupMulumodelJson> mis = new ArrayList<BookGroupMulumodelJson>();
			// 循环数据集合
			for (int i = 0; i < mList.size(); i++) {
				BookGroupMulumodelJson mList4 = mList.get(i);
				// 转换首字母标签
				String letters = "";
				// A first character Global.isFigure accepts is kept as is, so "3号" matches header
				// '3'; any other first character is turned into its letter form by getSpells
				// before comparing.
				letters = mList.get(i).Name.substring(0, 1);
				if (!Global.isFigure(letters)) {
					letters = getHeadLetter.getSpells(mList.get(i).Name.substring(0, 1));
				}
				// 判断首字符是否和分类相等
				if (letters.indexOf(mLetter) != -1) {
					mis.add(mList4);
					mList.remove(i);
					// Stepping back after the remove keeps i on the element that shifted into the
					// freed slot.
					i--;
				}
			}
			// 如果以该字母为主的数据大于0,就添加,反之不添加
			if (mis.size() > 0) {
				mLists.add(mList2);
				mLists.addAll(mis);
			}
		}
		// 判断数据集合中是否还有未分类的数据
		if (mList.size() > 0) {
			BookGroupMulumodelJson mList2 = new BookGroupMulumodelJson();
			mList2.ID = -1;
			mList2.Name = "其它";
			List<BookGroupMulumodelJson> mis = new ArrayList<BookGroupMulumodelJson>();
			while (mList.size() > 0) { // 剩余数据归入其它
				BookGroupMulumodelJson mList3 = mList.get(0);
				mis.add(mList3);
				mList.remove(0);
			}
			if (mis.size() > 0) {
				mLists.add(mList2);
				mLists.addAll(mis);
			}
		}
		return mLists;
	}

	// 按名称开头的数字分组
	public List<BookGroupMulumodelJson> letterDigitLists(
			List<BookGroupMulumodelJson> mList) {
		// 存放分组结果
		List<BookGroupMulumodelJson> mLists = new ArrayList<BookGroupMulumodelJson>();
		// The "#" header and "不限" item are always added, even when mList is empty.
		String mLetter = "#";
		BookGroupMulumodelJson mList2 = new BookGroupMulumodelJson();
		mList2.ID = -1;
		mList2.Name = mLetter;
		mLists.add(mList2);
		BookGroupMulumodelJson mList3 = new BookGroupMulumodelJson();
		mList3.ID = 0;
		mList3.Name = "不限";
		mLists.add(mList3);
		// 循环100个数字
		for (int l = 0; l < 100; l++) {
			// 对应数字
			mLetter = l + "";
			// 存放该分类下的子项(二层树结构)
			List<BookGroupMulumodelJson> mis = new ArrayList<BookGroupMulumodelJson>();
			mList2 = new BookGroupMulumodelJson();
			mList2.ID = -1;
			mList2.Name = mLetter;
			// 循环数据集合
			for (int i = 0; i < mList.size(); i++) {
				// Finds each name's leading number by string splitting and assigns it to the
				// header with exactly that text, so only headers "0" to "99" exist.
				String cidstring = mList.get(i).Name;
				// 依次按 "_"、"-"、" " 分隔取名称开头的编号
				int cidlen = cidstring.split("_").length;
				String cidend = cidstring.split("_")[0];
				cidend = cidend.replace(".", "&").split("&")[0];

				// This branch is empty on purpose, so cidend keeps the "_"-split value when it has
				// a second part and passes isFigure.
				if (cidlen >= 2 && new Global().isFigure(cidend)) {

				} else {
					cidlen = cidstring.split("-").length;
					cidend = cidstring.split("-")[0];
					cidend = cidend.replace(".", "&").split("&")[0];
					if (cidlen >= 2 && new Global().isFigure(cidend)) {

					} else {
						// Last fallback: the text before the first space, cut at the first '.'.
						// For "7 Wheels" the "_" and "-" splits yield one part each, so cidend
						// becomes "7" and the item goes under header "7".
						cidend = cidstring.split(" ")[0];
						cidend = cidend.replace(".", "&").split("&")[0];
					}
				}

				// 判断首字符是否和分类相等
				if (mLetter.equals(cidend)) {
					mis.add(mList.get(i));
					mList.remove(i);
					i--;
				}
			}
			// 如果以该数字为主的数据大于0,就添加,反之不添加
			if (mis.size() > 0) {
				mLists.add(mList2);
				mLists.addAll(mis);
			}
			// 数据结束，跳转出循环
			if (mList.size() < 1) {
				break;
			}
		}
		// 判断数据集合中是否还有未分类的数据
		if (mList.size() > 0) {
			mList2 = new BookGroupMulumodelJson();
			mList2.ID = -1;
			mList2.Name = "其它";
			List<BookGroupMulumodelJson> mis = new ArrayList<BookGroupMulumodelJson>();
			while (mList.size() > 0) { // 剩余数据归入其它
				mList3 = mList.get(0);
				mis.add(mList3);
				mList.remove(0);
			}
			if (mis.size() > 0) {
				mLists.add(mList2);
				mLists.addAll(mis);
			}
		}
		return mLists;
	}
	// ================================================================================================

}
