/*
 * Gathers the book shapes used across the program: a full record, a small per-user summary, a list
 * entry, a page image with its position, and a container pairing book entries with search results.
 * All are static nested classes holding public fields only, so they can be created without a
 * BookModel instance.
 */
package com.valrofen.model;

import java.util.ArrayList;
import java.util.List;

public class BookModel {
	/**
	 * Numeric values are typed in different ways. Cost is a float, while ScorePrice, CostRead,
	 * BookScore and Discount are Strings. IsCompress, IsShare and IsOnline are String flags that
	 * sit beside int flags such as Flag and Status.
	 */
	public static class BookInfo {
		public int ID;
		/**
		 * 父节点(0为根目录)
		 */
		public String NodeCode;
		/**
		 * 图片
		 */
		public String PictrueUrl;
		/**
		 * 所属类别ID
		 */
		public int CID;
		/**
		 * 会员id
		 */
		public int UserID;
		/**
		 * 文件路径
		 */
		public String FilePath;
		/**
		 * 临时文件名
		 */
		public String TempFileName;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 出版时间
		 */
		public String KeyWords;
		public int ReadCount;
		/**
		 * 本周下载次数
		 */
		public int DownLoadCount;
		/**
		 * 普通会员价格(0免费)
		 */
		public float Cost;
		/**
		 * 详细描述
		 */
		public String Description;
		/**
		 * 目录图片
		 */
		public String ImgUrl;
		/**
		 * 是否免费显示(0非免费,1免费)
		 */
		public int Flag;
		/**
		 * 是否压缩下载(0不压缩，1压缩)
		 */
		public String IsCompress;
		/**
		 * 状态
		 */
		public int Status;
		/**
		 * 最后修改时间
		 */
		public String CreateDate;
		/**
		 * 上传日期
		 */
		public String UpLoadDate;
		/**
		 * 文件大小
		 */
		public int FileSize;
		/**
		 * 文件名
		 */
		public String FileName;
		/**
		 * 是否成功同步百度(0未同步，1已同步)
		 */
		public int IsPostBaidu;
		/**
		 * 同步百度时间
		 */
		public String PostBaiduDate;
		/**
		 * 资料包ID
		 */
		public int BookCount;
		/**
		 * 文件类型(1电子书,2音频，3视频)
		 */
		public int FileType;
		/**
		 * RGB
		 */
		public String Rgb;
		/**
		 * 文件编号
		 */
		public String FileNo;
		/**
		 * 共享价格
		 */
		public String ScorePrice;
		/**
		 * 评论数
		 */
		public int CommentCount;
		/**
		 * 音频或视频秒数
		 */
		public int Seconds;
		public String MD5;
		public String designtools;
		public String FileRoot;
		public int FreePage;
		public String doctorId;
		public String picview;
		public int dpi;
		public String Format;
		public int PageCount;
		/**
		 * 价格（全文阅读）
		 */
		public String CostRead;
		/**
		 * DownScoreType is an int here, while BookGroupMuluBookInfo keeps a field of the same name
		 * as a String.
		 */
		public int DownScoreType;
		/**
		 * 总阅读次数
		 */
		public int FullReadCount;
		/**
		 * 评分
		 */
		public String BookScore;
		/**
		 * 文件数
		 */
		public int FileCount;
		public String IsOnline;
		/**
		 * 虚拟目录
		 */
		public String VirtualRoot;
		/**
		 * 真实下载次数
		 */
		public int DownLoadCountReal;
		/**
		 * 颜色
		 */
		public int Color;
		public int DownLoadType;
		public int OpenType;
		public int Width;
		/**
		 * 规格
		 */
		public String CategoryTitle;
		public int PicCount;
		public int Height;
		public String BeginTime;
		/**
		 * 付费时长
		 */
		public String EndTime;
		/**
		 * 关联书  延续
		 */
		public int ECID1;
		/**
		 * 关联书  拓展
		 */
		public int ECID2;
		/**
		 * 关联书  提高
		 */
		public int ECID3;
		/**
		 * Class5
		 */
		public int ECID4;
		/**
		 * 是否分享(0否,1是)
		 */
		public String IsShare;
		public String Images;
		/**
		 * 分享集合
		 */
		public String UserList;
		public String Discount;
		/**
		 * 得分
		 */
		public int ScoreCount;
		/**
		 * 虚拟生活(id句号id格式,id句号id格式)
		 */
		public int RepeatID;
		public String Message;
		/**
		 * 信息代码
		 */
		public int MessageCode;
		/**
		 * 会员集合
		 */
		public String UserCategoryList;
		/**
		 * 会员
		 */
		public String UserName;
		public int took;
		public int hits;
		/**
		 * Its elements are of the outer BookModel type rather than BookInfo. The field is null
		 * until assigned, unlike the lists in BookSpeculateInfo, which start empty.
		 */
		public List<BookModel> list;
		public List<String> highlight;
		/**
		 * 是否收藏
		 */
		public boolean isCollect;
		public String Refuse;
		/**
		 * 共享日期
		 */
		public String ShareDate;
		/**
		 * 关联ID
		 */
		public String Attachment;
		/**
		 * 书籍集合
		 */
		public String AttachmentPath;
		public int CPID;
		public int CPID1;
		public int CPID2;
		public int CPID3;
		public int CPID4;
		/**
		 * 是否允许显示(0不显示,1显示)
		 */
		public int ShowType;
		/**
		 * 是否允许显示(0不显示,1显示)
		 */
		public int ShareType;
		/**
		 * 目录
		 */
		public int BookShareFolderID;
	}

	public static class BookInfoUserJson {
		/**
		 * 图书ID
		 */
		public int ID;
		/**
		 * 图书名称
		 */
		public String Title;
		/**
		 * 图片
		 */
		public String PictrueUrl;
		/**
		 * 文件类型(1电子书,2音频，3视频)
		 */
		public int FileType;
	}
	
	/**
	 * A lighter list entry that repeats the display fields of BookInfo and adds Message and
	 * MessageCode next to them. Its FileType is an int, as in BookInfo.
	 */
	public static class BookList {
		/**
		 * ID
		 */
		public int ID;
		/**
		 * 标题
		 */
		public String Title;
		/**
		 * 缩略图
		 */
		public String PictrueUrl;
		/**
		 * 虚拟目录
		 */
		public String VirtualRoot;
		/**
		 * 文件名
		 */
		public String TempFileName;
		/**
		 * 领域
		 */
		public String NodeCode;
		/**
		 * 作者
		 */
		public String KeyWords;
		/**
		 * 总阅读次数
		 */
		public int ReadCount;
		/**
		 * designtools
		 */
		public String Images;
		/**
		 * 创建时间
		 */
		public String CreateDate;
		/**
		 * 会员昵称
		 */
		public String UserName;
		/**
		 * 文件类型(1文档,2,音频,3视频,4图片)
		 */
		public int FileType;
		public String Message;
		public int MessageCode;
	}

	/**
	 * Pairs one page image URL with its page position and the total page count. Both ints stay 0
	 * until set.
	 */
	public static class BookInfoImg {
		public String imgUrl;
		/**
		 * 当前页
		 */
		public int imgIndex;
		/**
		 * 总页数
		 */
		public int imgCount;
	}

	/**
	 * Both lists start empty rather than null, so callers can add to them or iterate over them at
	 * once. The generic argument BookList names the nested type, not this field, even though the
	 * two share a name.
	 */
	public static class BookSpeculateInfo {
		public List<BookList> BookList = new ArrayList<BookList>();
		public List<SearchModel.SearchModelList> SearchList = new ArrayList<SearchModel.SearchModelList>();
	}
}
