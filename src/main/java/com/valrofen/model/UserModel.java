package com.valrofen.model;

import java.util.List;

/**
 * Groups the user types. UserInfo is also cached as JSON by common.UserData, so its field names
 * are the JSON keys there as well.
 */
public class UserModel {
	/**
	 * Logged-in user (User/APIUSERDETAIL.ashx and the login, register and binding calls). ID 0
	 * means no user.
	 */
	public static class UserInfo {
		public int ID;
		public String Password;
		public String UserName;
		public String Message;
		public int MessageCode;
		/**
		 * Bound mobile number, "" when none is bound.
		 */
		public String Mobile;
		/**
		 * Bound e-mail address, "" when none is bound.
		 */
		public String Email;
		public String Phone;
		public String Gender;
		/**
		 * Province ID.
		 */
		public int Province;
		/**
		 * City ID.
		 */
		public int City;
		public int UserIdentityID;
		public String Mark;
		public String Address;
		/**
		 * Avatar URL.
		 */
		public String PicUrl;
		/**
		 * Level badge URL.
		 */
		public String VipPicUrl;
		/**
		 * Score balance; may have decimals.
		 */
		public double Score;
		public int UsersLevelID;
		public String UsersLevelName;
		public String UsersLevelBeginDate;
		public int viplevel;
		/**
		 * WeChat UnionID, "" when WeChat is not bound.
		 */
		public String UnionID;
		/**
		 * QQ openid, "" when QQ is not bound.
		 */
		public String webQqOpenid;
	}

	/**
	 * Figures for the user's own page (User/APIUSERCOSTEXTRACT.ashx).
	 */
	public static class UserIndexData {
		/**
		 * Score that can be withdrawn.
		 */
		public double CostExtrac;
		/**
		 * Unread message count.
		 */
		public int MessageCount;
		/**
		 * End of the member level, "" when there is none.
		 */
		public String LevelEndDate;
		/**
		 * Server time.
		 */
		public String CurrentTime;
	}

	/**
	 * Another user's public profile (UserDetail/APIUSERDETAIL.ashx), also a row of the follow
	 * list.
	 */
	public static class UserDetailModel {
		public int ID;
		public String UserName;
		public String PicUrl;
		public String VipPicUrl;
		public String UpdateDate;
		public int BookCount;
		public int BookGroupCount;
		/**
		 * Follower count.
		 */
		public int UserFocus;
		/**
		 * Count of users this user follows.
		 */
		public int UserFocusFrom;
		/**
		 * Whether the viewing user follows this user.
		 */
		public boolean isFollow;
		public String Message;
		public int MessageCode;
	}

	/**
	 * Reply of the login-list calls: the accounts that match the entered name.
	 */
	public static class UserLoginListJsonModel {
		public String Message;
		public int MessageCode;
		public List<UserLoginListModel> lists;
	}

	/**
	 * One account of UserLoginListJsonModel.lists.
	 */
	public static class UserLoginListModel {
		/**
		 * Key passed to User/APIUSERLOGINDETAIL.ashx to log this account in.
		 */
		public String Key;
		public String PicUrl;
		public String UserName;
		public String VipPicUrl;
	}

	/**
	 * Row of the user square (APISQUARELIST.ashx).
	 */
	public static class UserReturnModel {
		public int ID;
		public String UserName;
		public String UsersLevelName;
		public String picUrl;
		public String VipPicUrl;
		public int bookCount;
		public List<BookModel.BookInfoUserJson> bookimg;
	}

	/**
	 * Client-side holder, never parsed: the user and the user's index data.
	 */
	public static class User {
		public UserInfo UserInfo;
		public UserIndexData UserIndexData;
	}

	/**
	 * Client-side holder, never parsed: the user and the user's level. UserLevelInfo starts as an
	 * empty level (ID 0) because a guest never gets one assigned.
	 */
	public static class UserLevel {
		public UserInfo UserInfo;
		public UserLevelModel.UserLevelInfo UserLevelInfo = new UserLevelModel.UserLevelInfo();
	}
}
