package com.valrofen.model;

public class SearchModel {
	/**
	 * Static nested search hit; Class1 is a String code from 0 to 4, with 4 marking entries that
	 * come from ES.
	 */
	public static class SearchModelList {
		/**
		 * ES访问号
		 */
		public int ID;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * Url地址
		 */
		public String Url;
		/**
		 * 标题
		 */
		public String Name;
		/**
		 * 原标题
		 */
		public String OriginalTitle;
		/**
		 * 列类别(0资料包，1书籍，2标签，3书籍目录，4，来自ES)
		 */
		public String Class1;
		/**
		 * 同义词个数
		 */
		public int Count;
		/**
		 * 图片地址
		 */
		public String img;
		/**
		 * 来源
		 */
		public String Source;
		/**
		 * 跳转类别(1为跳转IOS、0为全局跳转)
		 */
		public int type;
		/**
		 * 描述
		 */
		public String Description;
		/**
		 * 别名词
		 */
		public String Message;
		/**
		 * 发布日期按年月日组织
		 */
		public String Date;
		/**
		 * ES展示类型
		 */
		public int MessageCode;
		/**
		 * 图片完整路径
		 */
		public String picUrl;
	}

	/**
	 * Static nested; NodeCode is an int here, unlike the String NodeCode of the other models.
	 */
	public static class ESShirdpartyModel {
		/**
		 * 文件标题名称
		 */
		public String Title;
		/**
		 * 文件标题
		 */
		public String OriginalTitle;
		/**
		 * 文件类型
		 */
		public String FileType;
		/**
		 * 数据来源
		 */
		public String Source;
		/**
		 * 说明
		 */
		public String Description;
		/**
		 * 链接
		 */
		public String Href;
		/**
		 * 发布日期
		 */
		public String D_time;
		/**
		 * 自动编号
		 */
		public int ID;
		public int NodeCode;
	}
}
