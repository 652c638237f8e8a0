/*
 * Converts query-builder JSON into HQL fragments and template entities, and builds page and
 * template JSON from stored definitions. The condition and sort methods take a bare JSON array,
 * wrap it under a key so JSONObject can parse it, then read every element field by field.
 * Attribute, condition and group ids are resolved through DAOs created afresh in each call, so the
 * class keeps no state between calls. Definitions loaded by id are copied into plain beans, which
 * JSONObject serializes through their getters.
 */
package com.drasario.common.custquery.helper;

import com.talvador.dao.hibernate.QueryAttributeDAO;
import com.talvador.dao.hibernate.QueryGroupDAO;
import com.talvador.dao.hibernate.QueryPageDAO;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.dao.hibernate.QueryTypeConditionDAO;
import com.talvador.domain.QueryAttribute;
import com.talvador.domain.QueryAttributeType;
import com.talvador.domain.QueryGroup;
import com.talvador.domain.QueryPage;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.talvador.domain.QueryTemplateOrderby;
import com.talvador.domain.QueryTypeCondition;
import com.drasario.common.custquery.domain.Attribute;
import com.drasario.common.custquery.domain.AttributeType;
import com.drasario.common.custquery.domain.Group;
import com.drasario.common.custquery.domain.OrderBy;
import com.drasario.common.custquery.domain.Page;
import com.drasario.common.custquery.domain.QueryItem;
import com.drasario.common.custquery.domain.TypeCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jofc2.org.json.JSONArray;
import jofc2.org.json.JSONException;
import jofc2.org.json.JSONObject;

public class ParseJSON {

	/**
	 * 将查询JSON串转换成sql串
	 *
	 */
	public String parseJsonToHQL(String queryJSON) {

		// Only JSONException is caught here, so a missing key or bad JSON yields null, while
		// failures from the DAOs or toHQL propagate.
		try {
			String hql = "";

			//跟据条件项目串生成相应JSON对象, 用“items”作为key来访问
			queryJSON = "{items:" + queryJSON + "}";
			// Wrapping turns an input such as [{...},{...}] into {items:[{...},{...}]}, a single
			// object whose array is read back under "items".
			JSONObject jsonobj = new JSONObject(queryJSON);
			JSONArray jsonarray = jsonobj.getJSONArray("items");

			QueryAttributeDAO attributedao = new QueryAttributeDAO();
			QueryTypeConditionDAO conditiondao = new QueryTypeConditionDAO();
			QueryGroupDAO groupdao = new QueryGroupDAO();

			for (int i = 0; i < jsonarray.length(); i++) {
				// Each element must contain every key read below; getInt and getString throw
				// JSONException when a key is missing or cannot be converted.
				JSONObject obj = (JSONObject) jsonarray.get(i);

				int itemNo = obj.getInt("itemNo");
				int logicType = obj.getInt("logicType");
				int leftBracket = obj.getInt("leftBracket");
				int groupId = obj.getInt("groupId");

				int attributeId = obj.getInt("attributeId");

				int conditionId = obj.getInt("conditionId");

				String attributeValue = obj.getString("attributeValue");

				int rightBracket = obj.getInt("rightBracket");

				QueryTemplateItem item = new QueryTemplateItem();

				item.setItemNo(itemNo);
				item.setAttribute(attributedao.findById(attributeId));
				item.setCondition(conditiondao.findById(conditionId));
				item.setAttributeValue(attributeValue);
				item.setLeftBracket((short) leftBracket);
				item.setRightBracket((short) rightBracket);
				item.setLogicType((short) logicType);
				item.setGroup(groupdao.findById(groupId));

				// Fragments are appended in array order, so the order of the JSON items decides
				// the order of the conditions.
				hql += item.toHQL();
			}

			// Removes leading whitespace and a leading and/or word, so the joined text does not
			// begin with a dangling connective; for example " and a=1 or b=2" becomes " a=1 or
			// b=2".
			hql = hql.replaceFirst("^\\s*(and|or)\\b", "");

			// With no items, or only whitespace, the result is an empty string. Otherwise it is
			// wrapped so that it reads as one extra and-clause, for example "and ( a=1 or b=2)".
			if (hql.trim().length() == 0) {
				hql = "";
			} else {
				hql = "and (" + hql + ")";
			}

			return hql;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Builds a comma-separated sort list from attribute scripts. For example,
	 * [{sortType:1,attributeId:5},{sortType:0,attributeId:7}] gives "<script5> asc,<script7>
	 * desc". On a JSONException the entries built so far are returned. If findById returns null,
	 * the exception that follows is not caught.
	 */
	public String parseJsonToOrderby(String orderbyJSON) {

		String orderby = "";
		
		QueryAttributeDAO attributedao = new QueryAttributeDAO();
		
		try {

			// 跟据排序项目串生成相应JSON对象, 用“orderbys”作为key来访问
			orderbyJSON = "{orderbys:" + orderbyJSON + "}";
			JSONObject jsonobj = new JSONObject(orderbyJSON);
			JSONArray orderbyarray = jsonobj.getJSONArray("orderbys");

			for (int i = 0; i < orderbyarray.length(); i++) {
				JSONObject obj = (JSONObject) orderbyarray.get(i);				
				
				int sortType = obj.getInt("sortType");
				
				int attributeId = obj.getInt("attributeId");
				
				QueryAttribute attribute = attributedao.findById(attributeId);
				
				orderby += attribute.getAttributeScript()+" "+(sortType>0?"asc":"desc");
				
				// Adds a comma only between entries, so the list never ends in a comma; an empty
				// array gives "".
				if(i<orderbyarray.length()-1){
					orderby += ",";
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return orderby;
	}

	/**
	 * 根据JSON字符串转换成排序域的集合
	 * 
	 * @param orderbyJSON
	 * 			排序域的JSON字符串
	 * @throws JSONException 
	 */
	public List<QueryTemplateOrderby> parseJsonToOrderbys(String orderbyJSON) throws JSONException {
		// Unlike parseJsonToOrderby, this stores only the raw attribute id and sort type, with no
		// DAO lookup, and lets JSON errors reach the caller.
		List<QueryTemplateOrderby> list = new ArrayList<QueryTemplateOrderby>();

		// 跟据条件项目串生成相应JSON对象, 用“orderbys”作为key来访问
		orderbyJSON = "{orderbys:" + orderbyJSON + "}";
		JSONObject jsonobj = new JSONObject(orderbyJSON);
		JSONArray orderbyarray = jsonobj.getJSONArray("orderbys");

		for (int i = 0; i < orderbyarray.length(); i++) {
			JSONObject obj = (JSONObject) orderbyarray.get(i);				
			
			int sortType = obj.getInt("sortType");
			
			int attributeId = obj.getInt("attributeId");
				
			QueryTemplateOrderby orderby = new QueryTemplateOrderby();
			orderby.setAttributeId(attributeId);
			orderby.setSortType((short) sortType);
			
			list.add(orderby);
		}

		return list;
	}
	/**
	 * 根据JSON字符串转换成查询条件的集合
	 * @param queryJSON
	 * 			查询条件项目的json字符串
	 * @throws JSONException 
	 */
	public List<QueryTemplateItem> parseJsonToItems(String queryJSON) throws JSONException {
		// Mirrors the item loop of parseJsonToHQL but collects the entities rather than their HQL,
		// and lets JSON errors reach the caller.
		List<QueryTemplateItem> list = new ArrayList<QueryTemplateItem>();
		
		// 跟据条件项目串生成相应JSON对象, 用“items”作为key来访问
		queryJSON = "{items:" + queryJSON + "}";
		JSONObject jsonobj = new JSONObject(queryJSON);
		JSONArray jsonarray = jsonobj.getJSONArray("items");

		QueryAttributeDAO attributedao = new QueryAttributeDAO();
		QueryTypeConditionDAO conditiondao = new QueryTypeConditionDAO();
		QueryGroupDAO groupdao = new QueryGroupDAO();

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject obj = (JSONObject) jsonarray.get(i);

			int itemNo = obj.getInt("itemNo");
			int logicType = obj.getInt("logicType");
			int leftBracket = obj.getInt("leftBracket");
			int groupId = obj.getInt("groupId");

			int attributeId = obj.getInt("attributeId");

			int conditionId = obj.getInt("conditionId");

			String attributeValue = obj.getString("attributeValue");
			// Here attributeText is required, so input that omits it, which parseJsonToHQL would
			// accept, throws.
			String attributeText = obj.getString("attributeText");

			int rightBracket = obj.getInt("rightBracket");

			QueryTemplateItem item = new QueryTemplateItem();

			item.setItemNo(itemNo);
			item.setAttribute(attributedao.findById(attributeId));
			item.setCondition(conditiondao.findById(conditionId));
			item.setAttributeValue(attributeValue);
			item.setLeftBracket((short) leftBracket);
			item.setRightBracket((short) rightBracket);
			item.setLogicType((short) logicType);
			item.setGroup(groupdao.findById(groupId));
			item.setAttributeText(attributeText);
			list.add(item);
		}

		return list;
	}
	

	/**
	 * 根据查询页面定义生成相应的pageJSON
	 */
	public String getPageJSON(Integer pageId) {
		// Any failure, including bad ids, missing rows or reflection errors from InputHelper, is
		// printed and gives an empty string, not null.
		String pageJSON = "";

		try {

			QueryPageDAO pagedao = new QueryPageDAO();
			QueryGroupDAO groupdao = new QueryGroupDAO();
			QueryAttributeDAO attributedao = new QueryAttributeDAO();

			QueryPage querypage = pagedao.findById(pageId);
			Page _page = new Page();

			// The group and attribute lists are comma-separated id strings. Integer.valueOf
			// rejects empty entries or entries padded with spaces, which sends control to the
			// catch.
			for(String groupid : querypage.getGroupString().split(",")){
				QueryGroup group = groupdao.findById(Integer.valueOf(groupid));
				
				// Only groups and attributes whose use status is 0 are included; any other value
				// skips them.
				if(group.getUseStatus().shortValue()!=0){  //查询组停用
					continue;
				}

				Group _group = new Group();
				_group.setGroupId(group.getGroupId());
				_group.setGroupCode(group.getGroupCode());
				_group.setGroupName(group.getGroupName());
				
				for(String attributeid  : group.getAttributeString().split(",")){
					QueryAttribute attribute = attributedao.findById(Integer.valueOf(attributeid));
					
					if(attribute.getUseStatus().shortValue()!=0){  //查询字段停用
						continue;
					}
					
					QueryAttributeType type = attribute.getAttributeType();
					
					AttributeType _type = new AttributeType();
					_type.setTypeId(type.getTypeId());
					_type.setTypeCode(type.getTypeCode());
					_type.setTypeName(type.getTypeName());
					
					// Copies every condition of the attribute's type, so the page JSON lists the
					// comparisons each field allows.
					Iterator<QueryTypeCondition> iter = type.getTypeConditions().iterator();
					
					while(iter.hasNext()){
						QueryTypeCondition condition = (QueryTypeCondition)iter.next();
						
						TypeCondition _condition = new TypeCondition();
						_condition.setConditionCode(condition.getConditionCode());
						_condition.setConditionId(condition.getConditionId());
						_condition.setConditionName(condition.getConditionName());
						_condition.setConditionValue(condition.getConditionValue());
						_type.getConditions().add(_condition);
					}
					
					Attribute _attribute = new Attribute();
					_attribute.setAttributeId(attribute.getAttributeId());
					_attribute.setAttributeCode(attribute.getAttributeCode());
					_attribute.setAttributeName(attribute.getAttributeName());
					_attribute.setAttributeType(_type);
					// getAttributeValueAdapter supplies the class name that InputHelper
					// instantiates to render this field's input.
					_attribute.setInputHTML(InputHelper.getInstance().getInputHTML(attribute.getAttributeId(), attribute.getAttributeValueAdapter()));
					_attribute.setAttributeScript(attribute.getAttributeScript());
					
					_group.getAttributes().add(_attribute);
					
					// Sortable attributes are added to one page-level list, so the sort options
					// gather attributes from all included groups.
					if (attribute.getIsSortable().shortValue() == 1) {
						OrderBy orderby = new OrderBy();
						orderby.setAttributeId(attribute.getAttributeId());
						orderby.setOrderbyName(attribute.getAttributeName());
						_page.getOrderbys().add(orderby);
					}
				}
				
				_page.getGroups().add(_group);
			}
			

			// JSONObject built from a bean reads its public getters, so the bean's getter names
			// become the JSON keys.
			JSONObject page = new JSONObject(_page);

			pageJSON = page.toString();

			return pageJSON;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pageJSON;
	}
	

	/**
	 * 根据查询模版定义生成相应的templateJSON
	 */
	public String getTemplateJSON(Integer templateId) {
		// Copies the stored items and sort entries into the plain domain beans and serializes
		// them. Any exception, such as a missing template or an item with no attribute, condition
		// or group, gives null.
		try {
			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			
			QueryTemplate template = templatedao.findById(templateId);
			com.drasario.common.custquery.domain.QueryTemplate _template = new com.drasario.common.custquery.domain.QueryTemplate();

			Iterator<QueryTemplateItem> iter = template.getTemplateItems().iterator();
			while(iter.hasNext()){
				QueryTemplateItem item = iter.next();
				
				QueryItem _item = new QueryItem();
				_item.setAttributeId(item.getAttribute().getAttributeId());
				_item.setAttributeValue(item.getAttributeValue());
				_item.setAttributeText(item.getAttributeText());
				_item.setConditionId(item.getCondition().getConditionId());
				_item.setGroupId(item.getGroup().getGroupId());
				_item.setLeftBracket(item.getLeftBracket().intValue());
				_item.setRightBracket(item.getRightBracket().intValue());
				_item.setLogicType(item.getLogicType().intValue());
					
				_template.getItems().add(_item);
			}
			
			// Only the orderby id, attribute id and sort type are copied; orderbyName stays null
			// in this JSON.
			Iterator<QueryTemplateOrderby> orderiter = template.getOrderbys().iterator();
			while(orderiter.hasNext()){
				QueryTemplateOrderby orderby = orderiter.next();
				
				OrderBy _orderby = new OrderBy();
				_orderby.setOrderbyId(orderby.getOrderbyId());
				_orderby.setAttributeId(orderby.getAttributeId());
				_orderby.setSortType(orderby.getSortType());
				
				_template.getOrderbys().add(_orderby);
			}
			
			JSONObject jsonobj = new JSONObject(_template);

			return jsonobj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 根据查询模版定义生成相应的hql
	 * @param templateId
	 */
	public String parseTemplateToHQL(Integer templateId){
		// Joins the stored items' HQL as is, without the leading-connective strip or the "and
		// (...)" wrapping that parseJsonToHQL applies. It returns an empty string when there are
		// no items and null on any exception.
		try {
			String hql = "";
			
			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			
			QueryTemplate template = templatedao.findById(templateId);

			Iterator<QueryTemplateItem> iter = template.getTemplateItems().iterator();
			while(iter.hasNext()){
				QueryTemplateItem item = iter.next();
					
				hql += item.toHQL();
			}
			

			return hql;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据查询模版定义生成相应的hql
	 * @param templateId
	 */
	public String parsePaidLeavePlanToHQL(Integer templateId,Date exeTime){
		// Same loop as parseTemplateToHQL, but each item renders through toHQL2 with the given
		// execution time passed in.
		try {
			String hql = "";
			
			QueryTemplateDAO templatedao = new QueryTemplateDAO();
			
			QueryTemplate template = templatedao.findById(templateId);
			Iterator<QueryTemplateItem> it=template.getTemplateItems().iterator();
			while(it.hasNext()){
				QueryTemplateItem item=it.next();
				hql+=item.toHQL2(exeTime);
			}
			return hql;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
