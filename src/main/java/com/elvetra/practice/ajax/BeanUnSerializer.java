/*
 * Turns an XML request document into a populated object graph. readXMLFile parses a file and
 * returns the action element under the ajax-request root. loadAction instantiates the class named
 * in that element's type attribute. loadBean then fills that instance from the element's bean and
 * property children. Callers pass the same node to loadAction and loadBean, with the object from
 * loadAction as loadBean's parent.
 */
package com.elvetra.practice.ajax;

import com.elvetra.util.objecttk.BeanUtils;
import com.elvetra.util.objecttk.ObjectReflect;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class BeanUnSerializer {
	private Logger logger=Logger.getLogger(BeanUnSerializer.class);
	private BeanUtils bu= new BeanUtils();
	/**
	 * 从XML文件中读取，xml应该是个action结构
	 * <ajax-request>
	 * <action type="com.elvetra.practice.ajax.LoginCheckAction">
	 * <bean name="loginHelper">
	 * <property name="username">user</property>
	 * <property name="password">PASSWORD</property>
	 * </bean>
	 * </action>
	 * </ajax-request>
	 * @param filePath
	 * @return
	 * @throws DocumentException
	 */
	public Node readXMLFile(String filePath)throws DocumentException{
		logger.debug("装载xml");

		// The three features are set before read so that external general entities, external
		// parameter entities and external DTDs are not loaded while parsing. A parser that rejects
		// a feature only causes a warning, and parsing still goes ahead.
		SAXReader saxReader = new SAXReader();
		//禁止解析外部实体
		try{
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}catch(SAXException e){
			logger.warn("无法禁用XML外部实体:"+e.getMessage());
		}
		Document xmlDoc = saxReader.read(new File(filePath));
		// Returns null when the document has no action element directly under an ajax-request
		// root; passing that null to loadAction ends in a NullPointerException.
		Node rootNode=xmlDoc.selectSingleNode("/ajax-request/action");
		return rootNode;
	}
	public Object loadAction(Node rootNode) throws ClassNotFoundException{
		//从action节点的type属性装载类
		Class clazz=ObjectReflect.loadClass(((Element)rootNode).attribute("type").getText());
		return BeanUtils.newObject(clazz);
	}
	/**
	 * 首字母大写
	 * @param propertyName
	 * @return
	 */
	private String formatBeanPropertyName(String propertyName){
		// Upper-cases only the first character to build setter names, e.g. "username" gives
		// "Username" and "x" gives "X". An empty name takes the else branch and comes back empty.
		if(propertyName.length()>1){
			StringBuffer sb=new StringBuffer(propertyName.substring(0,1).toUpperCase());
			sb.append(propertyName.substring(1));
			return sb.toString();
		}else{
			return propertyName.toUpperCase();
		}
	}
	/**
	 * 用[node]节点的[property],[bean]填充parentObject,[bean]如果是bean,递归填充
	 * @param node
	 * @param parentObject
	 * @throws SecurityException 
	 * @throws NoSuchFieldException 
	 */
	public void loadBean(Node node,Object parentObject) throws SecurityException, NoSuchFieldException{
		List beanList=node.selectNodes("bean");
		if(beanList.size()>0){
			logger.debug("发现bean，开始逐一处理");
			for(int i=0;i<beanList.size();i++){
				//为每个node装载每个object属性
				Element ele=(Element)beanList.get(i);
				//获取bean对象的类型
				Class beanClazz=parentObject.getClass().getDeclaredField(ele.attribute("name").getText()).getType();
				logger.debug("获取bean类型:"+beanClazz);
				// Each nested bean is created and attached through set plus the capitalised name,
				// taking exactly the field's type (e.g. name loginHelper calls setLoginHelper),
				// before recursion. Child beans are therefore filled after they are linked, and
				// all of them before this node's own properties.
				Object beanObj=BeanUtils.newObject(beanClazz);
				//联系父bean绑定关系
				BeanUtils.callMethod(parentObject,"set"+formatBeanPropertyName(ele.attribute("name").getText()), new Class[]{beanClazz},new Object[]{beanObj});
				//递归增加子集bean
				this.loadBean(ele, beanObj);
			}
		}
		//加载此node中的simple property
		List propertyList=node.selectNodes("property");
		
		//填充自己的字段
		for(int i=0;i<propertyList.size();i++){
			Element ele=(Element)propertyList.get(i);
			// The property's text is passed on as a String; any conversion to the field's type is
			// left to setBeanFieldValue.
			bu.setBeanFieldValue(parentObject, ele.attribute("name").getText(), ele.getText());
		}
	}
}
