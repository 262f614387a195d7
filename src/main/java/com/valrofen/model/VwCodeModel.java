package com.valrofen.model;

public class VwCodeModel {
	/**
	 * VW code (VwCodeAPI). ID 0 means none.
	 */
	public static class VwCodeInfo {
		public int ID;
		public String Code;
		public String Name;
		public String Description;
	}
}
