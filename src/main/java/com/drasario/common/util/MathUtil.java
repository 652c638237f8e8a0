/*
 * Static helpers that do decimal arithmetic on doubles by going through BigDecimal and then return
 * a double again. decimal() builds each BigDecimal from Double.toString, so 0.1 is taken as 0.1
 * rather than its binary expansion; example: add(0.1, 0.2) gives 0.3.
 */
package com.drasario.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的加减乘除及四舍五入(金额计算用)
 */
public class MathUtil {

	/** 除法的默认精度 */
	private static final int DIV_SCALE = 10;

	public static double add(double v1, double v2) {
		return decimal(v1).add(decimal(v2)).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return decimal(v1).subtract(decimal(v2)).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return decimal(v1).multiply(decimal(v2)).doubleValue();
	}

	/**
	 * 除法, 保留10位小数, 四舍五入
	 */
	public static double div(double v1, double v2) {
		// A divisor of 0 throws ArithmeticException.
		return decimal(v1).divide(decimal(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入保留scale位小数
	 */
	public static double round(double v, int scale) {
		return decimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * 图表Y轴的步长: 10个步长不小于最大值, 至少为1
	 */
	public static int getStepWidth(double max) {
		// Example: max 37 gives a step of 4, since 10 steps of 4 reach 40; a max of 0 or less
		// gives 1.
		int step = (int) Math.ceil(max / 10);
		return step < 1 ? 1 : step;
	}

	private static BigDecimal decimal(double v) {
		return new BigDecimal(Double.toString(v));
	}
}
