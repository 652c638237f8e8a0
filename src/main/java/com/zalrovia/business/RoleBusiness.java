/*
 * Serves role save requests for several subsystems, one handler per role kind, each reading form
 * parameters and replying in plain text through renderText. Apart from bssonlinesave, each handler
 * runs the same order: read parameters, parse useStatus, require a numeric code, load the role by
 * roleId or build a new one, reject a duplicate code and then a duplicate name, copy fields, save,
 * reply success. Any exception is caught, answered with fail and its stack trace printed. Each
 * call makes its own DAO, so handlers share only the inherited request and response.
 */
package com.zalrovia.business;

import com.bssonline.dao.hibernate.RoleDAO;
import com.bssonline.domain.Role;
import com.talvador.business.AbstractBusiness;
import com.drasario.common.util.ValidateUtil;
import com.talvador.dao.hibernate.HRRoleDAO;
import com.talvador.domain.HRRole;
import com.drasario.dao.hibernate.OARoleDAO;
import com.drasario.domain.OARole;
import com.zalrovia.dao.hibernate.CCRoleDAO;
import com.zalrovia.domain.CCRole;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.britenor.cp.dao.CPRoleDAO;
import org.britenor.cp.domain.CPRole;
import org.britenor.fm.dao.FMRoleDAO;
import org.britenor.fm.domain.FMRole;

public class RoleBusiness extends AbstractBusiness {
	/**
	 * The handlers read parameters from the inherited request field and write replies through
	 * renderText.
	 */
	public RoleBusiness(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Unlike the other handlers, this one reads no roleLinks parameter and always stores an empty
	 * string there, replacing any links an existing role had.
	 */
	public void adminsave() {
		try {
			String roleId = request.getParameter("roleId");
			String roleCode = request.getParameter("roleCode");
			String roleName = request.getParameter("roleName");
			String roleDesc = request.getParameter("roleDesc");
			String roleActions = request.getParameter("roleActions");
			// Parsed before validation: if useStatus is absent or not a short, Short.valueOf
			// throws and the catch replies fail instead of a validation message; useStatus=1
			// parses, useStatus=abc gives fail.
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			// Code checks run before the database is touched; an empty code gets the
			// must-not-be-empty reply, a non-numeric one the must-be-a-number reply, and neither
			// saves anything.
			if (ValidateUtil.isNull(roleCode)) {
				renderText("编号不允许为空！");
				return;
			} else {
				if (!ValidateUtil.isNumeric(roleCode)) {
					renderText("编号应该输入数字！");
					return;
				}
			}
			CCRoleDAO roledao = new CCRoleDAO();
			CCRole role = null;
			// An empty roleId means create; otherwise the role is loaded, and a non-integer roleId
			// makes Integer.valueOf throw, giving fail. If findById yields null, getRoleCode below
			// throws and the reply is fail.
			if (ValidateUtil.isNull(roleId)) {
				role = new CCRole();
			} else {
				role = roledao.findById(Integer.valueOf(roleId));
			}
			// Code is checked before name, so a request clashing on both gets only the
			// duplicate-code reply; the role's current value goes in as the third argument.
			if (!roledao.isPropertyUnique("roleCode", roleCode, role
					.getRoleCode())) {
				renderText("编号不允许重复！");
				return;
			} else if (!roledao.isPropertyUnique("roleName", roleName, role
					.getRoleName())) {
				renderText("名称不允许重复！");
				return;
			} else {
				// Fields are copied only after both checks pass, so a rejected request leaves a
				// loaded role unchanged.
				role.setRoleCode(roleCode);
				role.setRoleName(roleName);
				role.setRoleDesc(roleDesc);
				role.setRoleActions(roleActions);
				role.setUseStatus(useStatus);
				role.setRoleLinks("");
				roledao.save(role);
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	public void hrsave() {
		try {
			String roleId = request.getParameter("roleId");
			String roleCode = request.getParameter("roleCode");
			String roleName = request.getParameter("roleName");
			String roleDesc = request.getParameter("roleDesc");
			String roleActions = request.getParameter("roleActions");
			String roleLinks = request.getParameter("roleLinks");
			// Reads the parameter spelled foucsActions; a form sending only focusActions leaves
			// this null, and null is stored.
			String focusActions = request.getParameter("foucsActions");
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			if (ValidateUtil.isNull(roleCode)) {
				renderText("编号不允许为空！");
				return;
			} else {
				if (!ValidateUtil.isNumeric(roleCode)) {
					renderText("编号应该输入数字！");
					return;
				}
			}
			HRRoleDAO roledao = new HRRoleDAO();
			HRRole role = null;
			if (ValidateUtil.isNull(roleId)) {
				role = new HRRole();
			} else {
				role = roledao.findById(Integer.valueOf(roleId));
			}
			if (!roledao.isPropertyUnique("roleCode", roleCode, role
					.getRoleCode())) {
				renderText("编号不允许重复！");
				return;
			} else if (!roledao.isPropertyUnique("roleName", roleName, role
					.getRoleName())) {
				renderText("名称不允许重复！");
				return;
			} else {
				role.setRoleCode(roleCode);
				role.setRoleName(roleName);
				role.setRoleDesc(roleDesc);
				role.setRoleActions(roleActions);
				role.setUseStatus(useStatus);
				role.setRoleLinks(roleLinks);
				role.setFocusActions(focusActions);
				roledao.save(role);
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	public void oasave() {
		try {
			String roleId = request.getParameter("roleId");
			String roleCode = request.getParameter("roleCode");
			String roleName = request.getParameter("roleName");
			String roleDesc = request.getParameter("roleDesc");
			String roleActions = request.getParameter("roleActions");
			String roleLinks = request.getParameter("roleLinks");
			String systemLinks = request.getParameter("systemLinks");
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			// Boolean.valueOf yields true only for the text true in any letter case; a missing
			// parameter or a checkbox value such as on gives false.
			Boolean webmailSendable = Boolean.valueOf(request
					.getParameter("webmailSendable"));
			Boolean isAllowCollaborateAttach = Boolean.valueOf(request
					.getParameter("isAllowCollaborateAttach"));
			Boolean isAllowNoticeAttach = Boolean.valueOf(request
					.getParameter("isAllowNoticeAttach"));
			if (ValidateUtil.isNull(roleCode)) {
				renderText("编号不允许为空！");
				return;
			} else {
				if (!ValidateUtil.isNumeric(roleCode)) {
					renderText("编号应该输入数字！");
					return;
				}
			}
			OARoleDAO roledao = new OARoleDAO();
			OARole role = null;
			if (ValidateUtil.isNull(roleId)) {
				role = new OARole();
			} else {
				role = roledao.findById(Integer.valueOf(roleId));
			}
			if (!roledao.isPropertyUnique("roleCode", roleCode, role
					.getRoleCode())) {
				renderText("编号不允许重复！");
				return;
			} else if (!roledao.isPropertyUnique("roleName", roleName, role
					.getRoleName())) {
				renderText("名称不允许重复！");
				return;
			} else {
				role.setRoleCode(roleCode);
				role.setRoleName(roleName);
				role.setRoleDesc(roleDesc);
				role.setRoleActions(roleActions);
				role.setUseStatus(useStatus);
				role.setRoleLinks(roleLinks);
				role.setSystemLinks(systemLinks);
				role.setWebmailSendable(webmailSendable);
				role.setIsAllowCollaborateAttach(isAllowCollaborateAttach);
				role.setIsAllowNoticeAttach(isAllowNoticeAttach);
				roledao.save(role);
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}

	public void contractsave() {
		try {
			String roleId = request.getParameter("roleId");
			String roleCode = request.getParameter("roleCode");
			String roleName = request.getParameter("roleName");
			String roleDesc = request.getParameter("roleDesc");
			String roleActions = request.getParameter("roleActions");

			String isContractAdmin = request.getParameter("isContractAdmin");
			String isPayAdmin = request.getParameter("isPayAdmin");
			String isCashier = request.getParameter("isCashier");
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			if (ValidateUtil.isNull(roleCode)) {
				renderText("编号不允许为空！");
				return;
			} else {
				if (!ValidateUtil.isNumeric(roleCode)) {
					renderText("编号应该输入数字！");
					return;
				}
			}
			CPRoleDAO roledao = new CPRoleDAO();
			CPRole role = null;
			if (ValidateUtil.isNull(roleId)) {
				role = new CPRole();
			} else {
				role = roledao.findById(Integer.valueOf(roleId));
			}
			if (!roledao.isPropertyUnique("roleCode", roleCode, role
					.getRoleCode())) {
				renderText("编号不允许重复！");
				return;
			} else if (!roledao.isPropertyUnique("roleName", roleName, role
					.getRoleName())) {
				renderText("名称不允许重复！");
				return;
			} else {
				role.setRoleCode(roleCode);
				role.setRoleName(roleName);
				role.setRoleDesc(roleDesc);
				role.setRoleStatus(useStatus);
				
				// Each flag becomes true only when its parameter is exactly on; an absent
				// isCashier, for example, gives null, "on".equals(null) is false, and false is
				// stored, so every save sets all three flags.
				if("on".equals(isContractAdmin)){
					role.setIsContractAdmin(true);
				}else{
					role.setIsContractAdmin(false);
				}
				if("on".equals(isPayAdmin)){
					role.setIsPayAdmin(true);
				}else{
					role.setIsPayAdmin(false);
				}
				if("on".equals(isCashier)){
					role.setIsCashier(true);
				}else{
					role.setIsCashier(false);
				}
				role.setRoleActions(roleActions);
				roledao.save(role);
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	

	/**
	 * Saves only the action list, with no code, name or status checks. roleId=7 with no stored
	 * role creates a Role with id 7, while a missing roleId throws and gives fail.
	 */
	public void bssonlinesave() {
		try {
			Integer roleId = Integer.valueOf(request.getParameter("roleId"));
			String roleActions = request.getParameter("roleActions");
			
			RoleDAO roledao = new RoleDAO();
			Role role = null;
			role=roledao.findById(roleId);
			if(role==null){
				role = new Role();
				role.setRoleId(roleId);
			}
			role.setRoleActions(roleActions);
			roledao.save(role);
			renderText("success");
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
	public void fmsave() {
		try {
			String roleId = request.getParameter("roleId");
			String roleCode = request.getParameter("roleCode");
			String roleName = request.getParameter("roleName");
			String roleDesc = request.getParameter("roleDesc");
			String roleActions = request.getParameter("roleActions");
			
			Short useStatus = Short.valueOf(request.getParameter("useStatus"));
			if (ValidateUtil.isNull(roleCode)) {
				renderText("编号不允许为空！");
				return;
			} else {
				if (!ValidateUtil.isNumeric(roleCode)) {
					renderText("编号应该输入数字！");
					return;
				}
			}
			FMRoleDAO roledao = new FMRoleDAO();
			FMRole role = null;
			if (ValidateUtil.isNull(roleId)) {
				role = new FMRole();
			} else {
				role = roledao.findById(Integer.valueOf(roleId));
			}
			// This DAO's properties are named code and name, so both the uniqueness checks and the
			// setters use those names.
			if (!roledao.isPropertyUnique("code", roleCode, role
					.getCode())) {
				renderText("编号不允许重复！");
				return;
			} else if (!roledao.isPropertyUnique("name", roleName, role
					.getName())) {
				renderText("名称不允许重复！");
				return;
			} else {
				role.setCode(roleCode);
				role.setName(roleName);
				role.setDescription(roleDesc);
				role.setUseStatus(useStatus);
				role.setActions(roleActions);
				roledao.save(role);
				renderText("success");
			}
		} catch (Exception e) {
			renderText("fail");
			e.printStackTrace();
		}
	}
	
}
