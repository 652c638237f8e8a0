package com.zalrovia.business;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.custquery.helper.ParseJSON;
import com.welvitor.common.util.ValidateUtil;
import com.talvador.dao.hibernate.DutyLevelDAO;
import com.talvador.dao.hibernate.DutySequenceDAO;
import com.talvador.domain.DutyLevel;
import com.talvador.domain.DutySequence;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.domain.Employee;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DutyBusiness extends AbstractBusiness {
	
	public DutyBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}



	/**
	 * 职务级别新增或更新
	 */
	public void levelsave(){
		try {
			String levelId = request.getParameter("levelId");
			String levelName = request.getParameter("levelName");
			String levelCode = request.getParameter("levelCode");
			String levelDesc = request.getParameter("levelDesc");
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			
			if(!ValidateUtil.isNumeric(levelCode)){
				renderText("编号应该输入数字！");
				return;
			}
			
			DutyLevelDAO dao = new DutyLevelDAO();
			DutyLevel level = null;
			if(ValidateUtil.isNull(levelId)){
				level = new DutyLevel();
			}else{
				level = dao.findById(Integer.valueOf(levelId));
			}
			if(!dao.isPropertyUnique("levelCode", levelCode, level.getLevelCode())){
				renderText("编号不允许重复！");
				return;
			}
			if(!dao.isPropertyUnique("levelName", levelName, level.getLevelName())){
				renderText("名称不允许重复！");
				return;
			}
			level.setLevelName(levelName);
			level.setLevelCode(levelCode);
			level.setLevelDesc(levelDesc);
			level.setUseStatus(useStatus);
			dao.save(level);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * 职务序列新增或更新
	 */
	public void sequencesave(){
		try {
			String sequenceId = request.getParameter("sequenceId");
			String sequenceName = request.getParameter("sequenceName");
			String sequenceCode = request.getParameter("sequenceCode");
			String sequenceDesc = request.getParameter("sequenceDesc");
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			
			if(!ValidateUtil.isNumeric(sequenceCode)){
				renderText("编号应该输入数字！");
				return;
			}
			
			DutySequenceDAO dao = new DutySequenceDAO();
			DutySequence sequence = null;
			if(ValidateUtil.isNull(sequenceId)){
				sequence = new DutySequence();
			}else{
				sequence = dao.findById(Integer.valueOf(sequenceId));
			}
			if(!dao.isPropertyUnique("sequenceCode", sequenceCode, sequence.getSequenceCode())){
				renderText("编号不允许重复！");
				return;
			}
			if(!dao.isPropertyUnique("sequenceName", sequenceName, sequence.getSequenceName())){
				renderText("名称不允许重复！");
				return;
			}
			sequence.setSequenceName(sequenceName);
			sequence.setSequenceCode(sequenceCode);
			sequence.setSequenceDesc(sequenceDesc);
			sequence.setUseStatus(useStatus);
			dao.save(sequence);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	/**
	 * 授权信息保存
	 */
	public void authorize(){
		
		try {
			String authType = request.getParameter("authType");
			String uuid = request.getParameter("uuid");
			if(!"FMAccount".equals(authType)){
				Employee self = (Employee)request.getSession().getAttribute("session_employee");
				Date now = new Date();
				int pageId = Integer.valueOf(request.getParameter("pageId"));
				DutyDAO dutydao = new DutyDAO();
				Session session = dutydao.getSession();
				
				/** query_template insert checked parm **/
				Transaction tx = session.beginTransaction();
				String templateJSON = request.getParameter("templateJSON");//JSON串字符串
				ParseJSON parser = new ParseJSON();
				QueryTemplate template = new QueryTemplate();
				template.setCreateTime(now);
				template.setCreateEmpId(self.getEmpId());
				template.setPageId(pageId);
				template.setUseStatus((short)0);
				template.setModifyTime(now);
				template.setTemplateCode("");
				template.setTemplateDesc("");
				template.setTemplateType((short)5);
				template.setTemplateName(authType);
				
				//写入query_template_item
				List<QueryTemplateItem> itemlist = parser.parseJsonToItems(templateJSON);
				session.save(template);
				for (QueryTemplateItem item : itemlist) {
					item.setTemplate(template);
					session.save(item);
				}
				tx.commit();
				//写入session
				request.getSession().setAttribute(authType+uuid, template.getTemplateId());
				
			}else{
				String accounts = request.getParameter("accounts");
				if(ValidateUtil.isNull(accounts)){
					renderText("请选择会计主体！");
					return;
				}
				request.getSession().setAttribute(authType+uuid, accounts);
			}
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

}
