package com.valrofen.model;

public class UserScoreModel {
	/**
	 * Row of the public score feed (DynamicAPI.ScoreList).
	 */
	public static class UserScoreJsonModel {
		public int UserID;
		/**
		 * Avatar URL.
		 */
		public String UserPic;
		public String UserName;
		public String Type;
		public String TypeName;
		public double Score;
	}

	/**
	 * Row of the user's own score records (UserMessageAPI.UserScoreList): withdrawals, recharges
	 * and consumption.
	 */
	public static class UserScoreJsonModel_2 {
		public String BankName;
		/**
		 * ';'-separated for withdrawals: withdrawal id, user name, phone, rejection cause.
		 */
		public String BankCard;
		public double Score;
		/**
		 * 0 done, -2 rejected, other values under consideration.
		 */
		public int Flag;
		public String CreateTime;
		public String transaction_id;
		public String trade_no;
	}
}
