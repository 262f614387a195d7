package com.valrofen.model;

public class VinUserHistoryModel {
	/**
	 * VIN searched earlier by the user (VinUserHistoryAPI.GetVinUserHistory).
	 */
	public static class VinUserHistoryInfo {
		public String Vin;
		public String VinVehicleModelName;
	}
}
