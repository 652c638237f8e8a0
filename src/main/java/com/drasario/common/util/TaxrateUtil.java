/*
 * Computes tax and bracket rate from tables stored in the database. A TaxRate row, fetched by id,
 * supplies the base amount deducted first. Its TaxRateDetail rows supply the brackets, each with a
 * rate percent and a quick deduction. Both methods repeat the same lookup and differ only in what
 * they return, and the singleton holds no state.
 */
package com.drasario.common.util;

import com.talvador.dao.hibernate.TaxRateDAO;
import com.talvador.domain.TaxRate;
import com.talvador.domain.TaxRateDetail;

import java.util.List;

/**
 * 根据税率表计算个人所得税及税率
 *
 */
public class TaxrateUtil {
	private static TaxrateUtil singleton = null;

	private TaxrateUtil() {

	}

	public synchronized static TaxrateUtil getInstance() {
		if (singleton == null) {
			singleton = new TaxrateUtil();
		}

		return singleton;
	}
	
	public double cacltax(double salary,Integer taxrateId){
		double tax = 0;
		TaxRateDAO taxratedao = new TaxRateDAO();
		TaxRate taxrate = taxratedao.findById(taxrateId);
		double income = MathUtil.sub(salary,taxrate.getBaseMoney());
		if(income<=0)
			return 0;
		// A bracket matches when minMoney < income <= maxMoney, so an income equal to a bracket's
		// maximum stays in that bracket.
		String hql = "from com.talvador.domain.TaxRateDetail as detail where detail.taxrateId="+taxrateId+" and detail.minMoney<"+income+" and detail.maxMoney>="+income;
		List<TaxRateDetail> detaillist = taxratedao.queryByHQL(hql);
		// No match, or several overlapping matches, returns -1 rather than a tax. Income at or
		// below the base has already returned 0.
		if(detaillist.size()==1){
			TaxRateDetail taxratedetail = detaillist.get(0);
			// Income × percent / 100, minus the quick deduction, rounded to two places. With 20
			// and 375, an income of 5001 gives 625.2.
			tax = MathUtil.sub(MathUtil.mul(income,MathUtil.div(taxratedetail.getRatePercent().doubleValue(),100)),taxratedetail.getQuickDeduceMoney());
			tax = MathUtil.round(tax,2);
		}else{
			tax = -1;
		}		
		return tax;
	}
	
	public double caclrate(double salary,Integer taxrateId){
		double rate = 0;
		TaxRateDAO taxratedao = new TaxRateDAO();
		TaxRate taxrate = taxratedao.findById(taxrateId);
		double income = MathUtil.sub(salary,taxrate.getBaseMoney());
		if(income<=0)
			return 0;
		String hql = "from com.talvador.domain.TaxRateDetail as detail where detail.taxrateId="+taxrateId+" and detail.minMoney<"+income+" and detail.maxMoney>="+income;
		List<TaxRateDetail> detaillist = taxratedao.queryByHQL(hql);
		if(detaillist.size()==1){
			TaxRateDetail taxratedetail = detaillist.get(0);
			rate = taxratedetail.getRatePercent();
		}else{
			rate = -1;
		}
		return rate;
	}
	
	public static void main(String[] args){
		double salary = 102000;
		System.out.println("税前："+salary+"；");
		System.out.print("税："+getInstance().cacltax(salary,2)+"："); 
		System.out.print("税率："+getInstance().caclrate(salary,2)+"：");
		System.out.println();
		System.out.print("税："+TaxUtil.cacltax(salary)+"："); 
		System.out.print("税率："+TaxUtil.caclrate(salary)+"："); 
	}
}
