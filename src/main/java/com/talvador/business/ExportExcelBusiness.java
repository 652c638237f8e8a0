/*
 * Builds two spreadsheet downloads for an HR web request: an employee roster whose columns depend
 * on the permissions of the role held in the session, and a welfare breakdown with one pair of
 * money columns per active welfare item. Both methods follow the same path. They decrypt the query
 * text from a request parameter and write a comma-separated header line plus one line per query
 * result to a timestamped temp file in the template directory. Then they convert that file with
 * CSVToXLS, stream the result to the response as an attachment and delete both files.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.BankInfoDAO;
import com.talvador.dao.hibernate.DataDicItemDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.dao.hibernate.HRRoleDAO;
import com.talvador.dao.hibernate.ProbationCategoryDAO;
import com.talvador.dao.hibernate.TaxRateDAO;
import com.talvador.domain.EmployeeFile;
import com.talvador.domain.HRRole;
import com.talvador.domain.WelfareItem;
import com.talvador.domain.WelfareTeamDetail;
import com.talvador.domain.WelfareTeamDetailItem;
import com.drasario.common.util.CSVToXLS;
import com.drasario.common.util.ConfigUtil;
import com.drasario.common.util.DESUtil;
import com.drasario.common.util.DataDicUtil;
import com.drasario.common.util.FormatUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.dao.hibernate.DutyDAO;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.domain.Employee;
import com.zalrovia.dao.hibernate.SubModuleDAO;
import com.zalrovia.domain.SubModule;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds no state of its own; both export methods work only through the request and response handed
 * to the constructor.
 */
public class ExportExcelBusiness extends AbstractBusiness{

	public ExportExcelBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}
	
	/**
	 * Writes the employee roster. Every column is included only if its code passes
	 * ValidateUtil.isQueryable against one of four permission segments taken from the role. The
	 * header pass and the row pass repeat the same checks in the same order, so the cells of each
	 * row line up with the header by position.
	 */
	public void empquery(){
		try{
			// The role id is read from the session under "roleid", and that role's link string
			// decides which columns appear in both passes.
			Integer roleid=(Integer) request.getSession().getAttribute("roleid");
			HRRoleDAO roledao=new HRRoleDAO();
			HRRole role=roledao.findById(roleid);
			String roleLinks=role.getRoleLinks();
			String roleLink1001="";
			// Extracts the text between "1001[" and the following "];". For example,
			// "1001[1,2,64];1002[3];" gives "1,2,64". If the marker is absent the segment stays
			// empty, and if no "];" follows it, the rest of the string is taken.
			if(roleLinks.indexOf("1001[")>=0){
				roleLink1001=roleLinks.split("1001\\[")[1].split("\\];")[0];
			}
			
			String roleLink1002="";
			if(roleLinks.indexOf("1002[")>=0){
				roleLink1002=roleLinks.split("1002\\[")[1].split("\\];")[0];
			}
			
			String roleLink1006="";
			if(roleLinks.indexOf("1006[")>=0){
				roleLink1006=roleLinks.split("1006\\[")[1].split("\\];")[0];
			}
			
			String roleLink1007="";
			if(roleLinks.indexOf("1007[")>=0){
				roleLink1007=roleLinks.split("1007\\[")[1].split("\\];")[0];
			}
			
			// The temp CSV is named by the current millisecond inside the template directory.
			// FileWriter writes it in the platform default charset.
			File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
			Writer writer=new FileWriter(tempfile,true);
			
			StringBuffer elementbuffer=new StringBuffer();
			StringBuffer titlebuffer=new StringBuffer();
			// Any column added, removed or moved here needs the same change at the matching check
			// in the row loop below; otherwise every later cell shifts under the wrong header.
			if(ValidateUtil.isQueryable(roleLink1001, "1")){
				titlebuffer.append("编号,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "2")){
				titlebuffer.append("姓名,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "100")){
				titlebuffer.append("工号,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "64")){
				titlebuffer.append("部门,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "69")){
				titlebuffer.append("所属单位,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "101")){
				titlebuffer.append("职务,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "70")){
				titlebuffer.append("岗位,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "7")){
				titlebuffer.append("是否在职,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "13")){
				titlebuffer.append("入职日期,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "14")){
				titlebuffer.append("离职日期,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "46")){
				titlebuffer.append("离职手续办理,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "42")){
				titlebuffer.append("是否转正,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "41")){
				titlebuffer.append("试用期类别,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "40")){
				titlebuffer.append("实际转正日期,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "5")){
				titlebuffer.append("性别,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "194")){
				titlebuffer.append("证件类别,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "12")){
				titlebuffer.append("证件号,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "6")){
				titlebuffer.append("出生日期,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "3")){
				titlebuffer.append("E-mail,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "4")){
				titlebuffer.append("办公电话,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "9")){
				titlebuffer.append("家庭电话,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "8")){
				titlebuffer.append("移动电话,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "102")){
				titlebuffer.append("家庭住址,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "16")){
				titlebuffer.append("现住址,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "17")){
				titlebuffer.append("邮政编码,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "18")){
				titlebuffer.append("民族,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "19")){
				titlebuffer.append("籍贯,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "20")){
				titlebuffer.append("政治面貌,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "21")){
				titlebuffer.append("户口性质,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "22")){
				titlebuffer.append("户口派出所,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "23")){
				titlebuffer.append("档案所在地,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "24")){
				titlebuffer.append("血型,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "29")){
				titlebuffer.append("婚姻状况,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "30")){
				titlebuffer.append("健康状况,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "37")){
				titlebuffer.append("学历,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "38")){
				titlebuffer.append("学位,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "31")){
				titlebuffer.append("毕业时间,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "32")){
				titlebuffer.append("毕业学校,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "33")){
				titlebuffer.append("所学专业,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "34")){
				titlebuffer.append("个人专长,");
			}
			// Code 34 gates both this column and the previous one, and the row loop does the same,
			// so the two columns always appear or vanish together.
			if(ValidateUtil.isQueryable(roleLink1002, "34")){
				titlebuffer.append("兴趣爱好,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "35")){
				titlebuffer.append("身高（CM）,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "36")){
				titlebuffer.append("体重（KG）,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "28")){
				titlebuffer.append("就业状态,");
			}
			
			// These columns are checked against the first segment but placed after the second
			// segment's columns. The row loop keeps the same placement, so the order has to be
			// kept in both places.
			if(ValidateUtil.isQueryable(roleLink1001, "48")){//工作地点
				titlebuffer.append("工作地点,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "49")){//副岗1
				titlebuffer.append("副岗1,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "50")){//副岗2
				titlebuffer.append("副岗2,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "51")){//副岗3
				titlebuffer.append("副岗3,");
			}
			if(ValidateUtil.isQueryable(roleLink1001, "45")){//班次
				titlebuffer.append("班次,");
			}
			if(ValidateUtil.isQueryable(roleLink1002, "44")){//存档日期
				titlebuffer.append("存档日期,");
			}
			
			// Sub-module 1 is loaded once, and its use status gates the whole salary and welfare
			// block here and again per row. Both passes read the same object, so they cannot
			// disagree within one export.
			SubModuleDAO submoduledao=new SubModuleDAO();
			SubModule module=submoduledao.findById(1);
			if(module.getUseStatus()==1){
				if(ValidateUtil.isQueryable(roleLink1006, "98")){
					titlebuffer.append("薪资等级,");
				}
				if(ValidateUtil.isQueryable(roleLink1006, "15")){
					titlebuffer.append("薪资发放,");
				}
				if(ValidateUtil.isQueryable(roleLink1006, "54")){
					titlebuffer.append("支付方式,");
				}
				if(ValidateUtil.isQueryable(roleLink1006, "55")){
					titlebuffer.append("银行,");
				}
				if(ValidateUtil.isQueryable(roleLink1006, "53")){
					titlebuffer.append("银行账号,");
				}
				if(ValidateUtil.isQueryable(roleLink1006, "58")){
					titlebuffer.append("适用税率表,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "99")){
					titlebuffer.append("福利等级,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "56")){
					titlebuffer.append("福利发放,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "43")){
					titlebuffer.append("福利缴费方式,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "57")){
					titlebuffer.append("个人预缴费余额,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "134")){
					titlebuffer.append("福利缴费单位,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "59")){
					titlebuffer.append("福利起始日期,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "25")){
					titlebuffer.append("社会保险号,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "26")){
					titlebuffer.append("医疗保险号,");
				}
				if(ValidateUtil.isQueryable(roleLink1007, "27")){
					titlebuffer.append("住房公积金号,");
				}
				// These nine columns have no permission check and are written whenever the
				// sub-module is enabled. Each row fills them from the employee's duty record.
				titlebuffer.append("岗位等级,");
				titlebuffer.append("岗位序列,");
				titlebuffer.append("信息审核岗位,");
				titlebuffer.append("考勤主管岗位,");
				titlebuffer.append("考勤审核岗位,");
				titlebuffer.append("薪资主管岗位,");
				titlebuffer.append("薪资审核岗位,");
				titlebuffer.append("福利主管岗位,");
				titlebuffer.append("福利审核岗位,");
			}
			
			
			// Remarks are always the last column, matching the quoted remarks cell at the end of
			// each row.
			if(ValidateUtil.isQueryable(roleLink1001, "10")){
				titlebuffer.append("备注,");
			}
			
			// Each header name ends with a comma, so the header line and every row line end with a
			// trailing separator.
			writer.write(titlebuffer.toString());
			writer.write("\n");
			
			// The decrypted text is appended after "select empfile ", so it has to start with a
			// from clause that binds the alias empfile to an EmployeeFile entity.
			String queryHQL=request.getParameter("queryHQL");
			String hql=DESUtil.doDecrypt(queryHQL);
			
			
			// These DAOs are created once and reused for every row's lookups.
			EmployeeFileDAO empfiledao=new EmployeeFileDAO();
			ProbationCategoryDAO probationdao=new ProbationCategoryDAO();
			DataDicItemDAO itemdao=new DataDicItemDAO();
			DutyDAO dutydao=new DutyDAO();
			List<EmployeeFile> querylist=empfiledao.queryByHQL("select empfile "+hql);
			
			for(EmployeeFile empfile:querylist){
				Employee emp=empfile.getOaTblEmployee();
				
				// The single buffer is cleared at the start of each employee, so no cell carries
				// over from the previous row.
				elementbuffer.delete(0, elementbuffer.length());
					if(ValidateUtil.isQueryable(roleLink1001, "1")){
						elementbuffer.append(emp.getEmpCode()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "2")){
						elementbuffer.append(emp.getEmpName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "100")){
						elementbuffer.append(empfile.getEmpNo()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "64")){
						elementbuffer.append(emp.getOaTblDepartment().getDeptName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "69")){
						elementbuffer.append(emp.getOaTblDepartment().getSellCorp().getCorpName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "101")){
						elementbuffer.append(emp.getOaTblTitle().getTitleName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "70")){
						elementbuffer.append(emp.getOaTblDuty().getDutyName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "7")){
						// Status 1 is written as departed (离职) and any other value as employed
						// (在职).
						elementbuffer.append((emp.getEmpStatus()==1)?"离职":"在职").append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "13")){
						elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", emp.getInductionDate())).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "14")){
						elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", emp.getSeparationDate())).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "46")){
						elementbuffer.append((empfile.getSeparationProcessStatus()==1)?"已办":"未办").append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "42")){
						elementbuffer.append((empfile.getFormalStatus()==1)?"已转正":"未转正").append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "41")){
						// Looks up the probation category by id for every row. This is one DAO
						// query per employee when the column is enabled.
						elementbuffer.append(probationdao.findById(empfile.getProbationCategoryId()).getCategoryName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "40")){
						// The actual confirmation date is filled only for confirmed employees
						// (status 1); otherwise the cell is left empty.
						elementbuffer.append((empfile.getFormalStatus()==1)?FormatUtil.formatDate("yyyy-MM-dd", empfile.getRealFormalDate()):"").append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "5")){
						elementbuffer.append(DataDicUtil.parseSex(emp.getSex())).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "194")){
						elementbuffer.append(empfile.getIdNoCategory().getName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "12")){
						elementbuffer.append(emp.getIdNo()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "6")){
						// The birthday uses a year/month/day pattern with Chinese unit characters,
						// while the joining and leaving dates above use yyyy-MM-dd.
						elementbuffer.append(FormatUtil.formatDate("yyyy年MM月dd日", emp.getBirthday())).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "3")){
						elementbuffer.append(emp.getEmail()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "4")){
						elementbuffer.append(emp.getTelephone()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "9")){
						elementbuffer.append(emp.getHomePhone()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "8")){
						elementbuffer.append(emp.getMobilephone()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "102")){
						elementbuffer.append(emp.getHomeAddress()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "16")){
						elementbuffer.append(empfile.getPresentAddress()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "17")){
						elementbuffer.append(empfile.getPostCode()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "18")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getNationality(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "19")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getNativePlace(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "20")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getPoliticalFace(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "21")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getAccountsType(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "22")){
						elementbuffer.append(empfile.getAccountsPolice()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "23")){
						elementbuffer.append(empfile.getFileAddress()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "24")){
						elementbuffer.append(DataDicUtil.parseBloodType(empfile.getBloodType())).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "29")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getMaritalStatus(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "30")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getHealthCondition(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "37")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getEducation(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "38")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getDegree(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "31")){
						elementbuffer.append(FormatUtil.formatDate("yyyy年MM月dd日",empfile.getGraduateDate())).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "32")){
						elementbuffer.append(empfile.getGraduateSchool()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "33")){
						elementbuffer.append(empfile.getMajor()).append(",");
					}
					// The advantage field holds comma-separated dictionary ids. Empty tokens are
					// skipped, and each name is followed by a full-width semicolon so the list
					// stays in one CSV cell. For example, "3,,7" becomes name3；name7；. A
					// non-numeric token throws NumberFormatException, which ends the export
					// through the outer catch.
					if(ValidateUtil.isQueryable(roleLink1002, "34")){
						String advantage="";
						if(empfile.getAdvantage()!=null){
							String[] advantages=empfile.getAdvantage().split(",");
							for(int i=0;i<advantages.length;i++){
								if(!"".equals(advantages[i])){
									advantage+=DataDicUtil.getDicItemName(Integer.valueOf(advantages[i]), itemdao)+"；";
								}
							}
						}
						elementbuffer.append(advantage).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "34")){
						elementbuffer.append(empfile.getInterest()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "35")){
						elementbuffer.append(FormatUtil.formatDouble(empfile.getHeight(),2)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "36")){
						elementbuffer.append(FormatUtil.formatDouble(empfile.getWeight(),2)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "28")){
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getWorkStatus(), itemdao)).append(",");
					}
					
					
					
					if(ValidateUtil.isQueryable(roleLink1001, "48")){//工作地点
						// A missing workplace or deputy duty gives an empty cell instead of a
						// dereference.
						elementbuffer.append((empfile.getWorkplace()==null)?"":empfile.getWorkplace().getDeptName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "49")){//副岗1
						elementbuffer.append((empfile.getViceDuty1()==null)?"":empfile.getViceDuty1().getDutyName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "50")){//副岗2
						elementbuffer.append((empfile.getViceDuty2()==null)?"":empfile.getViceDuty2().getDutyName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "51")){//副岗3
						elementbuffer.append((empfile.getViceDuty3()==null)?"":empfile.getViceDuty3().getDutyName()).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1001, "45")){//班次
						elementbuffer.append(DataDicUtil.getDicItemName(empfile.getShiftType(), itemdao)).append(",");
					}
					if(ValidateUtil.isQueryable(roleLink1002, "44")){//存档日期
						elementbuffer.append(FormatUtil.formatDate("yyyy年MM月dd日",empfile.getFileSaveDate())).append(",");
					}
					
					
					if(module.getUseStatus()==1){
						if(ValidateUtil.isQueryable(roleLink1006, "98")){
							elementbuffer.append(emp.getSalaryLevel().getLevelName()).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1006, "15")){
							elementbuffer.append((emp.getSalaryFlag()==1)?"可发":"停发").append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1006, "54")){
							elementbuffer.append(DataDicUtil.parsePayType(empfile.getPayType())).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1006, "55")){
							// The bank name is looked up only when the pay type is 1 and a
							// non-zero bank id is set; every other case leaves the cell empty.
							BankInfoDAO bankdao=new BankInfoDAO();
							elementbuffer.append((empfile.getPayType()==1 && empfile.getBankId()!=0)?bankdao.findById(empfile.getBankId()).getBankName():"").append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1006, "53")){
							// The account number shows only for pay type 1 and only when it is
							// present.
							elementbuffer.append((empfile.getPayType()==1 && empfile.getBankAccount()!=null)?empfile.getBankAccount():"").append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1006, "58")){
							// A tax rate id of 0 means none is assigned, so only the separator is
							// written and the cell stays empty.
							if(empfile.getTaxrateId() == 0){
								elementbuffer.append(",");
							}else{
								TaxRateDAO ratedao=new TaxRateDAO();
								elementbuffer.append(ratedao.findById(empfile.getTaxrateId()).getTaxrateName()).append(",");
							}
						}
						if(ValidateUtil.isQueryable(roleLink1007, "99")){
							elementbuffer.append(empfile.getWelfareLevel().getLevelName()).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "56")){
							elementbuffer.append((empfile.getWelfareFlag()==1)?"可发":"停发").append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "43")){
							elementbuffer.append(DataDicUtil.parseInsureFeeType(empfile.getInsureFeeType())).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "57")){
							elementbuffer.append(FormatUtil.formatDouble(empfile.getPrepayBalance(),2)).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "134")){
							elementbuffer.append(empfile.getSellCorp().getCorpName()).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "59")){
							elementbuffer.append(FormatUtil.formatDate("yyyy-MM-dd", empfile.getWelfareBegDate())).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "25")){
							elementbuffer.append((empfile.getSocialInsureNo()==null)?"":empfile.getSocialInsureNo()).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "26")){
							elementbuffer.append((empfile.getHealthInsureNo()==null)?"":empfile.getHealthInsureNo()).append(",");
						}
						if(ValidateUtil.isQueryable(roleLink1007, "27")){
							elementbuffer.append((empfile.getHouseFundNo()==null)?"":empfile.getHouseFundNo()).append(",");
						}
						// Fills the nine duty columns added unconditionally to the header. The
						// seven approver and leader ids are each resolved to a duty name with a
						// separate DAO lookup.
						elementbuffer.append(emp.getOaTblDuty().getDutyLevel().getLevelName()).append(",");
						elementbuffer.append(emp.getOaTblDuty().getDutySequence().getSequenceName()).append(",");
						elementbuffer.append(dutydao.findById(emp.getOaTblDuty().getEmployeeApproverId()).getDutyName()).append(",");
						elementbuffer.append(dutydao.findById(emp.getOaTblDuty().getHrLeaderId()).getDutyName()).append(",");
						elementbuffer.append(dutydao.findById(emp.getOaTblDuty().getHrApproverId()).getDutyName()).append(",");
						elementbuffer.append(dutydao.findById(emp.getOaTblDuty().getSalaryLeaderId()).getDutyName()).append(",");
						elementbuffer.append(dutydao.findById(emp.getOaTblDuty().getSalaryApproverId()).getDutyName()).append(",");
						elementbuffer.append(dutydao.findById(emp.getOaTblDuty().getWelfareLeaderId()).getDutyName()).append(",");
						elementbuffer.append(dutydao.findById(emp.getOaTblDuty().getWelfareApproverId()).getDutyName()).append(",");
					}
					
					if(ValidateUtil.isQueryable(roleLink1001, "10")){
						// Remarks are wrapped in double quotes and CRLF pairs are replaced by
						// spaces, so under the usual CSV quoting convention a multi-line remark
						// stays one cell on one line.
						elementbuffer.append("\""+((emp.getRemarks()==null)?"":emp.getRemarks().replaceAll("\r\n", " "))+"\"").append(",");
					}
				writer.write(elementbuffer.toString());
				writer.write("\n");
			}
			
			// The writer is flushed and closed before conversion, so CSVToXLS reads the complete
			// file.
			writer.flush();
			writer.close();
			
			// Converts the CSV into a second timestamped file in the same directory, and that file
			// is what gets sent.
			File xlsfile=CSVToXLS.getInstance().convert(tempfile, ConfigUtil.getTemplateDir()+System.currentTimeMillis());
			String fileName="员工信息_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
			
			response.setContentType("application/x-msdownload");
			// The GBK bytes of the Chinese file name are reinterpreted as ISO-8859-1 characters,
			// so the header carries the exact GBK bytes. Each Chinese character becomes two
			// Latin-1 characters on the wire.
			response.addHeader("Content-Disposition", "attachment; filename=\""+new String(fileName.getBytes("GBK"),"ISO-8859-1")+"\"");
			DataInputStream is=new DataInputStream(new FileInputStream(xlsfile));
			DataOutputStream os=new DataOutputStream(response.getOutputStream());
			
			// Copies the spreadsheet in 128-byte chunks. read returns -1 only at end of stream,
			// and a count of 0 just writes nothing and loops again.
			byte[] readBytes=new byte[128];
			int buffflag=-1;
			while((buffflag=is.read(readBytes))>-1){
				os.write(readBytes,0,buffflag);
			}
			os.close();
			is.close();
			
			// Both files are deleted only after a successful stream. An exception before this
			// point skips the deletes.
			tempfile.delete();
			xlsfile.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes one row per welfare team detail. Each row has sixteen fixed columns, then a corporate
	 * and a personal amount for each active welfare item, then three totals and a description.
	 */
	public void exportWelfare(){
		try{
			File tempfile=new File(ConfigUtil.getTemplateDir()+System.currentTimeMillis());
			Writer writer=new FileWriter(tempfile,true);
			
			StringBuffer elementbuffer=new StringBuffer();
			StringBuffer titlebuffer=new StringBuffer();
			// Sixteen fixed header names, matched one for one by the sixteen appends at the start
			// of each row.
			titlebuffer.append("编号,姓名,工号,部门,职务,岗位,福利任务执行人,福利任务审核人,福利任务分配人,是否在职,入职日期,离职日期,福利等级,缴费方式,缴费单位,是否修改,");
			String hql=request.getParameter("hql");
			// The decrypted query must select a WelfareTeamDetail and an EmployeeFile per result,
			// in that order, because each row reads them as objects[0] and objects[1].
			hql=DESUtil.doDecrypt(hql);
			EmployeeFileDAO filedao=new EmployeeFileDAO();
			List<Object[]> empfilelist=filedao.queryByHQL(hql);
			
			// Only items with use status 0 become columns, ordered by item code. The same list
			// drives the header and every row, so the money columns stay aligned.
			String itemhql="from com.talvador.domain.WelfareItem as item where item.useStatus=0 order by itemCode";
			List<WelfareItem> itemlist=filedao.queryByHQL(itemhql);
			for(WelfareItem welfareItem:itemlist){
				titlebuffer.append(welfareItem.getItemName()+"单位部分,");
				titlebuffer.append(welfareItem.getItemName()+"个人部分,");
			}
			titlebuffer.append("单位合计,个人合计,金额总计,说明");
			writer.write(titlebuffer.toString());
			writer.write("\n");
			
			
			// The employee DAO resolves the three team member ids on every row.
			EmployeeDAO empdao=new EmployeeDAO();
			for(Object[] objects:empfilelist){
				WelfareTeamDetail teamdetail=(WelfareTeamDetail) objects[0];
				Employee emp=teamdetail.getWelfareEmp();
				EmployeeFile empfile=(EmployeeFile) objects[1];
				
				elementbuffer.delete(0, elementbuffer.length());
				elementbuffer.append(emp.getEmpCode()).append(",");
				elementbuffer.append(emp.getEmpName()).append(",");
				elementbuffer.append(empfile.getEmpNo()).append(",");
				elementbuffer.append(emp.getOaTblDepartment().getDeptName()).append(",");
				elementbuffer.append(emp.getOaTblTitle().getTitleName()).append(",");
				elementbuffer.append(emp.getOaTblDuty().getDutyName()).append(",");
				// The team's leader, approver and creator ids are each resolved to an employee
				// name with a separate lookup.
				elementbuffer.append(empdao.findById(teamdetail.getWelfareTeam().getWelfareLeaderEmpId()).getEmpName()).append(",");
				elementbuffer.append(empdao.findById(teamdetail.getWelfareTeam().getWelfareApproveEmpId()).getEmpName()).append(",");
				elementbuffer.append(empdao.findById(teamdetail.getWelfareTeam().getCreateEmpId()).getEmpName()).append(",");
				// Here status 0 means employed (在职) and any other value means departed (离职). This
				// test is the reverse of the roster, which checks for 1.
				elementbuffer.append((emp.getEmpStatus()==0)?"在职":"离职").append(",");
				elementbuffer.append(FormatUtil.formatDate("yyyy年MM月dd日", emp.getInductionDate())).append(",");
				// Employed staff get "-" instead of a leaving date.
				elementbuffer.append((emp.getEmpStatus()==0)?"-":FormatUtil.formatDate("yyyy年MM月dd日", emp.getSeparationDate())).append(",");
				elementbuffer.append(empfile.getWelfareLevel().getLevelName()).append(",");
				elementbuffer.append(DataDicUtil.parseInsureFeeType(empfile.getInsureFeeType())).append(",");
				elementbuffer.append(empfile.getSellCorp().getCorpName()).append(",");
				// Detail status 2 is shown as modified (已修改); every other status is shown as not
				// modified (未修改).
				elementbuffer.append((teamdetail.getStatus()==2)?"已修改":"未修改").append(",");
				
				// Running sums over the matched item amounts of this row only. They restart at
				// zero for each detail.
				double corptotal=0;
				double persontotal=0;
				for(WelfareItem welfareItem:itemlist){
					Iterator<WelfareTeamDetailItem> detaiitemiter=teamdetail.getTeamDetailItems().iterator();
					boolean isContains=false;
					while(detaiitemiter.hasNext()){
						WelfareTeamDetailItem detailitem=detaiitemiter.next();
						// A detail item matches a welfare item by related id or by identical name,
						// and the first match wins. For example, with items A and B and a detail
						// holding only A at 100 corporate and 20 personal, the money cells read
						// 100.00,20.00,0.00,0.00 and the totals read 100.00,20.00,120.00.
						if(detailitem.getItemRelaId().intValue()==welfareItem.getItemId().intValue()||detailitem.getItemName().equals(welfareItem.getItemName())){
							elementbuffer.append(FormatUtil.formatDouble(detailitem.getItemCorpMoney(),2)).append(",");
							corptotal+=detailitem.getItemCorpMoney();
							elementbuffer.append(FormatUtil.formatDouble(detailitem.getItemPersonMoney(),2)).append(",");
							persontotal+=detailitem.getItemPersonMoney();
							isContains=true;
							break;
						}
					}
					// An item with no matching detail still gets two zero cells, so the following
					// columns keep their positions.
					if(isContains==false){
						elementbuffer.append("0.00").append(",");
						elementbuffer.append("0.00").append(",");
					}
				}
				elementbuffer.append(FormatUtil.formatDouble(corptotal,2)).append(",");
				elementbuffer.append(FormatUtil.formatDouble(persontotal,2)).append(",");
				elementbuffer.append(FormatUtil.formatDouble(corptotal+persontotal,2)).append(",");
				// The description is the last cell and has no trailing comma, matching the
				// header's final name. A missing description becomes "-".
				elementbuffer.append((teamdetail.getExecuteDesc()==null)?"-":teamdetail.getExecuteDesc());
				
				writer.write(elementbuffer.toString());
				writer.write("\n");
			}
			
			writer.flush();
			writer.close();
			
			File xlsfile=CSVToXLS.getInstance().convert(tempfile, ConfigUtil.getTemplateDir()+System.currentTimeMillis());
			String fileName="员工福利_"+FormatUtil.formatDate("yyyyMMddHHmmss", new Date())+".xls";
			
			response.setContentType("application/x-msdownload");
			response.addHeader("Content-Disposition", "attachment; filename=\""+new String(fileName.getBytes("GBK"),"ISO-8859-1")+"\"");
			DataInputStream is=new DataInputStream(new FileInputStream(xlsfile));
			DataOutputStream os=new DataOutputStream(response.getOutputStream());
			
			byte[] readBytes=new byte[128];
			int buffflag=-1;
			while((buffflag=is.read(readBytes))>-1){
				os.write(readBytes,0,buffflag);
			}
			os.close();
			is.close();
			
			tempfile.delete();
			xlsfile.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
