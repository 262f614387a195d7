/*
 * Carries the result of one vehicle lookup by VIN or level ID. MessageCode and Message give the
 * outcome. Every descriptive field, including price, years and gear count, is kept as a String, so
 * callers receive it as text.
 */
package com.valrofen.model;

public class VinLyVehicleModel {
	/**
	 * Vehicle model found for a VIN or a level ID (VinAPI.GetVinLevelID,
	 * VinLyVehicleAPI.GetVinLevelID).
	 */
	public static class VinLyVehicleInfo {
		public String Message;
		/**
		 * 0 found.
		 */
		public int MessageCode;
		public String LevelID;
		public String Manufacturers;
		public String Brand;
		public String Series;
		public String Models;
		public String SalesName;
		public String Year;
		public String EmissionStandard;
		public String GuidingPrice;
		public String ChassisCode;
		public String ProducedYear;
		public String EngineModel;
		public String EngineDescription;
		public String TransmissionDescription;
		public String GearNumber;
		public String FrontTyre;
		public String FrontRim;
		public String RearTyre;
		public String RearRim;
	}
}
