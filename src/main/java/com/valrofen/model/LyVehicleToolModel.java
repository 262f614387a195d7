/*
 * Carries a vehicle parts lookup result. A static Result wrapper holds a message, a message code
 * and four lists of part records for batteries, spark plugs, wipers and fluids. The record types
 * are inner classes whose values are all Strings, including sizes and dimensions.
 */
package com.valrofen.model;

import java.util.List;

public class LyVehicleToolModel {
	/**
	 * None of the four lists is initialised, so each is null until assigned, and callers must
	 * check it before iterating.
	 */
	public static class Result {
		/**
		 * 信息
		 */
		public String Message;
		/**
		 * 信息代码
		 */
		public int MessageCode;
		/**
		 * vin电瓶
		 */
		public List<VinBatterysInfo> batterys;
		/**
		 * vin火花塞
		 */
		public List<VinSparkPlugsInfo> sparkPlugs;
		/**
		 * vin雨刮器
		 */
		public List<VinWipersInfo> wipers;
		/**
		 * vin车辆各类机油名称
		 */
		public List<VinFluidInfo> fluids;
	}

	/**
	 * Each part record is a non-static inner class, so building one with new requires an
	 * LyVehicleToolModel instance, while Result itself needs none.
	 */
	public class VinWipersInfo {
		/**
		 * 车辆名称
		 */
		public String ProductCategoryName;
		/**
		 * 系列
		 */
		public String ProductBrandName;
		/**
		 * 型号
		 */
		public String ProductNo;
		/**
		 * LevelID
		 */
		public String LevelID;
		/**
		 * 创建日期
		 */
		public String CreateDate;
		/**
		 * 安装位置
		 */
		public String AnZhuangWeiZhi;
		/**
		 * 主雨刮尺寸
		 */
		public String ZhuYuGuaChiCun;
		/**
		 * 副雨刮尺寸
		 */
		public String FuYuGuaChiCun;
		/**
		 * 后雨刮尺寸
		 */
		public String HouYuGuaChiCun;
		/**
		 * 雨刮接口
		 */
		public String YuGuaJieKou;
		/**
		 * 雨刮臂接口
		 */
		public String YuGuaBiJieKou;
	}

	public class VinSparkPlugsInfo {
		/**
		 * 车辆名称
		 */
		public String ProductCategoryName;
		/**
		 * 系列
		 */
		public String ProductBrandName;
		/**
		 * 型号
		 */
		public String ProductNo;
		/**
		 * LevelID
		 */
		public String LevelID;
		/**
		 * 创建日期
		 */
		public String CreateDate;
		/**
		 * 发动机型号
		 */
		public String ProductModels;
	}

	/**
	 * Unlike the other part records, it has no ProductBrandName or ProductNo. Instead it carries
	 * Specification, Grade, ProductCategoryId and the fill volume fields.
	 */
	public class VinFluidInfo {
		/**
		 * 车辆名称
		 */
		public String ProductCategoryName;
		/**
		 * 系列
		 */
		public String Specification;
		/**
		 * 级别
		 */
		public String Grade;
		/**
		 * 模型ID
		 */
		public String ProductCategoryId;
		/**
		 * LevelID
		 */
		public String LevelID;
		/**
		 * 创建日期
		 */
		public String CreateDate;
		/**
		 * 初装
		 */
		public String InitialFill;
		/**
		 * 补充
		 */
		public String Refilled;
		/**
		 * 循环更换
		 */
		public String CyclicFilling;
		/**
		 * 换油量
		 */
		public String FillingVolume;
	}

	/**
	 * Dimensions and ratings such as Cca, C20, Chang, Kuan and Gao are Strings, so any numeric
	 * comparison needs parsing first.
	 */
	public class VinBatterysInfo {
		/**
		 * 车辆名称
		 */
		public String ProductCategoryName;
		/**
		 * 系列
		 */
		public String ProductBrandName;
		/**
		 * 型号
		 */
		public String ProductNo;
		/**
		 * LevelID
		 */
		public String LevelID;
		/**
		 * 创建日期
		 */
		public String CreateDate;
		/**
		 * 系列
		 */
		public String XiLie;
		/**
		 * 型号
		 */
		public String JiXing;
		/**
		 * ＣＣＡ
		 */
		public String Cca;
		/**
		 * Ｃ２０
		 */
		public String C20;
		/**
		 * 长
		 */
		public String Chang;
		/**
		 * 宽
		 */
		public String Kuan;
		/**
		 * 高
		 */
		public String Gao;
		/**
		 * 总高
		 */
		public String ZongGao;
		/**
		 * 端柱
		 */
		public String DuanZhu;
	}
}
