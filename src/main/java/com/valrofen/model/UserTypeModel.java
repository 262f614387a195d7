/*
 * Holds the ID and name of one user identity type.
 */
package com.valrofen.model;

public class UserTypeModel {
	/**
	 * User identity (User/APIIDENTITYS.ashx).
	 */
	public static class UserTypeJsonModel {
		public int ID;
		public String Name;
	}
}
