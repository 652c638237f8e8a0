/*
 * Authenticates a login request for the HR system and, on success, rebuilds the HTTP session with
 * the employee's identity, a data-scope HQL filter and the list of URLs the user may open. login()
 * runs a chain of gates in order: duplicate session, optional captcha, the enabled and locked
 * flags from system record 4, the credential query, the IP restriction, and the duty and role
 * checks. The first gate that fails sets "fail" and a message attribute. On success it calls
 * initAuth, registers the online user, writes a login log, and sets a cookie and the session
 * timeout. logout() removes the user from the online registry and writes the matching exit log.
 */
package com.talvador.business;

import com.talvador.dao.hibernate.HRActionDAO;
import com.talvador.dao.hibernate.HRRoleDAO;
import com.talvador.dao.hibernate.QueryTemplateDAO;
import com.talvador.domain.HRAction;
import com.talvador.domain.HRRole;
import com.talvador.domain.QueryTemplate;
import com.talvador.domain.QueryTemplateItem;
import com.drasario.common.onlineuser.OnlineUserManager;
import com.drasario.common.util.MD5;
import com.drasario.common.util.SysConfUtil;
import com.drasario.common.util.ValidateUtil;
import com.drasario.common.util.WebUtil;
import com.drasario.dao.hibernate.EmployeeDAO;
import com.drasario.dao.hibernate.SysLogDAO;
import com.drasario.domain.Employee;
import com.drasario.domain.SysLog;
import com.zalrovia.dao.hibernate.SystemDAO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

public class LoginBusiness extends AbstractBusiness {

	public LoginBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Returns "success" or "fail". Each failure stores its message in request attribute
	 * "validuser" and echoes the submitted login id, so the login page can show both.
	 */
	public String login() {
		String forward = "success";
		HttpSession httpsession = request.getSession();
		String loginId = request.getParameter("LoginId");
		String password = request.getParameter("Password");
			
		// Checked before any credential work, so a session that already carries a logged-in user
		// is refused outright.
		if(OnlineUserManager.getInstance().checkSessionId(httpsession)){//按会话校验是否重复登录
			forward = "fail";
			request.setAttribute("validuser", "当前窗口已登录了一个用户，同一窗口中不允许登录多个用户！可能是已有人在这台电脑上登录了本系统，或者上次使用本系统后未正常退出。您可以重新打开IE，点击“文件>新建会话”，在弹出的新窗口中登录。");
			request.setAttribute("loginId", loginId);
		}else{
			MD5 md5 = new MD5();
			// Stored passwords are compared as the literal prefix "MD5" followed by the digest
			// string, so only rows saved in that form can match.
			String encodepassword = "MD5" + md5.getMD5ofStr(password);
			String remoteIp = WebUtil.getRemoteIP(request);
			SystemDAO sysdao = new SystemDAO();
			// System record 4 supplies the security, use, lock and authorize-type flags read by
			// every check below.
			com.zalrovia.domain.System sys = sysdao.findById(4);
			// The captcha is checked only when securityStatus is 1. A missing "rand" session
			// attribute also fails it.
			if(sys.getSecurityStatus().shortValue()==1){
			String validata = request.getParameter("validata");
			String rand = (String) httpsession
					.getAttribute("rand");
			if (rand == null || !rand.equals(validata)) {
				forward = "fail";
				request.setAttribute("validuser", "验证码错误，请重新输入！");
				request.setAttribute("loginId", loginId);
			}
			}
			// The enabled and locked checks run only if the captcha step passed, so the first
			// failure message is the one kept.
			if (forward.equals("success")) {
				if(sys.getUseStatus().shortValue()==0){
					forward = "fail";
					request.setAttribute("validuser", "人力资源管理系统尚未启用！");
					request.setAttribute("LoginId", loginId);
				}
				else{
					if(sys.getLockStatus().shortValue()==1){
						forward = "fail";
						request.setAttribute("validuser", "人力资源管理系统已被系统管理员设置为暂停使用，请稍后再试，或与系统管理员联系！");
						request.setAttribute("LoginId", loginId);
					}
					else{
						try{
						EmployeeDAO empdao = new EmployeeDAO();
						Criteria criteria = empdao.getSession()
								.createCriteria(Employee.class);
						// Only employees with useStatus 0 can match. The login id and encoded
						// password must match too, and so must the authorize key when authorize
						// type is 1.
						criteria.add(Expression.eq("useStatus", (short)0));
						criteria.add(Expression.eq("loginId", loginId));
						criteria.add(Expression.eq("password",
								encodepassword));
						if(sys.getAuthorizeType().shortValue()==1){
							String authorizeKey = request.getParameter("authorizeKey");
							criteria.add(Expression.eq("authorizeKey",
									authorizeKey));
						}
						List<Employee> emplist = criteria.list();
						// Exactly one row is required. Zero rows and duplicate rows both fall
						// through to the wrong-credentials message.
						if (emplist.size() == 1) {
							Employee emp = emplist.get(0);
							
							// Refuses the login when the remote IP is outside the configured
							// ranges, unless the outside-access list contains "P<empId>,". For
							// example, employee 12 needs "P12," in that list; the trailing comma
							// stops an entry "P1," from matching employee 12.
							if(!ValidateUtil.isIpAccessable(SysConfUtil.getInstance().getIpParas(),remoteIp)&&
									SysConfUtil.getInstance().getOutAsscessEmpList().indexOf("P"+emp.getEmpId()+",")<0			
							){
								forward = "fail";
								request.setAttribute("validuser", "您的终端IP受限，请与系统管理员联系！");
								request.setAttribute("LoginId", loginId);
								// Returns at once, skipping the duty and role checks.
								return forward;
							}
						
							// A duty useStatus of 1 means the post is disabled. A role id of 0
							// below means the duty has no HR role.
							if(emp.getOaTblDuty().getUseStatus()==1){
								forward = "fail";
								request.setAttribute("validuser", "您的岗位已停用，不允许登录任何系统，请与系统管理员联系！");
								request.setAttribute("loginId", loginId);
							}
							else{
							int roleId = emp.getOaTblDuty().getHrRoleId();
							if(roleId==0){
								forward = "fail";
								request.setAttribute("validuser", "您没有该系统权限，请与系统管理员联系！");
								request.setAttribute("loginId", loginId);
							}
							else{
								// The old session is invalidated and a new one is created before
								// any user data is stored. As a result, attributes from before
								// login do not carry over and the session id changes.
								httpsession.invalidate();
								httpsession = request.getSession(true);
								//存放roleId
								httpsession
										.setAttribute("roleid", roleId);
								request.setAttribute("validuser", "success");
								httpsession.setAttribute("session_password",
										password);// 这里存放的是未加密前的密码
								httpsession.setAttribute("session_employee", emp);
								httpsession.setAttribute("empname", emp
										.getEmpName());
								httpsession.setAttribute("empid", emp
										.getEmpId());
								httpsession.setAttribute("deptname", emp
										.getOaTblDepartment().getDeptName());
								httpsession.setAttribute("deptid", emp
										.getOaTblDepartment().getDeptId());
								httpsession.setAttribute("dutyid", emp
										.getOaTblDuty().getDutyId());
								httpsession.setAttribute("docnum", "0");
								httpsession.setAttribute("companyname", emp
										.getOaTblDepartment().getOaTblCompany()
										.getCompanyName());
								
								//设置特质化hql信息
								String authorizehql = "";
								// Data-scope type 1 yields an always-true filter and type 0 an
								// always-false one. Any other type builds "(1=1 " plus each
								// template item's HQL fragment plus ") ". If the type is neither 0
								// nor 1 and the template id is 0, the string stays empty and the
								// login fails just below.
								if(emp.getOaTblDuty().getHrEmployeeDataAuthType()==1){
									authorizehql = "(1=1)";
								}
								else if(emp.getOaTblDuty().getHrEmployeeDataAuthType()==0){
									authorizehql = "(1=0)";
								}
								else{
									if(emp.getOaTblDuty().getHrEmployeeDataAuthId()!=0){
										QueryTemplateDAO templatedao = new QueryTemplateDAO();
										QueryTemplate template = templatedao.findById(emp.getOaTblDuty().getHrEmployeeDataAuthId());
										Iterator<QueryTemplateItem> iter = template.getTemplateItems().iterator();
										authorizehql += "(1=1 ";
										while(iter.hasNext()){
											QueryTemplateItem item = iter.next();
											authorizehql += item.toHQL();
										}
										authorizehql += ") ";
									}
								}
								
								if("".equals(authorizehql)){
									forward = "fail";
									request.setAttribute("validuser", "数据权限设置有误！");
									request.setAttribute("loginId", loginId);
								}
								else{
									// 把人员添加到在线管理
									httpsession
											.setAttribute("authorizehql", authorizehql);
									// Registration happens only after the filter is valid, so a
									// failed data-scope check leaves the user out of the online
									// registry.
									OnlineUserManager.getInstance()
											.addUserForLogin(request,
													emp.getEmpId().toString());
									SysLogDAO syslogdao = new SysLogDAO();
									// The previous login log under system code "1004" is read
									// before this login's log is saved. The time, IP and following
									// logout therefore describe the prior visit.
									SysLog lastlog = syslogdao.findLastLog(emp.getEmpId(), "1004");
									if(lastlog!=null){
										httpsession
												.setAttribute("lastLoginTime", lastlog.getLogTime());
										httpsession
												.setAttribute("lastLoginIp", lastlog.getLogIp());
										SysLog lastout = syslogdao.findLastOut(lastlog);
										if(lastout!=null){
											httpsession
													.setAttribute("lastLogoutTime", lastout.getLogTime());
										}
									}
									httpsession.setAttribute("remoteip", remoteIp);
									// initAuth writes "authlist" through request.getSession(),
									// which now returns the session created above.
									initAuth(roleId);
									// 记录登入日志
									SysLog syslog = new SysLog();
									// Login logs are type 1, keyed by the session id. logout
									// writes type 2 with the same session id, so the two entries
									// pair up.
									syslog.setLogRelaId(httpsession.getId());
									syslog.setLogTime(new Date());
									syslog.setLogType((short)1);
									syslog.setLogEmpId(emp.getEmpId());
									syslog.setLogIp(remoteIp);
									syslog.setLogContent("登录系统");
									syslog.setLogSysCode("1004");
									syslogdao.save(syslog);
									//时间超过一段时间未操作，自动退出
									Cookie namecookie = new Cookie( "LoginId_HR", loginId);
									// Remembers the login id for one year: 365*24*60*60 =
									// 31,536,000 seconds.
									namecookie.setMaxAge(365*24*60*60);
									response.addCookie(namecookie);
									// The configured timeout is in minutes. For example, 30
									// becomes 1800 seconds.
									httpsession.setMaxInactiveInterval(SysConfUtil.getInstance().getMaxInactiveInterval()*60);//单位是秒
								}
							}
						  }
						} else {
							forward = "fail";
							String result="登录名或密码错误，请重试！";
							// When authorize-key mode is on, the message also names the key,
							// because the query matched on it.
							if(sys.getAuthorizeType().shortValue()==1){
								result = "登录名、密码或认证码错误，请重试！";
							}
							request.setAttribute("validuser", result);
							request.setAttribute("LoginId", loginId);
						}
						} catch (Exception e) {
							// Any exception in the query or session setup gives a generic
							// server-error failure. Session attributes already set before the
							// exception stay in place.
							forward = "fail";
							request.setAttribute("validuser", "服务器异常！请联系系统管理员！");
							request.setAttribute("LoginId", loginId);
							e.printStackTrace();
						}
					}
				}
			}
		}
		return forward;

	}

	/**
	 * Does nothing when the session holds no employee. Otherwise it logs the exit with the remote
	 * IP stored at login. Exceptions are printed and swallowed. The session itself is not
	 * invalidated here.
	 */
	public void logout(HttpSession httpsession) {
		try {
			Employee emp = (Employee) httpsession
			.getAttribute("session_employee");
			if(emp!=null){
				OnlineUserManager.getInstance().removeUserForLogout(emp.getEmpId().toString());
				SysLogDAO syslogdao = new SysLogDAO();
				SysLog syslog = new SysLog();
				syslog.setLogRelaId(httpsession.getId());
				syslog.setLogTime(new Date());
				syslog.setLogType((short)2);
				syslog.setLogEmpId(emp.getEmpId());
				syslog.setLogIp((String) httpsession.getAttribute("remoteip"));
				syslog.setLogContent("退出系统");
				syslog.setLogSysCode("1004");
				syslogdao.save(syslog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the allowed-resource list under the context path. A fixed set of shared pages and
	 * actions that every role gets comes first, then the resources of each action in the role.
	 */
	private void initAuth(Integer roleId){
		List<String> myRes = new ArrayList<String>();
		String ctx = request.getContextPath()+"/";
		myRes.add(ctx + "commons/");
		myRes.add(ctx + "include/");		
		myRes.add(ctx + "self/");	
		myRes.add(ctx + "autherror.jsp");	
		myRes.add(ctx + "moduleerror.jsp");
		myRes.add(ctx + "tools/");
		myRes.add(ctx + "jsp/desktop/");
		myRes.add(ctx + "jsp/custquery/");
		myRes.add(ctx + "jsp/focus/");
		myRes.add(ctx + "jsp/baseinfo/");
		myRes.add(ctx + "jsp/hrinfo/employee/newadd/");
		myRes.add(ctx + "jsp/hrinfo/attendance/excutetask/");
		myRes.add(ctx + "jsp/hrinfo/salary/executetask/");
		myRes.add(ctx + "jsp/hrinfo/welfare/executetask/");
		//内部调用详细信息
		myRes.add(ctx + "jsp/hrinfo/empdeploy/done/deployQuery.jsp");
		myRes.add(ctx + "jsp/hrinfo/empformal/done/formalQuery.jsp");
		myRes.add(ctx + "jsp/hrinfo/salary/salaryrelainfoquery/detail.jsp");
		myRes.add(ctx + "jsp/hrinfo/salary/salaryupdatequery/detail.jsp");
		myRes.add(ctx + "jsp/hrinfo/empseparation/done/separationQuery.jsp");
		myRes.add(ctx + "jsp/hrinfo/attendance/excutetask/itemlist.jsp");
		myRes.add(ctx + "jsp/hrinfo/othersalary/query/detail.jsp");
		//合同信息
		myRes.add(ctx + "jsp/hrinfo/contract/query/view/contract.jsp");
		//公共按钮页面
		myRes.add(ctx + "button");
		myRes.add(ctx + "index");
		myRes.add(ctx + "messageTip.jsp");
		myRes.add(ctx + "right.jsp");
		myRes.add(ctx + "left.jsp");
		myRes.add(ctx + "logout.jsp");
		myRes.add(ctx + "unload.jsp");
		myRes.add(ctx + "updatePassword.do");
		myRes.add(ctx + "refreshDesktop.do");
		myRes.add(ctx + "messageTip.do");
		myRes.add(ctx + "employeefile.do");
		myRes.add(ctx + "getPicture.do");
		//黑名单权限
		myRes.add(ctx + "blacklist.do"); 
		myRes.add(ctx + "employeeformal.do");
		myRes.add(ctx + "employeeseparate.do");
		myRes.add(ctx + "employeedeploy.do");
		myRes.add(ctx + "empfiles.do");
		myRes.add(ctx + "task.do");
		myRes.add(ctx + "innerLogin.do");
		myRes.add(ctx + "clearOnlineHistory.do");
		myRes.add(ctx + "recruitment.do");
		myRes.add(ctx + "downloadAttach.do");
		myRes.add(ctx + "leave.do");
		myRes.add(ctx + "paidleave.do");
		myRes.add(ctx + "travel.do");
		myRes.add(ctx + "workovertime.do");
		myRes.add(ctx + "attendance.do");
		myRes.add(ctx + "workprice.do");
		myRes.add(ctx + "salaryexcept.do"); //薪资调整单权限
		myRes.add(ctx + "salary.do");
		myRes.add(ctx + "welfare.do");
		myRes.add(ctx + "ofc2.do");
		myRes.add(ctx + "progress.do");
		myRes.add(ctx + "custquery.do");
		myRes.add(ctx + "exportExcel.do");//浏览器端导出EXCEL权限
		//树信息权限
		myRes.add(ctx + "xloadtree.do");
		//邮件发送任务权限
		myRes.add(ctx + "mailtask.do");
		//其他工资单权限
		myRes.add(ctx + "othersalary.do");
		//合同权限
		myRes.add(ctx + "contract.do");
		myRes.add(ctx + "uploadCommand.action");
		myRes.add(ctx + "uploadProcess.action");
		//附件上传权限
		myRes.add(ctx + "upload.do");
		//追加角色所含操作对应的资源
		HRRoleDAO roledao = new HRRoleDAO();
		HRActionDAO actiondao = new HRActionDAO();
		HRRole role = roledao.findById(roleId);
		// Role actions hold comma-separated action ids, and each action description holds
		// comma-separated paths. For example, roleActions "3,7" with action 3 described as
		// "emp.do,emp/list.jsp" adds ctx+"emp.do" and ctx+"emp/list.jsp". An empty or non-numeric
		// id makes Integer.valueOf throw, which login's catch turns into the server-error failure.
		String[] actionIds = role.getRoleActions().split(",");
		for(String actionId:actionIds){
			HRAction action = actiondao.findById(Integer.valueOf(actionId));
			// Actions that are not found, or have no description, add nothing.
			if(action!=null&&action.getActionDesc()!=null){
				String[] actionAuths = action.getActionDesc().split(",");
				for(String actionAuth:actionAuths){
					myRes.add(ctx + actionAuth);
				}
			}
		}
		request.getSession().setAttribute("authlist", myRes);
	}

}
