/*
 * Three static nested shapes of a book category: a flat summary, a nested form whose list of
 * children lets a whole category tree be built, and a full view row with parent link, ordering,
 * counts and SEO text.
 */
package com.valrofen.model;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryModel {
	public static class BookCategoryInfo {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 编号
		 */
		public String NodeCode;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 图片
		 */
		public String PicUrl;
	}

	/**
	 * Its list starts as an empty ArrayList, so children can be added right away, and a leaf level
	 * shows as an empty list rather than null.
	 */
	public static class BookCategoryJsonInfo {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 编号
		 */
		public String NodeCode;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 图片
		 */
		public String PicUrl;
		/**
		 * level
		 */
		public int Level;
		/**
		 * 下级
		 */
		public List<BookCategoryJsonInfo> list = new ArrayList<BookCategoryJsonInfo>();
	}

	public static class BookCategoryViewInfo {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 编号
		 */
		public String NodeCode;
		/**
		 * 上级ID
		 */
		public int ParentID;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 层级
		 */
		public int Level;
		/**
		 * 排序
		 */
		public int Sequence;
		/**
		 * 图片
		 */
		public String PicUrl;
		/**
		 * 标志(1显示)
		 */
		public int Flag;
		/**
		 * 书籍数量
		 */
		public int BookCount;
		/**
		 * 关联ID
		 */
		public int RelID;
		/**
		 * 10万以下
		 */
		public String C_One;
		/**
		 * 10-50万
		 */
		public String C_Twe;
		public String SeoTitle;
		public String Seokeywords;
		public String SeoDesc;
		public String SeoTitle1;
		public String Seokeywords1;
		public String SeoDesc1;
	}
}
