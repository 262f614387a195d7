/*
 * Holds a time gap as days, hours, minutes and total milliseconds, all longs.
 */
package com.valrofen.model;

public class DateModel {
	public static class residueDate {
		/**
		 * 相差天数
		 */
		public long days;
		/**
		 * 相差小时
		 */
		public long hours;
		/**
		 * 相差分钟
		 */
		public long minutes;
		/**
		 * 相差毫秒
		 */
		public long diff;
	}
}
