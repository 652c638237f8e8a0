/*
 * Handles the edit form for an existing employee record: it reads the submitted values from the
 * HTTP request, validates them, records which fields changed, and saves the employee together with
 * the employee file. The update method drives the flow. It loads the stored file and its employee,
 * then checks the submitted id number, employee code and employee number for format and
 * uniqueness. It also checks the induction date and the age range. Next, compare rebuilds the
 * submitted state into fresh objects and turns each difference into an ObjChangeLog, and only then
 * does update copy the submitted values onto the loaded entities and hand entities and logs to the
 * DAO. Every outcome goes back to the client as a plain text reply through renderText.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.IdNoCategory;
import com.talvador.domain.ObjChangeLog;
import com.drasario.common.util.BeanUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.CompanyDAO;
import com.drasario.dao.hibernate.DepartmentDAO;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.TitleDAO;
import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.drasario.domain.Title;
import com.zalrovia.dao.hibernate.EmpCategoryDAO;
import com.zalrovia.dao.hibernate.SysConfDAO;
import com.zalrovia.domain.EmpCategory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Business object tied to one request/response pair handed to AbstractBusiness; every method here
 * reads its input from that request, so instances are used for a single HTTP call.
 */
public class EmployeeFileBusiness extends AbstractBusiness{
	public EmployeeFileBusiness(HttpServletRequest request, HttpServletResponse response){
		super(request,response);
	}
	/**
	 * Builds change-log entries by comparing the stored employee and file with objects freshly
	 * filled from the request parameters. Each differing attribute yields one entry carrying the
	 * object name, attribute name, the stored employee's id, the operator id, a shared timestamp
	 * and the before/after values as strings. Because getEmployee is called with "update",
	 * department, duty, title and category are not filled and not compared. When nothing differs
	 * the returned list is empty.
	 */
	public  List<ObjChangeLog> compare(Employee employeeinit ,EmployeeFile empfileinit){
		// The operator is the employee id stored in the session under "empid"; if the attribute is
		// absent getAttribute returns null and every entry carries a null operator.
		Integer selfId=(Integer) request.getSession().getAttribute("empid");
		// One Date instance is shared by all entries, so the logs from one save have identical
		// operate and change times.
		java.util.Date now=new Date();
		List<ObjChangeLog>changelist=new ArrayList<ObjChangeLog>();
		// Fresh objects are filled here so the passed-in originals keep their stored values for
		// the comparison; these are the same parameters update later writes onto the originals.
		EmployeeFile empfilenow =this.getEmployeeFile(new EmployeeFile());
		Employee employeenow=(Employee) this.getEmployee(new Employee(),"update");
		ObjChangeLog log;
		// Dates are compared through BeanUtil.isDateDiff and logged as yyyy-MM-dd text, e.g. a
		// birthday moved from 1990-05-01 to 1990-05-02 logs "1990-05-01" then "1990-05-02".
		if(BeanUtil.isDateDiff(employeeinit.getBirthday(), employeenow.getBirthday())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("Birthday");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",employeeinit.getBirthday()));
			log.setCurrentValue(FormatUtil.formatDate("yyyy-MM-dd",employeenow.getBirthday()));
			// Every entry built in this method gets attribute type 1002.
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getEmail().equals(employeenow.getEmail())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("Email");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getEmail());
			log.setCurrentValue(employeenow.getEmail());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getEmpCode().equals(employeenow.getEmpCode())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("EmpCode");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getEmpCode());
			log.setCurrentValue(employeenow.getEmpCode());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getEmpName().equals(employeenow.getEmpName())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("EmpName");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getEmpName());
			log.setCurrentValue(employeenow.getEmpName());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getHomeAddress().equals(employeenow.getHomeAddress())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("HomeAddress");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getHomeAddress());
			log.setCurrentValue(employeenow.getHomeAddress());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getHomePhone().equals(employeenow.getHomePhone())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("HomePhone");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getHomePhone());
			log.setCurrentValue(employeenow.getHomePhone());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		// The submitted category is a new object with only its id set, so the two categories are
		// compared by the int value of their ids, not by object equality.
		if(empfileinit.getIdNoCategory().getId().intValue()!=empfilenow.getIdNoCategory().getId().intValue()){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("IdNoCategory");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getIdNoCategory().getName());
			log.setCurrentValue(empfilenow.getIdNoCategory().getName());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getIdNo().equals(employeenow.getIdNo())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("IdNo");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getIdNo());
			log.setCurrentValue(employeenow.getIdNo());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(BeanUtil.isDateDiff(employeeinit.getInductionDate(), employeenow.getInductionDate())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("InductionDate");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",employeeinit.getInductionDate()));
			log.setCurrentValue(FormatUtil.formatDate("yyyy-MM-dd",employeenow.getInductionDate()));
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getMobilephone().equals(employeenow.getMobilephone())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("Mobilephone");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getMobilephone());
			log.setCurrentValue(employeenow.getMobilephone());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getRemarks().equals(employeenow.getRemarks())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("Remarks");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getRemarks());
			log.setCurrentValue(employeenow.getRemarks());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		// The submitted sex comes from Short.parseShort in getEmployee; both values are logged
		// through string concatenation, so 1 is written as "1".
		if(employeeinit.getSex()!=employeenow.getSex()){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("Sex");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getSex()+"");
			log.setCurrentValue(employeenow.getSex()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!employeeinit.getTelephone().equals(employeenow.getTelephone())){
			log=new ObjChangeLog();
			log.setObjName("Employee");
			log.setAttributeName("Telephone");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(employeeinit.getTelephone());
			log.setCurrentValue(employeenow.getTelephone());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getAccountsPolice().equals(empfilenow.getAccountsPolice())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("AccountsPolice");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getAccountsPolice());
			log.setCurrentValue(empfilenow.getAccountsPolice());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getAccountsType().equals(empfilenow.getAccountsType())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("AccountsType");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			// Coded integer fields are logged through concatenation, e.g. an account type of 3 is
			// stored as "3".
			log.setInitValue(empfileinit.getAccountsType()+"");
			log.setCurrentValue(empfilenow.getAccountsType()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getAdvantage().equals(empfilenow.getAdvantage())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Advantage");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getAdvantage());
			log.setCurrentValue(empfilenow.getAdvantage());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getBloodType().equals(empfilenow.getBloodType())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("BloodType");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getBloodType()+"");
			log.setCurrentValue(empfilenow.getBloodType()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getDegree().equals(empfilenow.getDegree())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Degree");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getDegree()+"");
			log.setCurrentValue(empfilenow.getDegree()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getEducation().equals(empfilenow.getEducation())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Education");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getEducation()+"");
			log.setCurrentValue(empfilenow.getEducation()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getEmpNo().equals(empfilenow.getEmpNo())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("EmpNo");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getEmpNo());
			log.setCurrentValue(empfilenow.getEmpNo());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getFileAddress().equals(empfilenow.getFileAddress())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("FileAddress");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getFileAddress());
			log.setCurrentValue(empfilenow.getFileAddress());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(BeanUtil.isDateDiff(empfileinit.getFileSaveDate(), empfilenow.getFileSaveDate())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("FileSaveDate");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",empfileinit.getFileSaveDate()));
			log.setCurrentValue(FormatUtil.formatDate("yyyy-MM-dd",empfilenow.getFileSaveDate()));
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(BeanUtil.isDateDiff(empfileinit.getGraduateDate(), empfilenow.getGraduateDate())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("GraduateDate");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",empfileinit.getGraduateDate()));
			log.setCurrentValue(FormatUtil.formatDate("yyyy-MM-dd",empfilenow.getGraduateDate()));
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getGraduateSchool().equals(empfilenow.getGraduateSchool())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("GraduateSchool");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getGraduateSchool());
			log.setCurrentValue(empfilenow.getGraduateSchool());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getHealthCondition().equals(empfilenow.getHealthCondition())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("HealthCondition");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getHealthCondition()+"");
			log.setCurrentValue(empfilenow.getHealthCondition()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		// getEmployeeFile turns a blank height into 0.0, so clearing a stored height of 175.5 logs
		// "175.5" then "0.0"; weight behaves the same way.
		if(!empfileinit.getHeight().equals(empfilenow.getHeight())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Height");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getHeight()+"");
			log.setCurrentValue(empfilenow.getHeight()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getInterest().equals(empfilenow.getInterest())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Interest");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getInterest());
			log.setCurrentValue(empfilenow.getInterest());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getMajor().equals(empfilenow.getMajor())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Major");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getMajor());
			log.setCurrentValue(empfilenow.getMajor());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getMaritalStatus().equals(empfilenow.getMaritalStatus())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("MaritalStatus");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getMaritalStatus()+"");
			log.setCurrentValue(empfilenow.getMaritalStatus()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getNationality().equals(empfilenow.getNationality())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Nationality");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getNationality()+"");
			log.setCurrentValue(empfilenow.getNationality()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getNativePlace().equals(empfilenow.getNativePlace())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("NativePlace");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getNativePlace()+"");
			log.setCurrentValue(empfilenow.getNativePlace()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getPicUrl().equals(empfilenow.getPicUrl())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("PicUrl");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getPicUrl());
			log.setCurrentValue(empfilenow.getPicUrl());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		// getEmployeeFile never sets the planned formal date, so the submitted side holds whatever
		// a new EmployeeFile holds; the null guard skips the comparison when it is empty. update
		// writes the real planned date only after compare has returned.
		if((empfilenow.getPlanFormalDate()!=null)&&BeanUtil.isDateDiff(empfileinit.getPlanFormalDate(), empfilenow.getPlanFormalDate())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("PlanFormalDate");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(FormatUtil.formatDate("yyyy-MM-dd",empfileinit.getPlanFormalDate()));
			log.setCurrentValue(FormatUtil.formatDate("yyyy-MM-dd",empfilenow.getPlanFormalDate()));
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getPoliticalFace().equals(empfilenow.getPoliticalFace())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("PoliticalFace");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getPoliticalFace()+"");
			log.setCurrentValue(empfilenow.getPoliticalFace()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getPostCode().equals(empfilenow.getPostCode())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("PostCode");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getPostCode());
			log.setCurrentValue(empfilenow.getPostCode());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getPresentAddress().equals(empfilenow.getPresentAddress())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("PresentAddress");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getPresentAddress());
			log.setCurrentValue(empfilenow.getPresentAddress());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getShiftType().equals(empfilenow.getShiftType())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("ShiftType");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getShiftType()+"");
			log.setCurrentValue(empfilenow.getShiftType()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		// Vice duties are compared by BeanUtil.isDutyDiff and logged by duty id, with an empty
		// string for none; removing a vice duty with id 12 logs "12" then "".
		if(BeanUtil.isDutyDiff(empfileinit.getViceDuty1(), empfilenow.getViceDuty1())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("ViceDuty1");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getViceDuty1()==null?"":empfileinit.getViceDuty1().getDutyId()+"");
			log.setCurrentValue(empfilenow.getViceDuty1()==null?"":empfilenow.getViceDuty1().getDutyId()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(BeanUtil.isDutyDiff(empfileinit.getViceDuty2(), empfilenow.getViceDuty2())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("ViceDuty2");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getViceDuty2()==null?"":empfileinit.getViceDuty2().getDutyId()+"");
			log.setCurrentValue(empfilenow.getViceDuty2()==null?"":empfilenow.getViceDuty2().getDutyId()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(BeanUtil.isDutyDiff(empfileinit.getViceDuty3(), empfilenow.getViceDuty3())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("ViceDuty3");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getViceDuty3()==null?"":empfileinit.getViceDuty3().getDutyId()+"");
			log.setCurrentValue(empfilenow.getViceDuty3()==null?"":empfilenow.getViceDuty3().getDutyId()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getWeight().equals(empfilenow.getWeight())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Weight");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getWeight()+"");
			log.setCurrentValue(empfilenow.getWeight()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		// Workplace is logged by department id; a workplace parameter of 0 or one that does not
		// parse becomes null in getEmployeeFile and logs as "".
		if(BeanUtil.isDeptDiff(empfileinit.getWorkplace(), empfilenow.getWorkplace())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("Workplace");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getWorkplace()==null?"":empfileinit.getWorkplace().getDeptId().toString());
			log.setCurrentValue(empfilenow.getWorkplace()==null?"":empfilenow.getWorkplace().getDeptId().toString());
			log.setAttributeType(1002);
			changelist.add(log);
		}
		if(!empfileinit.getWorkStatus().equals(empfilenow.getWorkStatus())){
			log=new ObjChangeLog();
			log.setObjName("EmployeeFile");
			log.setAttributeName("WorkStatus");
			log.setChangeEmpId(employeeinit.getEmpId());
			log.setOperatorId(selfId);
			log.setOperateTime(now);
			log.setChangeDate(now);
			log.setInitValue(empfileinit.getWorkStatus()+"");
			log.setCurrentValue(empfilenow.getWorkStatus()+"");
			log.setAttributeType(1002);
			changelist.add(log);
		}
		// Entries appear in the order the checks run above, employee attributes and file
		// attributes interleaved.
		return changelist;
	}
	/**
	 * Entry point for saving the edit form. Each validation failure renders a code or message and
	 * returns at once, so nothing is saved. Duplicate id number gives "error002", duplicate
	 * employee code "error004" and duplicate employee number "error006". Format, date and age
	 * problems give readable messages, a completed save gives "success", and any exception gives
	 * "error".
	 */
	public void update(){
		try{
		String empFileId=request.getParameter("empFileId");
		EmployeeFileDAO empfiledao=new EmployeeFileDAO();
		// A missing or non-numeric empFileId makes Integer.valueOf throw, which lands in the catch
		// below and renders "error".
		EmployeeFile employeefile=empfiledao.findById(Integer.valueOf(empFileId));
		Employee employee=employeefile.getOaTblEmployee();
		
		String idNo=request.getParameter("idNo");//证件号码
		Integer idNoCategoryId=Integer.valueOf(request.getParameter("idNoCategoryId"));//证件类型
		// The id number is checked for duplicates only when it differs from the stored one;
		// checkIdNo leaves out this employee's own record and matches within the submitted
		// category.
		if(!idNo.equals(employee.getIdNo())){
			boolean checkIdNoResult=this.checkIdNo(idNoCategoryId, idNo, employee.getEmpId());
			if(!checkIdNoResult){
				this.renderText("error002");
				return ;
			}
		}
		String empCode=request.getParameter("empCode");//研发登陆名
		String empNo=request.getParameter("empNo");//工号
		// Both values must be numeric before either uniqueness query runs; the uniqueness checks
		// sit in the else branch, so they execute only after both format checks pass.
		if(!ValidateUtil.isNumeric(empCode)){
			this.renderText("员工序号应该输入数字！");
			return ;
		}
		if(!ValidateUtil.isNumeric(empNo)){
			this.renderText("员工工号应该输入数字！");
			return ;
		}
		else{
			boolean checkEmpCodeResult=this.checkEmpCode(empCode, employee.getEmpId());
			if(!checkEmpCodeResult){
				this.renderText("error004");
				return ;
			}
			// The employee number lives on EmployeeFile, so its duplicate check excludes by the
			// file id, whereas the code check above excludes by the employee id.
			boolean checkEmpNoResult=this.checkEmpNo(empNo, employeefile.getId());
			if(!checkEmpNoResult){
				this.renderText("error006");
				return ;
			}
		}
		String inductionDate=request.getParameter("inductionDate");//入职日期
		String birthday=request.getParameter("birthday");//出生日期
		SysConfDAO confdao=new SysConfDAO();
		CompanyDAO comdao=new CompanyDAO();
		// The dates are compared as yyyy-MM-dd strings; that fixed-width form sorts the same way
		// as the dates, e.g. "2009-03-01" sorts before "2010-01-15".
		String comCreateDate=FormatUtil.formatDate("yyyy-MM-dd", comdao.findById(9).getCreateDate());
		if(inductionDate.compareTo(comCreateDate)<0){
			this.renderText("入职日期应大于或等于企业的成立日期“"+comCreateDate+"”");
			return;
		}
		// Age is counted in whole calendar years only: birthday 1990-12-31 and induction
		// 2008-01-01 give 2008-1990 = 18, even though the person is 17 on that day.
		int inductionYear=Integer.valueOf(inductionDate.split("-")[0]);
		int birthYear=Integer.valueOf(birthday.split("-")[0]);
		// The bounds come from configuration entries 8 and 9, read as integers; with a minimum of
		// 16 the 18 from the example above passes this check.
		int minAge=Integer.valueOf(confdao.findById(Integer.valueOf(8)).getConfValue());//员工最小年龄
		if((inductionYear-birthYear)<minAge){
			this.renderText("员工年龄不得小于"+minAge+"岁，请检查出生日期或入职日期");
			return;
		}
		int maxAge=Integer.valueOf(confdao.findById(Integer.valueOf(9)).getConfValue());//员工最大年龄
		if((inductionYear-birthYear)>maxAge){
			this.renderText("员工年龄不得不得超过"+maxAge+"岁，请检查出生日期或入职日期");
			return;
		}
		//将修改前的员工的信息与修改后的对比
		List<ObjChangeLog> loglist=this.compare(employee, employeefile);
		employee=(Employee)this.getEmployee(employee,"update");
		employeefile=(EmployeeFile)this.getEmployeeFile(employeefile);
		
		// formalStatus was just copied from the request and defaults to 0 when missing or
		// unparsable, so such a request follows the probation branch. Outside probation the
		// planned date, probation category and real formal date keep their stored values.
		if(employeefile.getFormalStatus()==(short)0){//试用状态
			String planFormalDate=request.getParameter("planFormalDate");//预计转正日期
			// Another string comparison of yyyy-MM-dd dates; a missing planFormalDate throws here
			// and ends as "error".
			if(planFormalDate.compareTo(inductionDate)<0){
				this.renderText("转正日期应大于或等于入职日期");
				return ;
			}
			String probationCategoryId=request.getParameter("probationCategoryId");//试用期长度
			// java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws
			// IllegalArgumentException otherwise, which the outer catch turns into "error". The
			// real formal date is set to the same value as the planned date.
			employeefile.setPlanFormalDate(java.sql.Date.valueOf(planFormalDate));
			employeefile.setProbationCategoryId(Integer.valueOf(probationCategoryId));
			employeefile.setRealFormalDate(employeefile.getPlanFormalDate());
		}
		
		// Employee, file and change logs go to the DAO in a single call.
		empfiledao.update(employee, employeefile,loglist);
		this.renderText("success");	
		}catch(Exception e){
			this.renderText("error");
			e.printStackTrace();
		}
	}
	//根据页面传值获取员工的员工档案
	public EmployeeFile getEmployeeFile(EmployeeFile empfile){
		
		Integer idNoCategoryId=Integer.valueOf(request.getParameter("idNoCategoryId"));//证件类型
		String empNo=request.getParameter("empNo");//工号
		String presentAddress=request.getParameter("presentAddress");//现在地址
		String postCode=request.getParameter("postCode");//邮政编码
		String picUrl=request.getParameter("picUrl");//员工照片路径
		String accountsPolice=request.getParameter("accountsPolice");//户口所在派出所
		String fileAddress=request.getParameter("fileAddress");//档案存放地
		String graduateSchool=request.getParameter("graduateSchool");//毕业院校
		String major=request.getParameter("major");//专业
		String advantage=request.getParameter("advantage");//特长
		String interest=request.getParameter("interest");//兴趣
		Integer nationality=Integer.valueOf(request.getParameter("nationality"));//国籍
		Integer nativePlace=Integer.valueOf(request.getParameter("nativePlace"));//籍贯
		Integer politicalFace=Integer.valueOf(request.getParameter("politicalFace"));//政治面貌
		Integer accountsType=Integer.valueOf(request.getParameter("accountsType"));//户口类别
		Integer bloodType=Integer.valueOf(request.getParameter("bloodType"));//血型
		Integer workStatus=Integer.valueOf(request.getParameter("workStatus"));//员工状态
		Integer maritalStatus=Integer.valueOf(request.getParameter("maritalStatus"));//婚姻状况
		Integer healthCondition=Integer.valueOf(request.getParameter("healthCondition"));//健康状况
		Integer education=Integer.valueOf(request.getParameter("education"));//员工最高学历
		Integer degree=Integer.valueOf(request.getParameter("degree"));//学位
		Integer shiftType=Integer.valueOf(request.getParameter("shiftType"));//倒班类别
		String height=request.getParameter("height");//身高
		// A blank or missing height becomes "0.0" so the Double.valueOf call further down does not
		// throw; the same rule applies to weight below.
		if(height==null||"".equals(height)){
			height="0.0";
		}
		String weight=request.getParameter("weight");//体重
		if(weight==null||"".equals(weight)){
			weight="0.0";
		}
		String graduateDate=request.getParameter("graduateDate");//毕业时间
		String fileSaveDate=request.getParameter("fileSaveDate");//档案保管到期
		Department workplace=null;//工作地点
		int workplaceId=0;
		try{
			// Integer.valueOf throws NumberFormatException for both null and non-numeric text, so
			// a missing or bad workplace leaves the id at 0.
			workplaceId=Integer.valueOf(request.getParameter("workplace"));
		}catch(NumberFormatException e){
			
		}
		// An id of 0 means no workplace; otherwise a Department carrying only its id is attached,
		// without a database lookup.
		if(workplaceId!=0){
		workplace=new Department();
		workplace.setDeptId(workplaceId);
		}
		//转正状态
		short formalStatus=0;
		try{
			// As with workplace, a missing or non-numeric formalStatus leaves 0.
			formalStatus=Short.valueOf(request.getParameter("formalStatus"));
		}catch(NumberFormatException e){
			
		}

		Duty viceDuty1=null;//副职务
		Duty viceDuty2=null;//副职务2
		Duty viceDuty3=null;//副职务3
		String viceDutyIdStr1=request.getParameter("viceDutyId1");//副职务id
		// null, "" and "0" all mean no vice duty; any other value must be numeric, or
		// Integer.valueOf throws and the exception is not caught in this method. The same rule
		// applies to the second and third vice duties.
		if(viceDutyIdStr1!=null&&(!"".equals(viceDutyIdStr1))&&(!"0".equals(viceDutyIdStr1))){
			viceDuty1=new Duty();
		viceDuty1.setDutyId(Integer.valueOf(viceDutyIdStr1));
		}
		String viceDutyIdStr2=request.getParameter("viceDutyId2");//副职务id2
		if(viceDutyIdStr2!=null&&(!"".equals(viceDutyIdStr2))&&(!"0".equals(viceDutyIdStr2))){
			viceDuty2=new Duty();
		viceDuty2.setDutyId(Integer.valueOf(viceDutyIdStr2));
		}
		String viceDutyIdStr3=request.getParameter("viceDutyId3");//副职务id3
		if(viceDutyIdStr3!=null&&(!"".equals(viceDutyIdStr3))&&(!"0".equals(viceDutyIdStr3))){
			viceDuty3=new Duty();
		viceDuty3.setDutyId(Integer.valueOf(viceDutyIdStr3));
		}
		empfile.setFormalStatus(formalStatus);
		empfile.setAccountsPolice(accountsPolice);
		empfile.setAccountsType(accountsType);
		empfile.setAdvantage(advantage);
		empfile.setBloodType(bloodType);
		empfile.setDegree(degree);
		empfile.setEducation(education);
		empfile.setEmpNo(empNo);
		empfile.setFileAddress(fileAddress);
		empfile.setGraduateSchool(graduateSchool);
		empfile.setHealthCondition(healthCondition);
		empfile.setWeight(Double.valueOf(weight));
		empfile.setHeight(Double.valueOf(height));
		empfile.setInterest(interest);
		empfile.setMajor(major);
		empfile.setMaritalStatus(maritalStatus);
		empfile.setNationality(nationality);
		empfile.setNativePlace(nativePlace);
		empfile.setPicUrl(picUrl);
		empfile.setPoliticalFace(politicalFace);
		empfile.setPostCode(postCode);
		empfile.setPresentAddress(presentAddress);
	
		empfile.setWorkStatus(workStatus);
		empfile.setShiftType(shiftType);
		// The two dates are written only when the parameter is present and is not blank or the
		// text "null"; otherwise the object keeps its existing value, so a blank field leaves a
		// stored date in place on the loaded entity.
		if(graduateDate!=null&&(!"".equals(graduateDate))&&(!"null".equals(graduateDate))){
			empfile.setGraduateDate(java.sql.Date.valueOf(graduateDate));//毕业时间
		}
		if(fileSaveDate!=null&&(!"".equals(fileSaveDate))&&(!"null".equals(fileSaveDate))){
			empfile.setFileSaveDate(java.sql.Date.valueOf(fileSaveDate));//档案保存监日
		}
		// Unlike the two dates above, workplace and all three vice duties are always assigned, so
		// a blank input clears them to null.
		empfile.setWorkplace(workplace);
		empfile.setViceDuty1(viceDuty1);
		empfile.setViceDuty2(viceDuty2);
		empfile.setViceDuty3(viceDuty3);
		// The id number category is attached as a new object carrying only its id.
		IdNoCategory idNoCategory=new IdNoCategory();
		idNoCategory.setId(idNoCategoryId);
		empfile.setIdNoCategory(idNoCategory);
		return empfile;
	}
	
	//根据页面传值获取员工
	public Employee getEmployee(Employee emp, String type){

		// trim removes only characters up to U+0020; the replaceAll removes every full-width space
		// from anywhere in the name. A missing empName parameter throws NullPointerException at
		// trim.
		String empName=request.getParameter("empName").trim();//员工姓名
		empName = empName.replaceAll("　","");
		String email=request.getParameter("email");//工作邮箱
		String telephone =request.getParameter("telephone");//紧急联系人电话
		String empCode=request.getParameter("empCode");//员工登陆名
		String sex=request.getParameter("sex");//员工性别

		String mobilephone=request.getParameter("mobilephone");//手机
		String homePhone=request.getParameter("homePhone");//家庭电话
		String homeAddress=request.getParameter("homeAddress");//家庭地址

		String remarks=request.getParameter("remarks");//备注
	
		String idNo=request.getParameter("idNo");//证件号码
		String inductionDate=request.getParameter("inductionDate");//入职日期
		String birthday=request.getParameter("birthday");//员工生日
		
		emp.setEmpName(empName);
		emp.setEmail(email);
		emp.setTelephone(telephone);
		// sex must parse as a short, or NumberFormatException propagates to the caller.
		emp.setSex(Short.parseShort(sex));
		emp.setTelephone(telephone);
		emp.setHomePhone(homePhone);
		emp.setMobilephone(mobilephone);
		emp.setHomeAddress(homeAddress);
		emp.setRemarks(remarks);
		emp.setEmpCode(empCode);
		emp.setIdNo(idNo);
		// Both dates must be in yyyy-mm-dd form; java.sql.Date.valueOf throws
		// IllegalArgumentException on anything else, including null.
		emp.setBirthday(java.sql.Date.valueOf(birthday));
		emp.setInductionDate(java.sql.Date.valueOf(inductionDate));
	


		if("new".equals(type)||"again".equals(type)||"import".equals(type)){//新建、再入职或导入
		String deptId=request.getParameter("deptId");
		String dutyId=request.getParameter("dutyId");
		String titleId=request.getParameter("titleId");
		String empCategoryId=request.getParameter("empCategoryId");
		Department dept=new DepartmentDAO().findById(Integer.valueOf(deptId));
		Duty duty=new DutyDAO().findById(Integer.valueOf(dutyId));
		Title title=new TitleDAO().findById(Integer.valueOf(titleId));
		EmpCategory empcategory=new EmpCategoryDAO().findById(Integer.valueOf(empCategoryId));
		emp.setOaTblDuty(duty);
		emp.setOaTblTitle(title);
		emp.setEmpCategory(empcategory);
		emp.setOaTblDepartment(dept);
		}
		
		return emp;
	}
	
	//转义HQL字符串字面量中的单引号
	private static String escapeHql(String value){
		// Doubles each single quote so the value fits inside a quoted HQL string literal, e.g.
		// O'Neil becomes O''Neil; a null value is returned as null.
		return value==null?null:value.replace("'","''");
	}
	
	//判断证件号码是否重复（true为可用，false为重复）
	public boolean checkIdNo(int idNoCategoryId,String idNo,Integer empId){
		boolean flag=false;
		EmployeeDAO empdao=new EmployeeDAO();
		String hql="select count(*) from com.talvador.domain.EmployeeFile as empfile " +
				" where empfile.oaTblEmployee.empId!="+empId+" and empfile.oaTblEmployee.idNo='"+escapeHql(idNo)
				+"' and empfile.idNoCategory.id="+idNoCategoryId;
		int size=empdao.queryCountByHQL(hql).intValue();
		if(size==0){
			flag=true;
		}
		return flag;
	}

	//判断研发登陆名是否重复
	public boolean checkEmpCode(String empCode,Integer empId){
		boolean flag=false;
		EmployeeDAO empdao=new EmployeeDAO();
		String hql="from com.drasario.domain.Employee where empId!="+empId+" and empCode='" +escapeHql(empCode)+"'";
		List emps=empdao.queryByHQL(hql);
		if(emps.size()==0){
			flag=true;
		}
		return flag;
	}
	
	//判断工号是否重复
	public boolean checkEmpNo(String empNo,Integer empFileId){
		boolean flag=false;
		EmployeeDAO empdao=new EmployeeDAO();
		String hql="from com.talvador.domain.EmployeeFile where id!="+empFileId+" and empNo='"+escapeHql(empNo)+"'" ;
		List emps=empdao.queryByHQL(hql);
		if(emps.size()==0){
			flag=true;
		}
		return flag;
	}
	
	

}
