package com.valrofen.model;

public class VideoModel {
	/**
	 * Video file of a book (APIBOOKVODEODETAIL.ashx). ID 0 means none. The play URL is
	 * OSS_FilePath + FilePath + OSS_FileName (full) or + FreeFileName (free part).
	 */
	public static class VideoDetailJsonModel {
		public int ID;
		public String OSS_FilePath;
		public String FilePath;
		public String OSS_FileName;
		public String FreeFileName;
	}
}
