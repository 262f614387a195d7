/*
 * Holds a book placed in a group's directory in two forms: a full record with file, pricing and
 * status fields, and a trimmed view for listing. Both are inner classes of BookGroupMuluBookModel,
 * so each needs an outer instance to be constructed.
 */
package com.valrofen.model;

public class BookGroupMuluBookModel {
	/**
	 * Only ID and ReadCount are ints; every other value is a String, including counts such as
	 * DownLoadCount and FileCount. Callers must parse those strings before doing arithmetic on
	 * them.
	 */
	public class BookGroupMuluBookInfo {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 目录ID
		 */
		public String MuluID;
		/**
		 * 图书ID
		 */
		public String CID;
		/**
		 * 虚拟目录
		 */
		public String VirtualRoot;
		/**
		 * 文件路径
		 */
		public String FilePath;
		/**
		 * 临时文件名
		 */
		public String TempFileName;
		/**
		 * 文件名
		 */
		public String FileName;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * 下载次数
		 */
		public String DownLoadCount;
		/**
		 * 创建时间
		 */
		public String CreateDate;
		/**
		 * 是否压缩下载(0不压缩，1压缩)
		 */
		public String IsCompress;
		
		public String UserName;
		
		public String Cost;
		/**
		 * 评分
		 */
		public String BookScore;
		/**
		 * 图片Url
		 */
		public String PictrueUrl;
		/**
		 * 音频或视频秒数
		 */
		public String Seconds;
		/**
		 * 附件路径
		 */
		public String AttachmentPath;
		/**
		 * 文件夹ID
		 */
		public String GroupID;
		/**
		 * 文件总数
		 */
		public String FileCount;
		/**
		 * 排序
		 */
		public String Sequence;
		public String GroupName;
		/**
		 * 状态
		 */
		public String Status;
		public String CreateTime;
		/**
		 * 标志
		 */
		public String Flag;
		/**
		 * 计费规则(0记次计费1年包计费2相关文件庫)
		 */
		public String DownScoreType;
		public String FileRoot;
		/**
		 * 文件类型(0文本电子书
		 */
		public String FileType;
	}

	/**
	 * Here FileType is an int, while the full record keeps it as a String, so copying between the
	 * two needs a conversion, for example parsing "2" into 2.
	 */
	public class BookGroupMuluBookJsonModel {
		/**
		 * 主键ID
		 */
		public int ID;
		/**
		 * 文件类型(1电子书,2音频，3视频)
		 */
		public int FileType;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 图片Url
		 */
		public String PictrueUrl;
		/**
		 * 虚拟目录
		 */
		public String VirtualRoot;
		/**
		 * 临时文件名
		 */
		public String TempFileName;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * 创建时间
		 */
		public String CreateDate;
		/**
		 * 会员表字段
		 */
		public String UserName;
		public String FileRoot;
	}

}
