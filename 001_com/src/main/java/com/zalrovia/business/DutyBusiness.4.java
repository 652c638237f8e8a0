package com.zalrovia.business;

import com.alibaba.fastjson.JSON;
import com.welvitor.business.AbstractBusiness;
import com.welvitor.common.components.tree.ztree.model.TreeNode;
import com.welvitor.common.util.StringUtil;
import com.welvitor.common.util.ValidateUtil;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.DutyAttachmentDAO;
import com.zalrovia.domain.DutyAttachment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.britenor.cc.dao.DutyTempDAO;
import org.britenor.cc.domain.DutyTemp;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * 岗位信息
 * @description: dutyBusiness
 */
public class DutyBusiness extends AbstractBusiness{

	public void loadtree(){
		
		DutyDAO dutydao = new DutyDAO();
		
		String parentId = request.getParameter("id");
		
		
		if(ValidateUtil.isNull(parentId)){
			parentId = "0";
		}
		// 只接受数字，防止拼接进HQL
		parentId = String.valueOf(Integer.valueOf(parentId));
		
		String hql = "from com.drasario.domain.Duty as duty where duty.useStatus=0 and duty.parentId=";
	
		String orderby=" order by duty.dutyCode";
		
		List<Duty> querylist = dutydao.queryByHQL(hql+parentId+orderby);

		 StringBuffer jsonString = new StringBuffer();
		 jsonString.append("[");
		 int num=0;
		 for (Iterator<Duty> iter = querylist.iterator(); iter.hasNext();) {
			 num++;
			 Duty duty = iter.next(); 
			 TreeNode node = new TreeNode();
			 node.setId(duty.getDutyId()+"");
			 node.setCode(duty.getDutyCode());
			 node.setName(duty.getDutyName());
			 node.getParamMap().put("parentId", duty.getParentId()+"");
				

				String counthql = "select count(*) "+hql+duty.getDutyId();
				int subsize = dutydao.queryCountByHQL(counthql);
				node.setIsParent(subsize>0 ? true : false);
			  jsonString.append(JSON.toJSON(node)+(num<querylist.size()?",":""));
			
		}
		 jsonString.append("]");
		 renderText(jsonString.toString());	
	}

	
	/**
	 * @Description: 下载附件
	 * @return void 返回类型 
	 */
	public void downloaddutyattach(){

		DutyAttachmentDAO attachdao=new DutyAttachmentDAO();
		
		
		String attachId =request.getParameter("attachId");
		
		DutyAttachment attach = attachdao.findById(Long.valueOf(attachId));
		
		String fileName = StringUtil.getFileName(attach.getAttachName());
		String filePath = attach.getAttachUrl();
		
		
		try
		{
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition", "attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			File uploadedFile = new File(filePath);

			DataInputStream is = new DataInputStream(new FileInputStream(uploadedFile));
			DataOutputStream os = new DataOutputStream(response.getOutputStream());
			byte readBytes[] = new byte[128];
			int buffflag = 0;

			while ((buffflag = is.read(readBytes)) > -1)
			{
				os.write(readBytes, 0, buffflag);
			}

			os.close();
			is.close();

		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{

		}
	}
	
	
	
	/**
	 * 
	 * @Description: 获取岗位层级路径
	 * @return void 返回类型 
	 */
	public void getdutypath() {
		
		String dutyCode=request.getParameter("dutyCode");
		
		if(!ValidateUtil.isNull(dutyCode)){
			DutyDAO dutydao = new DutyDAO();
			// 转义单引号，防止拼接进HQL
			List<Duty> dutylist = dutydao.queryByHQL("from com.drasario.domain.Duty where dutyCode='"+dutyCode.replace("'", "''")+"'");
			if(dutylist.size()==1){
				Duty duty = dutylist.get(0);
				String path="";
				path = duty.getDutyId()+","+getDutyParentPath(duty.getParentId(),path);
				renderText(path);
				return;
			}	
		}
		
	
		renderText("");
		return;
	}
	
	
	/**
	 * 
	 * @Description: 获取父节点路径
	 * @return String 返回类型 
	 */
	public String getDutyParentPath(int parentId,String path) {
		String parentPath = path;
	    if(parentId!=0){

			DutyDAO dutydao = new DutyDAO();
			Duty duty = dutydao.findById(parentId);

			parentPath=parentPath+duty.getDutyId()+","+getDutyParentPath(duty.getParentId(),path);
	    }
		return parentPath ;

	}
	
	
	/**
	 * @Description: 批量增加
	 * @return void 返回类型 
	 */
	public void batchaddsave(){
		
		try{
			
			DepartmentDAO deptdao=new DepartmentDAO();
			TitleDAO titledao=new TitleDAO();
			
			String deptlist = request.getParameter("deptlist");	
			String titlelist = request.getParameter("titlelist");
			
		    String[] deptIdArray = deptlist.split(",");
		    String[] titleIdArray = titlelist.split(",");
		    
		    List<Department> deptList=new ArrayList<Department>();
		    List<Title> titleList=new ArrayList<Title>();
		    
		    for(String deptId : deptIdArray){
		    	Department dept = deptdao.findById(Integer.valueOf(deptId));
		    	deptList.add(dept);
		    }
		   
		    for(String titleId : titleIdArray){
		    	Title title = titledao.findById(Integer.valueOf(titleId));
		    	titleList.add(title);
		    }
		    
		    Session session = deptdao.getSession();	
			Transaction tx = session.beginTransaction();
			
			
		    for(Department dept:deptList){//循环部门
		    	for(Title title :titleList){//循环岗位
		    		DutyTemp duty = new DutyTemp(); 
		    		
		    		duty.setDutyName(dept.getDeptName()+title.getTitleName());	
					duty.setDutyDesc("");	
					duty.setDutyCode("");	
					duty.setDutyContent("");	
					duty.setDutyLevelId(0);
					
					duty.setDutySequenceId(0);
				
					duty.setDept(dept);
				
					duty.setTitle(title);
					
					duty.setIsDeptLeader((short)0);	
					duty.setIsHRLeader((short)0);	
					duty.setIsEmployeeApprover((short)0);	
					duty.setIsSalaryLeader((short)0);
				
					duty.setIsWelfareLeader((short)0);
				    
					
					duty.setIsHRApprover((short)0);
					duty.setIsSalaryApprover((short)0);	
					duty.setIsWelfareApprover((short)0);
					duty.setIsRandom((short)0);	
					duty.setParentId(-1);	

					duty.setHrLeaderId(0);
					duty.setSalaryLeaderId(0);
					duty.setWelfareLeaderId(0);
					duty.setEmployeeApproverId(0);
					duty.setHrApproverId(0);
					duty.setSalaryApproverId(0);
					
					duty.setWelfareApproverId(0);
					duty.setEmpNum(0);
					duty.setOaUserDataAuthType((short)1);//数据权限

					duty.setCreateDate(null);
					duty.setUseStatus((short)0);
					
					session.save(duty);	
		    	}
		    }			

			tx.commit();
			
		
			renderText("success");
		}catch(Exception e)
		{
			
			renderText("fail");
			e.printStackTrace();
		}
		
		
	}
	
	
	/**
	 * @Description: 保存
	 * @return void 返回类型 
	 */
	public void dutytempsave(){
		
		try{
			
			String uuid=request.getParameter("uuid");
			
			String dutyId = request.getParameter("dutyId");
			String dutyCode = request.getParameter("dutyCode");
			
			if(!ValidateUtil.isNull(dutyCode) && !ValidateUtil.isNumeric(dutyCode)){
				renderText("编号应该输入数字！");
				return;
			}
			String dutyName = request.getParameter("dutyName");
			String dutyDesc = request.getParameter("dutyDesc");
			String dutyContent  = request.getParameter("dutyContent");
			String levelId= request.getParameter("levelId");
			String sequenceId = request.getParameter("sequenceId");
			
			String deptId  = request.getParameter("deptId");
			String titleId = request.getParameter("titleId");
			
			
			String isDeptLeader = request.getParameter("isDeptLeader");
			String isEmployeeApprover= request.getParameter("isEmployeeApprover");
			String isHRLeader= request.getParameter("isHRLeader");
			String isSalaryLeader= request.getParameter("isSalaryLeader");
			String isWelfareLeader= request.getParameter("isWelfareLeader");
			String isHRApprover= request.getParameter("isHRApprover");
			String isSalaryApprover= request.getParameter("isSalaryApprover");
			String isWelfareApprover= request.getParameter("isWelfareApprover");
			
			String isRandom = request.getParameter("isRandom");
			
			Integer parentId = Integer.valueOf(request.getParameter("parentId"));
			
			String employeeApproverId = request.getParameter("employeeApproverId");
			String hrLeaderId= request.getParameter("hrLeaderId");
			String salaryLeaderId=request.getParameter("salaryLeaderId");
			String welfareLeaderId=request.getParameter("welfareLeaderId");
			String hrApproverId=request.getParameter("hrApproverId");
			String salaryApproverId=request.getParameter("salaryApproverId");
			
			String welfareApproverId=request.getParameter("welfareApproverId");
			String createDate  = request.getParameter("createDate");
			
			String empNum = request.getParameter("empNum");
			
			if(ValidateUtil.isNull(empNum))
			{
				empNum = "0";
			}else if(!ValidateUtil.isNumeric(empNum))
			{
				renderText("岗位编制为数字类型");
				return;
			}

			String ccRoleId = request.getParameter("CCRoleSelect");
			String oaRoleId = request.getParameter("OARoleSelect");
			String tcRoleId = request.getParameter("TCRoleSelect");
			String pbRoleId = request.getParameter("PBRoleSelect");
			String hrRoleId = request.getParameter("HRRoleSelect");
			String fmRoleId = request.getParameter("FMRoleSelect");
			String pbContractAuthType=request.getParameter("PBContractAuthSelect");
			String pbExpenseAuthType=request.getParameter("PBExpenseAuthSelect");
			String hrEmployeeAuthType=request.getParameter("HREmployeeAuthSelect");
			String oaUserAuthType=request.getParameter("OAUserAuthSelect");
			String fmAccountAuthType=request.getParameter("FMAccountAuthSelect");
			
			
			
			
		
			
			DutyTempDAO dutydao = new DutyTempDAO();
			Session session = dutydao.getSession();	
			Transaction tx = session.beginTransaction();
			
			
			DutyTemp duty = dutydao.findById(Integer.valueOf(dutyId));
			
			//权限相关
			duty.setCcRoleId(Integer.valueOf(ccRoleId));
			
			short oaUserDataAuthType = Short.valueOf(oaUserAuthType);
			
			if(oaUserDataAuthType==2){

				if(request.getSession().getAttribute("OAUser"+uuid)==null)
				{
					renderText("请设置该岗位的OA系统数据权限");
					return;							    
				}else
				{
					int oaUserDataAuthId = (Integer)request.getSession().getAttribute("OAUser"+uuid);
					duty.setOaUserDataAuthId(oaUserDataAuthId);
				}				
				
				
			}	
			
			duty.setOaUserDataAuthType(oaUserDataAuthType);
			
			duty.setOaRoleId(Integer.valueOf(oaRoleId));
			duty.setTcRoleId(Integer.valueOf(tcRoleId));
			
			
			if(pbRoleId!=null)//部分权限
			{
		
				short pbContractDataAuthType = Short.valueOf(pbContractAuthType);
				
				if(pbContractDataAuthType==2){
	
					if(request.getSession().getAttribute("PBContract"+uuid)==null)
					{
						renderText("请设置该岗位的PB系统采购合同数据权限");
						return;							    
					}else
					{
						int pbContractDataAuthId = (Integer)request.getSession().getAttribute("PBContract"+uuid);
						duty.setPbContractDataAuthId(pbContractDataAuthId);
					}
				}
				
	
	
				short pbExpenseDataAuthType = Short.valueOf(pbExpenseAuthType);
				
				if(pbExpenseDataAuthType==2){

					if(request.getSession().getAttribute("PBExpense"+uuid)==null)
					{
						renderText("请设置该岗位的PB系统付款单数据权限");
						return;							    
					}else
					{
						int pbExpenseDataAuthId = (Integer)request.getSession().getAttribute("PBExpense"+uuid);
						duty.setPbExpenseDataAuthId(pbExpenseDataAuthId);
					}				
					
					
				}							
				duty.setPbContractDataAuthType(pbContractDataAuthType);
				duty.setPbExpenseDataAuthType(pbExpenseDataAuthType);
				
				
	
				duty.setPbRoleId(Integer.valueOf(pbRoleId));				
			}else{
				
				duty.setPbRoleId(0);
				duty.setPbContractDataAuthType((short)0);
				duty.setPbContractDataAuthId(0);
				duty.setPbExpenseDataAuthType((short)0);
				duty.setPbExpenseDataAuthId(0);
			}
			
			//HR部分
			if(hrRoleId!=null)
			{
			
				short hrEmployeeDataAuthType = Short.valueOf(hrEmployeeAuthType);

				if(hrEmployeeDataAuthType==2){

					if(request.getSession().getAttribute("HREmployee"+uuid)==null)
					{
						renderText("请设置该岗位的HR系统数据权限");
						return;							    
					}else
					{
						int hrEmployeeDataAuthId = (Integer)request.getSession().getAttribute("HREmployee"+uuid);
						duty.setHrEmployeeDataAuthId(hrEmployeeDataAuthId);
					}				
					
				}	
				
				duty.setHrEmployeeDataAuthType(hrEmployeeDataAuthType);
				duty.setHrRoleId(Integer.valueOf(hrRoleId));
				
			}else{//将原角色类型清空
				
				duty.setHrRoleId(0);
				duty.setHrEmployeeDataAuthType((short)0);
				duty.setHrEmployeeDataAuthId(0);
			}
			
			//FM部分
			if(fmRoleId!=null){
				
				short fmAccountDataAuthType = Short.valueOf(fmAccountAuthType);
				
				
				duty.setFmRoleId(Integer.valueOf(fmRoleId));
				duty.setFmAccountDataAuthType(fmAccountDataAuthType);
				
				if(fmAccountDataAuthType==2)//自定义财务账户
				{
					if(request.getSession().getAttribute("FMAccount"+uuid)==null)
					{
						renderText("请设置该岗位的FM系统数据权限");
						return;							    
					}else
					{
						String accounts  = (String)request.getSession().getAttribute("FMAccount"+uuid);
						duty.setFmAccountDataAuthString(accounts);
					}	
				}
			}else{//将原角色类型清空
				
				duty.setFmRoleId(0);
				duty.setFmAccountDataAuthType((short)0);
				duty.setFmAccountDataAuthString("");
			}							
			
			
			
			if(!dutydao.isPropertyUnique("dutyCode", dutyCode, duty.getDutyCode())){
				renderText("编号不允许重复！");
				return;
			}		
		
			if(!dutydao.isPropertyUnique("dutyName", dutyName, duty.getDutyName())){
				renderText("名称不允许重复！");
				return;
			}
			
			duty.setDutyName(dutyName);	
			duty.setDutyDesc(dutyDesc);	
			duty.setDutyCode(dutyCode);	
			duty.setDutyContent(dutyContent);	
			duty.setDutyLevelId(Integer.valueOf(levelId));
			
			duty.setDutySequenceId(Integer.valueOf(sequenceId));
		
			
			Department dept = new Department();
			dept.setDeptId(Integer.valueOf(deptId));
			
			Title title = new Title();
			title.setTitleId(Integer.valueOf(titleId));
		
			duty.setDept(dept);
		
			duty.setTitle(title);
			
			duty.setIsDeptLeader(Short.valueOf(isDeptLeader));	
			duty.setIsHRLeader(Short.valueOf(isHRLeader));
			duty.setIsEmployeeApprover(Short.valueOf(isEmployeeApprover));	
			
			duty.setIsSalaryLeader(Short.valueOf(isSalaryLeader));
		
			duty.setIsWelfareLeader(Short.valueOf(isWelfareLeader));
		    
			
			duty.setIsHRApprover(Short.valueOf(isHRApprover));
			duty.setIsSalaryApprover(Short.valueOf(isSalaryApprover));	
			duty.setIsWelfareApprover(Short.valueOf(isWelfareApprover));	
			duty.setIsRandom(Short.valueOf(isRandom));
			duty.setParentId(parentId);

			duty.setHrLeaderId(Integer.valueOf(hrLeaderId));
			duty.setSalaryLeaderId(Integer.valueOf(salaryLeaderId));
			duty.setWelfareLeaderId(Integer.valueOf(welfareLeaderId));
			duty.setEmployeeApproverId(Integer.valueOf(employeeApproverId));
			duty.setHrApproverId(Integer.valueOf(hrApproverId));
			duty.setSalaryApproverId(Integer.valueOf(salaryApproverId));
			
			duty.setWelfareApproverId(Integer.valueOf(welfareApproverId));
			duty.setEmpNum(Integer.valueOf(empNum));
			duty.setCreateDate((ValidateUtil.isNull(createDate))?null:java.sql.Date.valueOf(createDate));

		
			session.save(duty);	
			
		
			tx.commit();
			
			
			
			renderText("success");
		}catch(Exception e)
		{
			e.printStackTrace();
			renderText("fail");
		}
	}
	
}
