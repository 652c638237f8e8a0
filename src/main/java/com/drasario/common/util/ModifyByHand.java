/*
 * Prints a comma-separated report for each salary level except levelId 1, in levelCode order. Each
 * line sets two stored work prices beside two values recalculated from that level's summed salary
 * items. The loop only queries and prints, inside one transaction opened on the DAO's session and
 * committed afterwards.
 */
package com.drasario.common.util;

import com.talvador.dao.hibernate.WorkPriceDAO;
import com.talvador.domain.SalaryLevel;
import com.talvador.domain.WorkPrice;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class ModifyByHand {

	public void modifyWorkPrice(){
		WorkPriceDAO workpricedao = new WorkPriceDAO();
		String levelhql = "from com.talvador.domain.SalaryLevel as level where level.levelId!=1 order by level.levelCode";
		System.out.println("工资等级,基本工资累计,原事假,原病假,现事假,现病假");
		List<SalaryLevel> levellist = workpricedao.queryByHQL(levelhql);
		Session session = workpricedao.getSession();
		Transaction tx = session.beginTransaction();
		for(SalaryLevel salaryLevel:levellist){	    
			String itemhql = "select sum(money) from com.talvador.domain.SalaryItemLevel as itemlevel where (itemId=1 or itemId=2 or itemId=15) and levelId="
				+salaryLevel.getLevelId();
			List<Double> sumlist = workpricedao.queryByHQL(itemhql);
			// One row is expected from the sum. A sum over no matching rows comes back null and
			// takes the inner else branch, and any other row count prints an error line.
			if(sumlist.size()==1){
				if(sumlist.get(0)!=null){
					double base = sumlist.get(0).doubleValue();
					// Both values divide the base by 25, scale it by 1.1 or 0.9 and round to a
					// whole number. A base of 2750 gives 110, then 121 and 99.
					double shijia = MathUtil.round(MathUtil.mul(MathUtil.div(base,25),1.1),0);
					double bingjia = MathUtil.round(MathUtil.mul(MathUtil.div(base, 25),0.9),0);
					// Both results are dereferenced below, so every level with a non-null sum
					// needs both WorkPrice rows.
					WorkPrice workprice1 = workpricedao.findByLevel(salaryLevel.getLevelId(), 2, 1);
					WorkPrice workprice2 = workpricedao.findByLevel(salaryLevel.getLevelId(), 2, 3);
					System.out.println(salaryLevel.getLevelName()+","+base+","+workprice1.getPrice()+","+workprice2.getPrice()+","+shijia+","+bingjia);
				}else{
					System.out.println(salaryLevel.getLevelName()+"空空！！");
				}
			}else{
				System.out.println(salaryLevel.getLevelName()+"错误!!!!");
			}
		}
		tx.commit();
	}
	
	public static void main(String[] args){
		ModifyByHand hand = new ModifyByHand();
		hand.modifyWorkPrice();
	}
}
