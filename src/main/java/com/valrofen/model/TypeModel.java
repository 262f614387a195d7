/*
 * Holds an id, an int type code and a name.
 */
package com.valrofen.model;

public class TypeModel {
	public static class TypeJsonModel {
		public int ID;
		public int Type;
		public String Name;
	}
}
