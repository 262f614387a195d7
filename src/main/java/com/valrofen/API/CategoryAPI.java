/*
 * Supplies category and filter lists: CategoryList reads categories from a local database keyed by
 * NodeCode, Level and type, fetching and saving them from the server only when none are stored.
 * FileTypeList and TimeList parse fixed JSON constants rather than calling the server. letterLists
 * and letterLists_2 group categories under a '#' header and then A–Z headers by the letter
 * getSpells gives for each Title's first character. letterLists returns a flat list; letterLists_2
 * nests children inside each header's list. Both consume the caller's input and return null if
 * anything throws.
 */
package com.valrofen.API;

import android.content.Context;

import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.common.getHeadLetter;
import com.valrofen.data.LocalBookCategory.LocalBookCategoryDao;
import com.valrofen.data.LocalBookCategory.LocalBookCategoryDataBase;
import com.valrofen.model.BookCategoryModel;
import com.valrofen.model.BookGroupMuluModel.BookGroupMulumodelJson;
import com.valrofen.model.local.LocalBookCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CategoryAPI {
	private String Json;
	/**
	 * There are no digit headers here, so an item is grouped only if its getSpells result contains
	 * one of these letters; everything else goes under "其它".
	 */
	private char[] letter = new char[] { '#', 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', };

	private Gson gson = new Gson();

	// 图书分类节点 参数依次：type目录类型，nodecode目录节点代码，level要获取的节点级别
	public List<BookCategoryModel.BookCategoryJsonInfo> CategoryList(
			Context context, int type, String NodeCode, int Level) {
		List<BookCategoryModel.BookCategoryJsonInfo> bookcategorylist = new ArrayList<BookCategoryModel.BookCategoryJsonInfo>();
		List<LocalBookCategory> localList = new ArrayList<LocalBookCategory>();
		LocalBookCategoryDao localBookCategoryDao = LocalBookCategoryDataBase
				.getLocalBookCategoryDao(context);
		try {
			// If the local read throws, localList stays empty, which forces the network path
			// below.
			localList = localBookCategoryDao.getLocalBookCategory(NodeCode,
					Level, type);
		} catch (Exception ex) {

		}
		try {
			if (localList.size() <= 0) { // 本地不存在时便获取网络请求
				Json = HttpMethod.Url_Get(Global.api_url
						+ "APICATEGORY.ashx?type=" + type + "&nodecode="
						+ NodeCode + "&level=" + Level);
				bookcategorylist = gson
						.fromJson(
								Json,
								new TypeToken<List<BookCategoryModel.BookCategoryJsonInfo>>() {
								}.getType());
				List<LocalBookCategory> localBookCategory = gson.fromJson(Json,
						new TypeToken<List<LocalBookCategory>>() {
						}.getType());
				// The bound uses bookcategorylist while indexing localBookCategory; both come from
				// the same Json, so they have the same length.
				for (int i = 0; i < bookcategorylist.size(); i++) {
					// 保存本地数据库
					LocalBookCategory tBookCategory = localBookCategory.get(i);
					// Stamping the requested type lets getLocalBookCategory find these rows by
					// type on the next call.
					tBookCategory.setCategoryType(type);
					localBookCategoryDao.insertLocalBookCategory(tBookCategory);
				}
			} else {
				// 读取本地数据库目录
				Json = gson.toJson(localList);
				bookcategorylist = gson
						.fromJson(
								Json,
								new TypeToken<List<BookCategoryModel.BookCategoryJsonInfo>>() {
								}.getType());
			}

		} catch (Exception ex) {

		}
		return bookcategorylist;
	}

	// 图书文件类型列表
	public List<BookGroupMulumodelJson> FileTypeList() {
		List<BookGroupMulumodelJson> filetype_list = new ArrayList<BookGroupMulumodelJson>();
		try {
			// The ID is the value carried with each choice and does not follow list position; 0
			// with "不限" is the no-filter entry, as in TimeList.
			String filtertype = "[{\"ID\":0,\"Name\":\"不限\"},{\"ID\":1,\"Name\":\"doc\"},{\"ID\":3,\"Name\":\"ppt\"},{\"ID\":2,\"Name\":\"pdf\"},{\"ID\":4,\"Name\":\"xls\"},{\"ID\":5,\"Name\":\"txt\"},{\"ID\":10,\"Name\":\"图片\"},{\"ID\":8,\"Name\":\"flash\"},{\"ID\":7,\"Name\":\"视频\"},{\"ID\":6,\"Name\":\"音频\"},{\"ID\":12,\"Name\":\"压缩包\"}]";
			Json = filtertype;
			filetype_list = gson
					.fromJson(
							Json,
							new TypeToken<List<BookGroupMulumodelJson>>() {
							}.getType());
		} catch (Exception ex) {

		}
		return filetype_list;
	}

	// 图书时间类型列表
	public List<BookGroupMulumodelJson> TimeList() {
		List<BookGroupMulumodelJson> timetype_list = new ArrayList<BookGroupMulumodelJson>();
		try {
			String timelst = "[{\"ID\":0,\"Name\":\"不限\"},{\"ID\":3,\"Name\":\"三天内\"},{\"ID\":7,\"Name\":\"一周内\"},{\"ID\":30,\"Name\":\"一个月内\"},{\"ID\":365,\"Name\":\"一年内\"}]";
			Json = timelst;
			timetype_list = gson
					.fromJson(
							Json,
							new TypeToken<List<BookGroupMulumodelJson>>() {
							}.getType());
		} catch (Exception ex) {

		}
		return timetype_list;
	}

	// 图书分类列表带字母
	// 分类列表，节点级别，节点代码
	public List<BookCategoryModel.BookCategoryJsonInfo> letterLists(
			List<BookCategoryModel.BookCategoryJsonInfo> mList, int level,
			String NodeCode) {
		try {
			String nodecode = "0";
			// Level decides the NodeCode placed on the "不限" entry: level 1 and any unlisted level
			// give "0", level 2 keeps the first 5 characters, and level 3 keeps the first 10. For
			// example, level 2 with "0010200305" gives "00102". A null NodeCode at level 2 or 3
			// throws, so the method returns null.
			switch (level) {
			case 1:
				nodecode = "0";
				break;
			case 2:
				if (NodeCode.length() > 5) {
					NodeCode = NodeCode.substring(0, 5);
				}
				nodecode = NodeCode;
				break;
			case 3:
				if (NodeCode.length() > 10) {
					NodeCode = NodeCode.substring(0, 10);
				}
				nodecode = NodeCode;
				break;
			}
			// 存放分组结果
			List<BookCategoryModel.BookCategoryJsonInfo> mLists = new ArrayList<BookCategoryModel.BookCategoryJsonInfo>();
			int letterLength = letter.length;
			// 循环分类中数量
			for (int l = 0; l < letterLength; l++) {
				// 对应分类,得到其首字母
				String mLetter = Character.toString(letter[l]).trim();
				// 分类标题项
				BookCategoryModel.BookCategoryJsonInfo mList2 = new BookCategoryModel.BookCategoryJsonInfo();
				mList2.ID = -1;
				mList2.Title = mLetter;
				// 判断数据集合分类中有没有# 有就直接存放
				if (mLetter.indexOf("#") != -1) {
					mLists.add(mList2);
					// This "不限" entry carries the trimmed node code instead of an ID, so selecting
					// it filters by the parent node.
					BookCategoryModel.BookCategoryJsonInfo mList3 = new BookCategoryModel.BookCategoryJsonInfo();
					mList3.NodeCode = nodecode;
					mList3.Title = "不限";
					mLists.add(mList3);
					continue;
				}
				// 存放该分类下的子项(二层树结构)
				List<BookCategoryModel.BookCategoryJsonInfo> mis = new ArrayList<BookCategoryModel.BookCategoryJsonInfo>();
				// 循环数据集合
				for (int i = 0; i < mList.size(); i++) {
					BookCategoryModel.BookCategoryJsonInfo mList4 = mList
							.get(i);
					// 转换首字母标签
					String letters = getHeadLetter.getSpells(mList.get(i).Title
							.substring(0, 1));
					// 判断首字符是否和分类相等
					if (letters.indexOf(mLetter) != -1) {
						mis.add(mList4);
						mList.remove(i);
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
				BookCategoryModel.BookCategoryJsonInfo mList2 = new BookCategoryModel.BookCategoryJsonInfo();
				mList2.ID = -1;
				mList2.Title = "其它";
				List<BookCategoryModel.BookCategoryJsonInfo> mis = new ArrayList<BookCategoryModel.BookCategoryJsonInfo>();
				while (mList.size() > 0) { // 剩余数据归入其它
					BookCategoryModel.BookCategoryJsonInfo mList3 = mList
							.get(0);
					mis.add(mList3);
					mList.remove(0);
				}
				if (mis.size() > 0) {
					mLists.add(mList2);
					mLists.addAll(mis);
				}
			}
			return mLists;
		} catch (Exception ex) {
			return null;
		}
	}

	// 图书分类按字母分组，子项放在字母项的list中
	public List<BookCategoryModel.BookCategoryJsonInfo> letterLists_2(
			List<BookCategoryModel.BookCategoryJsonInfo> list, int level,
			String NodeCode) {
		// Same trimming and letter matching as letterLists, but children go into each header's own
		// list, so the result holds only header entries. The '#' header always comes first,
		// holding just the "不限" entry.
		try {
			String nodecode = "0";
			switch (level) {
			case 1:
				nodecode = "0";
				break;
			case 2:
				if (NodeCode.length() > 5) {
					NodeCode = NodeCode.substring(0, 5);
				}
				nodecode = NodeCode;
				break;
			case 3:
				if (NodeCode.length() > 10) {
					NodeCode = NodeCode.substring(0, 10);
				}
				nodecode = NodeCode;
				break;
			}
			// 存放分组结果
			List<BookCategoryModel.BookCategoryJsonInfo> mLists = new ArrayList<BookCategoryModel.BookCategoryJsonInfo>();
			int letterLength = letter.length;
			// 循环分类中数量
			for (int l = 0; l < letterLength; l++) {
				// 对应分类,得到其首字母
				String mLetter = Character.toString(letter[l]).trim();
				// 分类标题项
				BookCategoryModel.BookCategoryJsonInfo mLists2 = new BookCategoryModel.BookCategoryJsonInfo();
				mLists2.ID = -1;
				mLists2.Title = mLetter;

				// 判断数据集合分类中有没有# 有就直接存放
				if (mLetter.indexOf("#") != -1) {
					BookCategoryModel.BookCategoryJsonInfo mListsc = new BookCategoryModel.BookCategoryJsonInfo();
					mListsc.NodeCode = nodecode;
					mListsc.Title = "不限";
					mLists2.list.add(mListsc);
					mLists.add(mLists2);
					continue;
				}

				// 存放该分类下的子项(二层树结构)
				List<BookCategoryModel.BookCategoryJsonInfo> mis = new ArrayList<BookCategoryModel.BookCategoryJsonInfo>();
				// 循环数据集合
				for (int i = 0; i < list.size(); i++) {
					BookCategoryModel.BookCategoryJsonInfo mList4 = list.get(i);
					// 转换首字母标签
					String letters = getHeadLetter.getSpells(list.get(i).Title
							.substring(0, 1));
					// 判断首字符是否和分类相等
					if (letters.indexOf(mLetter) != -1) {
						mis.add(mList4);
						list.remove(i);
						i--;
					}
				}

				// 如果以该字母为主的数据大于0,就添加,反之不添加
				if (mis.size() > 0) {
					// A header is added only when it has children, so letters with no matching
					// titles don't appear.
					mLists2.list.addAll(mis);
					mLists.add(mLists2);
				}
			}
			// 剩余未分组数据归入其它
			if (list.size() > 0) {
				BookCategoryModel.BookCategoryJsonInfo mListsOther = new BookCategoryModel.BookCategoryJsonInfo();
				mListsOther.ID = -1;
				mListsOther.Title = "其它";
				// Leftover items are copied into "其它" but are not removed from the caller's list,
				// unlike letterLists, which empties it.
				mListsOther.list.addAll(list);
				mLists.add(mListsOther);
			}
			return mLists;
		} catch (Exception ex) {
			return null;
		}
	}

}
