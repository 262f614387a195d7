package com.valrofen.model;

public class UsersLevelRenewalModel {
	/**
	 * Stored level renewal of the user (UsersLevelRenewalAPI.UsersLevelRenewalList).
	 */
	public static class UsersLevelRenewalInfo {
		public int ID;
		public String UserLevelName;
		public String RenewalDescribe;
		public String CreateTime;
		/**
		 * Time the renewal was used.
		 */
		public String RenewalTime;
		/**
		 * 1 waiting to be used, 2 renewed, 3 outmoded.
		 */
		public int Flag;
	}
}
