/*
 * Holds one employee's personnel record as a serializable bean: personal and contact details,
 * insurance and fund numbers, schooling, probation and confirmation, separation handling,
 * department and concurrent duties, company, pay and welfare settings. Each field has a plain
 * getter and setter that store and return it with no checks or conversion, and every field is an
 * object type, so null stands for a value not yet set. Some links are held as whole objects
 * (employee, department, three duty slots, company, welfare level, ID category), while bank, tax
 * rate and probation category are only Integer keys. No method reads or changes another field, so
 * callers must keep related fields, such as status codes and their dates, in step.
 */
package com.talvador.domain;

import com.drasario.domain.Department;
import com.drasario.domain.Duty;
import com.drasario.domain.Employee;
import com.zalrovia.domain.SellCorp;

import java.io.Serializable;
import java.util.Date;

public class EmployeeFile implements Serializable{

	/**
	 * Key of this file record itself, distinct from the id of the linked Employee; like every
	 * field here it starts as null.
	 */
	private Integer id;
	//人员ID
	private Employee oaTblEmployee;
	//工号
	private String empNo;
	//现居住地
	private String presentAddress;
	//邮政编码
	private String postCode;
	//人员照片URL
	private String picUrl;
	//民族
	private Integer nationality;
	//籍贯
	private Integer nativePlace;
	//政治面貌
	private Integer politicalFace;
	//户口性质
	private Integer accountsType;
	//户口所在地
	private String accountsPolice;
	//档案所在地
	private String fileAddress;
	//血型
	private Integer bloodType;
	//社保号
	private String socialInsureNo;
	//医保号
	private String healthInsureNo;
	//公积金账号
	private String houseFundNo;
	//从业状态
	private Integer workStatus;
	//婚姻状况
	private Integer maritalStatus;
	//健康状况
	private Integer healthCondition;
	//毕业时间
	private Date graduateDate;
	//毕业学校
	private String graduateSchool;
	//所学专业
	private String major;
	//岗位特点或个人特长
	private String advantage;
	//兴趣爱好
	private String interest;
	//身高
	private Double height;
	//体重
	private Double weight;
	//学历
	private Integer education;
	//学位
	private Integer degree;
	//计划转正日期
	private Date planFormalDate;
	//实际转正日期
	private Date realFormalDate;
	//试用期类别
	private Integer probationCategoryId;
	//转正状态, 1:未到转正日期,2:已转正,3:未转正
	private Short formalStatus;
	//缴费类别
	private Integer insureFeeType;
	//档案存储日期
	private Date fileSaveDate;
	//排班类别
	private Integer shiftType;
	//离职处理状态,0:未处理,1:处理中,2:已处理
	private Short separationProcessStatus;
	//离职处理开始日期
	private Date separationProcessDate;
	//所在部门
	private Department workplace;
	//兼任职务1
	private Duty viceDuty1;
	//兼任职务2
	private Duty viceDuty2;
	//兼任职务3
	private Duty viceDuty3;

	//所属公司
	private SellCorp sellCorp;
	//离职处理记录描述
	private String separationProcessContent;
	//银行账号
	private String bankAccount;
	//支付方式
	private Short payType;
	//银行ID
	private Integer bankId;
	//所属福利级别(关联福利级别的各项费用金额)
	private WelfareLevel welfareLevel;
	//1:福利更新完毕0:福利未被更新
	private Short welfareFlag;
	//预支余额
	private Double prepayBalance;
	//税率ID
	private Integer taxrateId;
	//修改后的福利开始日期
	private Date welfareBegDate;
	
	/**
	 * Kind of identity document, held as an IdNoCategory object; this class has no field for the
	 * document number itself.
	 */
	private IdNoCategory idNoCategory;
	
	//离职日期(只读，取自所属员工，供HQL中的separationDate使用)
	private Date separationDate;
	
	public String getSeparationProcessContent() {
		return separationProcessContent;
	}

	public void setSeparationProcessContent(String separationProcessContent) {
		this.separationProcessContent = separationProcessContent;
	}

	/**
	 * Returns whatever code was last set; it is not derived from planFormalDate or realFormalDate,
	 * so a caller that confirms someone must update both the dates and this code.
	 */
	public Short getFormalStatus() {
		return formalStatus;
	}

	/**
	 * Accepts any Short, including null and values outside the three listed codes.
	 */
	public void setFormalStatus(Short formalStatus) {
		this.formalStatus = formalStatus;
	}

	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * Returns the same Employee object that was set, not a copy, so edits made through it change
	 * that employee for every holder of the reference.
	 */
	public Employee getOaTblEmployee() {
		return oaTblEmployee;
	}
	
	public void setOaTblEmployee(Employee oaTblEmployee) {
		this.oaTblEmployee = oaTblEmployee;
	}
	
	/**
	 * Kept as text, so leading zeros and letters in a staff number survive unchanged.
	 */
	public String getEmpNo() {
		return empNo;
	}
	
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	
	public String getPresentAddress() {
		return presentAddress;
	}
	
	public void setPresentAddress(String presentAddress) {
		this.presentAddress = presentAddress;
	}
	
	public String getPostCode() {
		return postCode;
	}
	
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	/**
	 * This and the other Integer fields such as native place, political status, household type and
	 * blood type are bare codes; this class stores them but never maps them to labels.
	 */
	public Integer getNationality() {
		return nationality;
	}

	public void setNationality(Integer nationality) {
		this.nationality = nationality;
	}

	public Integer getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(Integer nativePlace) {
		this.nativePlace = nativePlace;
	}

	public Integer getPoliticalFace() {
		return politicalFace;
	}

	public void setPoliticalFace(Integer politicalFace) {
		this.politicalFace = politicalFace;
	}

	public Integer getAccountsType() {
		return accountsType;
	}

	public void setAccountsType(Integer accountsType) {
		this.accountsType = accountsType;
	}

	public Integer getBloodType() {
		return bloodType;
	}

	public void setBloodType(Integer bloodType) {
		this.bloodType = bloodType;
	}

	public Integer getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(Integer workStatus) {
		this.workStatus = workStatus;
	}

	public Integer getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(Integer maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public Integer getHealthCondition() {
		return healthCondition;
	}

	public void setHealthCondition(Integer healthCondition) {
		this.healthCondition = healthCondition;
	}

	public Date getGraduateDate() {
		return graduateDate;
	}

	/**
	 * The parameter is named date, so the field is assigned without this; the caller's Date
	 * instance is stored, and later changes to it show up here.
	 */
	public void setGraduateDate(Date date) {
		graduateDate = date;
	}

	public String getGraduateSchool() {
		return graduateSchool;
	}

	public void setGraduateSchool(String graduateSchool) {
		this.graduateSchool = graduateSchool;
	}
	
	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	/**
	 * Height and weight are Doubles with no unit fixed in this class; null means not recorded,
	 * which differs from 0.0.
	 */
	public Double getHeight() {
		return height;
	}

	public void setHeight(Double height) {
		this.height = height;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Integer getEducation() {
		return education;
	}

	public void setEducation(Integer education) {
		this.education = education;
	}

	public Integer getDegree() {
		return degree;
	}

	public void setDegree(Integer degree) {
		this.degree = degree;
	}
	
	public String getFileAddress() {
		return fileAddress;
	}

	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getAccountsPolice() {
		return accountsPolice;
	}

	public void setAccountsPolice(String accountsPolice) {
		this.accountsPolice = accountsPolice;
	}

	public String getHealthInsureNo() {
		return healthInsureNo;
	}

	public void setHealthInsureNo(String healthInsureNo) {
		this.healthInsureNo = healthInsureNo;
	}

	public String getHouseFundNo() {
		return houseFundNo;
	}

	public void setHouseFundNo(String houseFundNo) {
		this.houseFundNo = houseFundNo;
	}

	public String getSocialInsureNo() {
		return socialInsureNo;
	}

	public void setSocialInsureNo(String socialInsureNo) {
		this.socialInsureNo = socialInsureNo;
	}

	/**
	 * Planned and actual confirmation dates are independent fields; nothing here requires the
	 * actual one to be set, or to fall on or after the planned one.
	 */
	public Date getPlanFormalDate() {
		return planFormalDate;
	}

	public void setPlanFormalDate(Date planFormalDate) {
		this.planFormalDate = planFormalDate;
	}

	/**
	 * Unlike most linked data here, the probation category is only an Integer key, so resolving it
	 * to its details happens outside this class.
	 */
	public Integer getProbationCategoryId() {
		return probationCategoryId;
	}


	public void setProbationCategoryId(Integer probationCategoryId) {
		this.probationCategoryId = probationCategoryId;
	}

	public Date getRealFormalDate() {
		return realFormalDate;
	}

	public void setRealFormalDate(Date realFormalDate) {
		this.realFormalDate = realFormalDate;
	}

	public Integer getInsureFeeType() {
		return insureFeeType;
	}

	public void setInsureFeeType(Integer insureFeeType) {
		this.insureFeeType = insureFeeType;
	}

	public Date getFileSaveDate() {
		return fileSaveDate;
	}

	public void setFileSaveDate(Date fileSaveDate) {
		this.fileSaveDate = fileSaveDate;
	}

	public Integer getShiftType() {
		return shiftType;
	}

	public void setShiftType(Integer shiftType) {
		this.shiftType = shiftType;
	}

	public Short getSeparationProcessStatus() {
		return separationProcessStatus;
	}

	/**
	 * Stored as given with no check against the listed codes and no update of
	 * separationProcessDate, so callers change the status and its date together.
	 */
	public void setSeparationProcessStatus(Short separationProcessStatus) {
		this.separationProcessStatus = separationProcessStatus;
	}

	public Date getSeparationProcessDate() {
		return separationProcessDate;
	}

	public void setSeparationProcessDate(Date separationProcessDate) {
		this.separationProcessDate = separationProcessDate;
	}

	/**
	 * The department is held as a whole Department object, while the three vice duty slots below
	 * hold Duty objects.
	 */
	public Department getWorkplace() {
		return workplace;
	}

	public void setWorkplace(Department workplace) {
		this.workplace = workplace;
	}

	/**
	 * Three fixed slots for concurrent duties; unused slots stay null, and nothing stops the same
	 * Duty being placed in two slots.
	 */
	public Duty getViceDuty1() {
		return viceDuty1;
	}

	public void setViceDuty1(Duty viceDuty1) {
		this.viceDuty1 = viceDuty1;
	}

	public Duty getViceDuty2() {
		return viceDuty2;
	}

	public void setViceDuty2(Duty viceDuty2) {
		this.viceDuty2 = viceDuty2;
	}

	public Duty getViceDuty3() {
		return viceDuty3;
	}

	public void setViceDuty3(Duty viceDuty3) {
		this.viceDuty3 = viceDuty3;
	}

	/**
	 * The company link comes from a separate package and is held as a SellCorp object; null when
	 * no company is set.
	 */
	public SellCorp getSellCorp() {
		return sellCorp;
	}

	public void setSellCorp(SellCorp sellCorp) {
		this.sellCorp = sellCorp;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	/**
	 * Payment method is a Short code and the bank only an Integer key in bankId, so whether
	 * bankAccount is needed for a given payType is decided by callers.
	 */
	public Short getPayType() {
		return payType;
	}

	public void setPayType(Short payType) {
		this.payType = payType;
	}

	public Integer getBankId() {
		return bankId;
	}

	public void setBankId(Integer bankId) {
		this.bankId = bankId;
	}

	public WelfareLevel getWelfareLevel() {
		return welfareLevel;
	}

	public void setWelfareLevel(WelfareLevel welfareLevel) {
		this.welfareLevel = welfareLevel;
	}

	/**
	 * The flag is independent of welfareLevel and welfareBegDate; setting a new level does not
	 * reset it, so callers must clear or set it themselves.
	 */
	public Short getWelfareFlag() {
		return welfareFlag;
	}

	public void setWelfareFlag(Short welfareFlag) {
		this.welfareFlag = welfareFlag;
	}

	/**
	 * Null means no balance recorded and differs from 0.0; callers that add to it must handle null
	 * before unboxing, or a NullPointerException follows.
	 */
	public Double getPrepayBalance() {
		return prepayBalance;
	}

	public void setPrepayBalance(Double prepayBalance) {
		this.prepayBalance = prepayBalance;
	}

	/**
	 * The tax rate is referenced only by Integer id, like bankId.
	 */
	public Integer getTaxrateId() {
		return taxrateId;
	}

	public void setTaxrateId(Integer taxrateId) {
		this.taxrateId = taxrateId;
	}

	public Date getWelfareBegDate() {
		return welfareBegDate;
	}

	public void setWelfareBegDate(Date welfareBegDate) {
		this.welfareBegDate = welfareBegDate;
	}

	public IdNoCategory getIdNoCategory() {
		return idNoCategory;
	}

	public void setIdNoCategory(IdNoCategory idNoCategory) {
		this.idNoCategory = idNoCategory;
	}

	public Date getSeparationDate() {
		return separationDate;
	}

	/**
	 * Stores any date handed to it; nothing here copies the value from oaTblEmployee, so the two
	 * agree only when callers keep them in step.
	 */
	public void setSeparationDate(Date separationDate) {
		this.separationDate = separationDate;
	}
}
