/*
 * Converts beans to and from a flat XML form in which each declared field becomes an element named
 * by a name attribute, with its value as text. unSerializeBean parses a string with DOCTYPE
 * declarations disabled, makes a new bean of the given class and fills it from matching
 * /ajax-request/field elements. The serialize methods read non-null field values through
 * BeanUtils, turn them into text with its ConvertUtilsBean, and pretty-print an ajax-response
 * document. serializeBeanList groups each bean's fields under its own list element. A
 * Collection-typed field maps to one element per member in both directions.
 */
package com.elvetra.practice.ajax;

import com.elvetra.util.objecttk.BeanUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class XmlUnSerializer {

	protected static Object unSerializeBeanFromXMLDocument(Object beanObj,
			Document doc) {
		Logger logger = Logger.getLogger(XmlUnSerializer.class);
		BeanUtils bu = new BeanUtils();

		// getDeclaredFields covers only the bean's own class, so inherited fields are neither read
		// nor written.
		Field[] fields = beanObj.getClass().getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {

			
			logger.debug("检测" + fields[i].getName() + "字段");
			// All matching elements are fetched; for example, name="tags" appearing three times
			// gives three nodes.
			List nodeList = doc.selectNodes("/ajax-request/field[@name='"
					+ fields[i].getName() + "']");
			if (Collection.class.isAssignableFrom(fields[i].getType())) {
				// A collection field gets an ArrayList of the raw text of every match, and zero
				// matches sets an empty list.
				List collectionTypeFieldValue = new ArrayList();
				for (int j = 0; j < nodeList.size(); j++) {
					Element element = (Element) nodeList.get(j);
					collectionTypeFieldValue.add(element.getText());
				}
				bu.setBeanFieldValue(beanObj, fields[i].getName(),
						collectionTypeFieldValue);
			} else {
				// A scalar field needs exactly one element; zero or several only log a warning and
				// leave the field as the new bean had it.
				if (nodeList.size() > 1) {
					logger.warn("元素个数不为一");
				} else if (nodeList.size() == 0) {
					logger.warn("元素个数为0");
				} else {
					Element element = (Element) nodeList.get(0);
					// The value is passed as the element's raw text string.
					bu.setBeanFieldValue(beanObj, fields[i].getName(), element
							.getText());
				}

			}

		}

		return beanObj;
	}

	public static Object unSerializeBean(String xmlStr, Class beanClazz) {
		Logger logger = Logger.getLogger(XmlUnSerializer.class);
		SAXReader reader = new SAXReader();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// If the parser does not support this feature, the SAXException is only logged and
			// parsing continues without the DOCTYPE restriction.
			reader.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			logger.warn(e.getMessage());
		}
		Document doc = null;
		try {
			// A parse error returns null rather than an empty bean.
			doc = reader.read(new StringReader(xmlStr));

		} catch (DocumentException e1) {
			logger.warn("解析Ajax请求,解析文档时发生错误:" + e1.getMessage());
			return null;
		}

		return unSerializeBeanFromXMLDocument(BeanUtils.newObject(beanClazz),
				doc);
	}

	protected static void serializeBeanToXMLDocument(Object beanObj,
			Element responseEle) {
		Logger logger = Logger.getLogger(XmlUnSerializer.class);
		BeanUtils bu = new BeanUtils();
		
		logger.info("Bean类型:"+beanObj.getClass());
		
		
		// A collection bean is flattened: each member's fields are appended to the same parent
		// element. The cast requires a List, so any other Collection throws ClassCastException.
		if(Collection.class.isAssignableFrom(beanObj.getClass())) {
		  logger.info("处理Collection类型的Bean");
		  List beanList = (List)beanObj;
		  for(int i=0;i<beanList.size();i++) {
		    serializeBeanToXMLDocument(beanList.get(i),responseEle);
		  }
		  return;
		}
		
		
		
		Field[] fields = beanObj.getClass().getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {

			logger.debug("检测" + fields[i].getName() + "字段");

			Object fieldValue = bu
					.getBeanFieldValue(beanObj, fields[i].getName());
			// Null fields write no element, so reading the output back logs the zero-element
			// warning for them.
			if (fieldValue != null) {
				
				// The type attribute holds the declared field type, such as java.util.List, not
				// the member type, and the value must be a List for the cast to work.
				if (Collection.class.isAssignableFrom(fields[i].getType())) {
					List listTypeFieldValue = (List) fieldValue;
					for (int j = 0; j < listTypeFieldValue.size(); j++) {

						Element fieldEle = responseEle.addElement("field");
						fieldEle.addAttribute("name", fields[i].getName())
								.addAttribute("type",
										fields[i].getType().getName());
						fieldEle.addCDATA(bu.getConvertUtilsBean()
								.convert(listTypeFieldValue.get(j)));
					}
					
				} else {
					Element fieldEle = responseEle.addElement("field");
					fieldEle.addAttribute("name", fields[i].getName())
							.addAttribute("type", fields[i].getType().getName());

					fieldEle.addCDATA(bu.getConvertUtilsBean()
							.convert(fieldValue));
					
				}

			}
		}
	}

	public static String serializeBean(Object beanObj) throws IOException {
		Logger logger = Logger.getLogger(XmlUnSerializer.class);
		BeanUtils bu = new BeanUtils();

		// Unlike serializeBeanToXMLDocument, a Collection passed here is not expanded; its own
		// declared fields are written as if it were a bean.
		Document doc = DocumentHelper.createDocument();
		Element responseEle = doc.addElement("ajax-response");

		Field[] fields = beanObj.getClass().getDeclaredFields();

		for (int i = 0; i < fields.length; i++) {

			logger.debug("检测" + fields[i].getName() + "字段");

			Object fieldValue = bu
					.getBeanFieldValue(beanObj, fields[i].getName());
			if (fieldValue != null) {
				if (Collection.class.isAssignableFrom(fields[i].getType())) {
					List listTypeFieldValue = (List) fieldValue;
					logger
							.debug("Collection类型字段的成员数为"
									+ listTypeFieldValue.size());
					for (int j = 0; j < listTypeFieldValue.size(); j++) {

						Element fieldEle = responseEle.addElement("field");
						fieldEle.addAttribute("name", fields[i].getName())
								.addAttribute("type",
										fields[i].getType().getName());
						fieldEle.addCDATA(bu.getConvertUtilsBean().convert(
								listTypeFieldValue.get(j)));
					}
				} else {
					Element fieldEle = responseEle.addElement("field");
					fieldEle.addAttribute("name", fields[i].getName())
							.addAttribute("type", fields[i].getType().getName());

					fieldEle.addCDATA(bu.getConvertUtilsBean()
							.convert(fieldValue));
				}

			}
		}

		// The output goes to a StringWriter, so UTF-8 only names the encoding in the XML
		// declaration.
		OutputFormat format = OutputFormat.createPrettyPrint();
		format.setEncoding("UTF-8");
		StringWriter sw = new StringWriter();
		XMLWriter xmlwriter = new XMLWriter(sw, format);
		xmlwriter.write(doc);
		// close flushes the buffered writer before the string is read.
		xmlwriter.close();
		logger.debug(sw.toString());
		return sw.toString();
	}
  
  public static String serializeBeanList(Object beanListObj) throws IOException {
    Logger logger = Logger.getLogger(XmlUnSerializer.class);
    BeanUtils bu = new BeanUtils();

    Document doc = DocumentHelper.createDocument();
    Element responseEle = doc.addElement("ajax-response");

    logger.info("处理Collection类型的Bean");
    // beanListObj must be a List. For example, two beans each with non-null fields a and b give
    // two list elements, each holding two list-field children.
    List beanList = (List)beanListObj;
    for(int m=0;m<beanList.size();m++) {
      
      Object beanObj = beanList.get(m);
      
      Element fieldListEle = responseEle.addElement("list");
      
      Field[] fields = beanObj.getClass().getDeclaredFields();

      for (int i = 0; i < fields.length; i++) {

        logger.debug("检测" + fields[i].getName() + "字段");

        Object fieldValue = bu
            .getBeanFieldValue(beanObj, fields[i].getName());
        
        if (fieldValue != null) {
          if (Collection.class.isAssignableFrom(fields[i].getType())) {
            List listTypeFieldValue = (List) fieldValue;
            for (int j = 0; j < listTypeFieldValue.size(); j++) {

              Element fieldEle = fieldListEle.addElement("list-field");
              fieldEle.addAttribute("name", fields[i].getName())
                  .addAttribute("type", fields[i].getType().getName());
              fieldEle.addCDATA(bu
                  .getConvertUtilsBean().convert(listTypeFieldValue.get(j)));
            }
          } else {
            Element fieldEle = fieldListEle.addElement("list-field");
            fieldEle.addAttribute("name", fields[i].getName())
                .addAttribute("type", fields[i].getType().getName());

            fieldEle.addCDATA(bu.getConvertUtilsBean()
                .convert(fieldValue));
          }

        }
      }
    }

    OutputFormat format = OutputFormat.createPrettyPrint();
    format.setEncoding("UTF-8");
    StringWriter sw = new StringWriter();
    XMLWriter xmlwriter = new XMLWriter(sw, format);
    xmlwriter.write(doc);
    xmlwriter.close();
    return sw.toString();
  }

	public static void main(String[] args) {

	}
}
