/*
 * Holds a VIN lookup reply: a message with its code, the result string and an int free count.
 */
package com.valrofen.model;

public class LyVinImgModel {
	public static class VinImgJson {
		/**
		 * 信息
		 */
		public String Message;
		/**
		 * 信息代码
		 */
		public int MessageCode;
		/**
		 * vin码
		 */
		public String Result;
		/**
		 * 免费次数
		 */
		public int FreeCount;
	}
}
