/*
 * Stores, queries and archives message tips addressed to one receiving employee under a system
 * code. Pending tips have tipSendCount 0: hasMessageTip counts them and findTipsBySelf lists them
 * newest first. moveTipToHistory copies a tip into a MessageTipHistory row and deletes the
 * original. findHistoryTips lists history rows still at tipStatus 0, and clearHistoryOnlineTip
 * sets those rows to 1 for the fixed code "1004". save, clearHistoryOnlineTip and moveTipToHistory
 * begin and commit their own transaction on the session from getSession; the other methods open
 * none.
 */
package com.drasario.dao.hibernate;

import com.talvador.dao.hibernate.BaseHibernateDAO;
import com.drasario.domain.MessageTip;
import com.drasario.domain.MessageTipHistory;

import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

/**
 * A data access object (DAO) providing persistence and search support for
 * MessageTip entities.
 * 
 * @see com.drasario.domain.MessageTip
 */

public class MessageTipDAO extends BaseHibernateDAO {
	private static final Log log = LogFactory.getLog(MessageTipDAO.class);

	/**
	 * saveOrUpdate inserts a new tip or updates an existing one, committed in its own transaction.
	 */
	public void save(MessageTip transientInstance) {
		log.debug("saving MessageTip instance");
		try {

			Session session = this.getSession();
			Transaction transaction = session.beginTransaction();
			session.saveOrUpdate(transientInstance);
			transaction.commit();
			log.debug("save successful");
		} catch (RuntimeException re) {
			log.error("save failed", re);
			re.printStackTrace();
			// Rethrown after logging, so callers still see the failure.
			throw re;
		}
	}
	/**
	 * Marks an employee's history tips as handled, which removes them from findHistoryTips for
	 * code "1004".
	 */
	public void clearHistoryOnlineTip(Integer empId) {
		  Session session=this.getSession();
		  String hql="update com.drasario.domain.MessageTipHistory as model set tipStatus=1 where model.tipStatus = 0 and model.tipRecieverId= ? and systemCode=? ";
		  try{
			  Transaction tx=session.beginTransaction();
		  Query query=session.createQuery(hql);
		  query.setInteger(0, empId);
		  // Fixed literal, unlike the other queries, which take systemCode as a parameter.
		  query.setString(1, "1004");
		  query.executeUpdate();
		  tx.commit();
		  }catch(Exception ex){
			  // Errors are printed only; the method returns normally either way.
			  ex.printStackTrace();
		  }
	}

	public int hasMessageTip(Integer empId,String systemCode) {
	  Session session=this.getSession();
	  String hql="select count(*) from com.drasario.domain.MessageTip where  tipRecieverId=? and systemCode=?  and tipSendCount=0";
	  int count=0;
	  try{
	  Query query=session.createQuery(hql);
	  query.setInteger(0, empId);
	  query.setString(1, systemCode);
	  // Read through Number because the count comes back as a numeric object, not an int.
	  count=((Number)query.uniqueResult()).intValue();
	  }catch(Exception ex){
		  ex.printStackTrace();
	  }
	  // Stays 0 when the query throws, the same as having no pending tips.
	  return count;
	}

	/**
	 * Same filter as hasMessageTip, so the list size matches that count.
	 */
	public List findTipsBySelf(Integer empId, String systemCode) {
	   return getSession().createCriteria("com.drasario.domain.MessageTip")
										.add(Expression.eq("tipRecieverId", empId))
										.add(Expression.eq("systemCode", systemCode))
										.add(Expression.eq("tipSendCount",Integer.valueOf("0")))
										.addOrder(Order.desc("tipCreateTime"))
										.list();
	}


	

	/**
	 * Unlike save, no transaction is begun here.
	 */
	public void delete(MessageTip persistentInstance) {
		log.debug("deleting MessageTip instance");
		try {
			this.getSession().delete(persistentInstance);
			log.debug("delete successful");
		} catch (RuntimeException re) {
			log.error("delete failed", re);
			re.printStackTrace();
			throw re;
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public MessageTip findById(java.lang.Integer id) {
		log.debug("getting MessageTip instance with id: " + id);
		try {
			MessageTip instance = (MessageTip) getSession().get(
					"MessageTip", id);
			return instance;
		} catch (RuntimeException re) {
			log.error("get failed", re);
			throw re;
		}
	}

	public List findByProperty(String propertyName, Object value){
		log.debug("finding MessageTip instance with property: "
				+ propertyName + ", value: " + value);
		try {
			// propertyName is placed into the query text, so it must name a mapped property; only
			// tipStatus 0 rows are returned.
			String queryString = "from com.drasario.domain.MessageTip as model where model.tipStatus = 0 and model."
					+ propertyName + "= ? order by model.tipCreateTime desc";
			Query queryObject = getSession().createQuery(queryString);
			queryObject.setParameter(0, value);
			return queryObject.list();
		} catch (RuntimeException re) {
			log.error("find by property name failed", re);
			throw re;
		}
	}
	
    /**
     * 讲当前MessageTip 转储到 历史记录表
     */
    public void moveTipToHistory(MessageTip tip){
    	  try{
    	  Session session=this.getSession();
    	  Transaction transaction=session.beginTransaction();
    	  MessageTipHistory tiphistory=new MessageTipHistory();
    	  // BeanUtils takes the destination first, so properties flow from tip into tiphistory.
    	  BeanUtils.copyProperties(tiphistory, tip);
    	  // Delete and insert share one transaction, so the tip moves as a single commit.
    	  session.delete(tip);
    	  session.save(tiphistory);
    	  transaction.commit();
    	  }catch(Exception e){
    		  e.printStackTrace();
    	  }
    	 
    }

    
	/**
	 * 取出历史消息列表
	 */
	public List findHistoryTips(Integer empId,String systemCode){
      // Only rows still at tipStatus 0 are listed, newest first.
      String queryString = "from com.drasario.domain.MessageTipHistory as model where model.tipStatus = 0 and model.tipRecieverId= ? and model.systemCode=? order by model.tipCreateTime desc";
      Query queryObject = getSession().createQuery(queryString);
      queryObject.setParameter(0, empId);
      queryObject.setParameter(1, systemCode);
      return queryObject.list();
	}
}
