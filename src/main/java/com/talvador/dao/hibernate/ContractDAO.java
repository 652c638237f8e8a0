/*
 * Contract data access that adds generateCode, which builds the next contract code from the Code
 * column of hr_tbl_contract.
 */
package com.talvador.dao.hibernate;

import com.drasario.common.sequence.MysqlSequenceNumber;
import com.drasario.common.sequence.SequenceNumber;
import com.drasario.common.sequence.SequenceNumberException;
import com.talvador.domain.Contract;

public class ContractDAO extends BaseHibernateDAO2<Contract> {
	/**
	 * The prefix from getGeneralNumber comes first; the session's JDBC connection must be set on
	 * the generator before getSequenceNumber_String reads the table, and the generator is closed
	 * afterwards.
	 */
	public String generateCode() throws SequenceNumberException{
		SequenceNumber sn = new MysqlSequenceNumber();
		String head = sn.getGeneralNumber("");
		String code = "";
		sn.setConnection(this.getSession().connection());
		code = sn.getSequenceNumber_String("hr_tbl_contract",
		"Code", head, 6);
		sn.close();
		return code;
	}

}
