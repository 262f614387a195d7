/*
 * Holds a province row and a city row. CityInfo carries a ProvinceID field with the same name as
 * ProvinceInfo's key.
 */
package com.valrofen.model;

public class ProvinceCityModel {
	public static class ProvinceInfo {
		/**
		 * Id
		 */
		public int ProvinceID;
		/**
		 * 领域Id
		 */
		public int RegionID;
		public String ProvinceName;
	}

	public static class CityInfo {
		/**
		 * ID
		 */
		public int CityID;
		/**
		 * 省ID
		 */
		public int ProvinceID;
		/**
		 * 名称
		 */
		public String CityName;
	}
}
