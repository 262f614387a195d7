/*
 * Holds a group directory in two forms: a static view with id, name and level, and an inner record
 * whose Sequence, Flag, bookcount and bookcount2 fields are all Strings.
 */
package com.valrofen.model;

public class BookGroupMuluModel {
	public static class BookGroupMulumodelJson {
		public int ID;
		/**
		 * 目录名称
		 */
		public String Name;
		/**
		 * 层级
		 */
		public int Sublevel;
	}

	public class BookGroupMuluInfo {
		public int ID;
		/**
		 * 组id
		 */
		public String GroupID;
		/**
		 * 目录名称
		 */
		public String Name;
		/**
		 * 排序
		 */
		public String Sequence;
		/**
		 * 创建时间
		 */
		public String CreateTime;
		/**
		 * 标志
		 */
		public String Flag;
		
		public String bookcount;
		
		public String bookcount2;
	}
}
