/*
 * Computes income tax from a fixed progressive table. 2000 is deducted first, and the rest is
 * taxed at its bracket's rate minus a quick-deduction amount, which equals taxing each slice
 * separately. cacltax and caclrate use identical bracket edges, and each upper edge belongs to the
 * lower bracket.
 */
package com.drasario.common.util;

/**
 * 按固定税率表计算个人所得税
 *
 */
public class TaxUtil {
	public static double cacltax(double salary){
		double f_income = MathUtil.sub(salary,2000);
		double f_tax=0;
		if(f_income>100000){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.45),15375);
		}else if(f_income>80000){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.4),10375);
		}else if(f_income>60000){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.35), 6375);
		}else if(f_income>40000){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.3), 3375);
		}else if(f_income>20000){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.25), 1375);
		}else if(f_income>5000){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.2), 375);
		}else if(f_income>2000){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.15), 125);		
		}else if(f_income>500){
			f_tax=MathUtil.sub(MathUtil.mul(f_income,0.1), 25);		
		}else if(f_income>0){
			// Salary 2500 leaves exactly 500, which is not above 500, so it lands here at 5% for
			// 25. Salary 2600 leaves 600 and gives 60 − 25 = 35.
			f_tax=MathUtil.mul(f_income,0.05);	
		}
		//四舍五入
		f_tax = MathUtil.round(f_tax,2);
		return f_tax;
	}
	
	/**
	 * Returns the bracket rate as a whole percent, and 0 when the salary is 2000 or less.
	 */
	public static int caclrate(double salary){
		double f_income = MathUtil.sub(salary,2000);
		int f_taxrate=0;
		if(f_income>100000){
			f_taxrate=45;
		}else if(f_income>80000){
			f_taxrate=40;
		}else if(f_income>60000){
			f_taxrate=35;
		}else if(f_income>40000){
			f_taxrate=30;
		}else if(f_income>20000){
			f_taxrate=25;
		}else if(f_income>5000){
			f_taxrate=20;
		}else if(f_income>2000){
			f_taxrate=15;	
		}else if(f_income>500){
			f_taxrate=10;
		}else if(f_income>0){
			f_taxrate=5;
		}
		return f_taxrate;
	}
	
	public static void main(String[] args){
		System.out.println(TaxUtil.cacltax(MathUtil.sub(2270, 169.9)));
	}
}
