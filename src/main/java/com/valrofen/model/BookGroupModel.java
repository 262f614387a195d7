/*
 * Describes a book group in two forms. A static view type carries the display fields plus whether
 * the current user has collected the group. A full inner record carries prices, status, counts and
 * file location fields.
 */
package com.valrofen.model;

public class BookGroupModel {
	public static class BookGroupJsonModel {
		public int ID;
		public String Name;
		public int UserID;
		public String UserName;
		public String CreateTime;
		public String Pic;
		public String Description;
		public String NodeCode;
		public int ReadCount;
		public int MuLuSeqType;
		public int BookCount;
		public double Cost;
		/**
		 * 是否收藏
		 */
		public boolean isCollect;
	}

	/**
	 * Unlike the static view type above, this is an inner class, so creating one needs an
	 * enclosing BookGroupModel instance. Cost and CostOld are doubles. Mark and Class1 hold their
	 * codes as Strings, while Flag, Status, IsTop and ShowType hold theirs as ints.
	 */
	public class GroupInfo {
		/**
		 * 编码
		 */
		public int ID;
		/**
		 * 上一级ID(0为根目录)
		 */
		public String NodeCode;
		/**
		 * 所属类别ID
		 */
		public int CID;
		/**
		 * 创建人ID
		 */
		public int UserID;
		/**
		 * 名称
		 */
		public String Name;
		/**
		 * 普通会员价格(0免费)
		 */
		public double Cost;
		/**
		 * VIP会员价格(-1不免费)
		 */
		public double CostOld;
		/**
		 * 缩略图
		 */
		public String PicUrl;
		/**
		 * 图片
		 */
		public String Pic;
		/**
		 * 描述
		 */
		public String Description;
		/**
		 * 标签，当前 1:图片 ，0文章
		 */
		public String Mark;
		/**
		 * 标志(1为免费)
		 */
		public int Flag;
		/**
		 * 状态
		 */
		public int Status;
		/**
		 * 创建时间
		 */
		public String CreateTime;
		/**
		 * 更新时间
		 */
		public String UpdateTime;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * 本周阅读次数
		 */
		public int DownLoadCount;
		/**
		 * 目录序号： 1 目录序号
		 */
		public int MuLuSeqType;
		/**
		 * 会员等级
		 */
		public int Viplevel;
		/**
		 * 书籍数量
		 */
		public int BookCount;
		/**
		 * 是否置顶(0不置顶,1置顶)
		 */
		public int IsTop;
		/**
		 * 标签
		 */
		public String Tag;
		/**
		 * 虚拟目录
		 */
		public String VirtualRoot;
		/**
		 * 红包图片
		 */
		public String PicBig;
		/**
		 * 类型名称
		 */
		public String CategoryName;
		/**
		 * 列类别(0资料包,1书籍)
		 */
		public String Class1;
		/**
		 * 默认收费规则(0记次收费,1包年收费)
		 */
		public int ShowType;
		public String UserName;
		public String FilePath;
		public String TempFileName;
		public String FileName;
		public String FileRoot;
	}
}
