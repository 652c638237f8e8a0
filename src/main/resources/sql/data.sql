-- The plainest rows the program needs to start and log in.
-- Administrator: login name admin, password admin (stored as "MD5" + upper-case MD5 hex, as LoginBusiness compares it).

INSERT INTO cc_tbl_product (productId, serialNo, curentVersion, setupTime, updateTime) VALUES (1, NULL, 'F12.2', NOW(), NOW());

INSERT INTO cc_tbl_system (systemId, systemName, systemUrl, startDate, useStatus, lockStatus, securityStatus, authorizeType) VALUES
 (1, 'oa', 'http://127.0.0.1:8080/oa', NOW(), 1, 0, 0, 0),
 (2, 'tc', 'http://127.0.0.1:8080/tc', NOW(), 1, 0, 0, 0),
 (3, 'pb', 'http://127.0.0.1:8080/pb', NOW(), 1, 0, 0, 0),
 (4, 'hr', 'http://127.0.0.1:8080/hr', NOW(), 1, 0, 0, 0),
 (7, 'help', 'http://127.0.0.1:8080/help', NOW(), 1, 0, 0, 0),
 (1000, 'cc', 'http://127.0.0.1:8080/cc', NOW(), 1, 0, 0, 0);

-- 21: IP list (empty: no restriction); 22: employees exempt from the IP list (P<empId>,); 43: session minutes.
INSERT INTO cc_tbl_sysconf (confId, confName, confValue) VALUES
 (21, 'ip list', ''),
 (22, 'ip exempt employees', ''),
 (43, 'session max inactive minutes', '30');

INSERT INTO oa_tbl_company (companyId, companyName, createDate) VALUES (1, '总公司', '2000-01-01');
-- Department 1's sell corp: the employee export and the welfare tasks read the department's sell corp.
INSERT INTO cc_tbl_sellcorp (sellCorpId, corpName) VALUES (1, '总公司');
INSERT INTO oa_tbl_department (deptId, deptCode, deptName, parentId, useStatus, companyId, sellCorpId) VALUES (1, '01', '人力资源部', 0, 0, 1, 1);

-- The HR role and the action that grants it its pages.
INSERT INTO hr_tbl_hraction (actionId, actionCode, actionName, actionUrl, actionDesc, parentId, useStatus) VALUES
 (1, '01', '员工信息', 'jsp/hrinfo/employee/', 'jsp/hrinfo/', 0, 0);
INSERT INTO hr_tbl_hrrole (roleId, roleCode, roleName, roleActions, roleLinks, focusActions, useStatus) VALUES
 (1, '01', '人力资源管理员', '1', '1001[All];1002[All];1006[All];1007[All];', '', 0);

INSERT INTO oa_tbl_duty (dutyId, dutyCode, dutyName, parentId, useStatus, deptId, hrRoleId, hrEmployeeDataAuthType, hrEmployeeDataAuthId) VALUES
 (1, '01', '人事经理', 0, 0, 1, 1, 1, 0);

INSERT INTO oa_tbl_employee (empId, empCode, empName, loginId, password, authorizeKey, sex, useStatus, empStatus, userType, salaryFlag, DeptId, dutyId) VALUES
 (1, '0001', '管理员', 'admin', 'MD521232F297A57A5A743894A0E4A801FC3', '', 1, 0, 0, 0, 0, 1, 1);

-- SubModule 1 is read by fixed id (EmployeeDeployBusiness, EmployeeSeparateBusiness, ExportExcelBusiness, DutyBusiness:
-- findById(1).getUseStatus()==1 turns on the salary/welfare period checks). 0 = module not in use.
INSERT INTO `cc_tbl_submodule` (`moduleId`, `useStatus`) VALUES (1, 0);

-- AttendanceType 1001-1003 are compared by fixed id in AttendanceBusiness (item categories 4, 5, 6).
INSERT INTO `hr_tbl_attendancetype` (`typeId`, `typeCode`, `typeName`, `useStatus`) VALUES
 (1001, '1001', '考勤类型一', 0),
 (1002, '1002', '考勤类型二', 0),
 (1003, '1003', '考勤类型三', 0);

-- Custom query designer: the plainest rows so that a template can be saved and loaded.
-- Fixed ids because templates and items refer to them (pageId, groupId, attributeId, conditionId in the JSON the page sends).
-- useStatus 0 = in use (ParseJSON.getPageJSON skips groups and attributes whose useStatus is not 0).
-- attributeScript is the HQL path under the alias "empfile" (com.talvador.domain.EmployeeFile as empfile), as the employee query,
-- PaidLeavePlanExecute and EmployeeFileDAO.getFocusCount use it; conditionValue is the operator QueryTemplateItem.toHQL writes
-- ("like", "containssub" and the plain operators "=", ">=", "<=", "<>").

-- Page 1: the employee query page, with group 1.
INSERT INTO hr_tbl_querypage (pageId, groupString) VALUES (1, '1');

INSERT INTO hr_tbl_querygroup (groupId, groupCode, groupName, groupDesc, groupType, attributeString, useStatus) VALUES
 (1, '01', '基本信息', '员工基本信息', 0, '1,2,3,4', 0);

INSERT INTO hr_tbl_queryattributetype (typeId, typeCode, typeName) VALUES
 (1, 'string', '文本'),
 (2, 'date', '日期'),
 (3, 'dept', '部门'),
 (4, 'select', '选项');

INSERT INTO hr_tbl_querytypecondition (conditionId, conditionCode, conditionName, conditionValue, typeId) VALUES
 (1, 'eq', '等于', '=', 1),
 (2, 'ne', '不等于', '<>', 1),
 (3, 'like', '包含', 'like', 1),
 (4, 'eq', '等于', '=', 2),
 (5, 'ge', '大于等于', '>=', 2),
 (6, 'le', '小于等于', '<=', 2),
 (7, 'eq', '等于', '=', 3),
 (8, 'containssub', '包含下级部门', 'containssub', 3),
 (9, 'eq', '等于', '=', 4),
 (10, 'ne', '不等于', '<>', 4);

INSERT INTO hr_tbl_queryattribute (attributeId, attributeCode, attributeName, attributeScript, attributeValueAdapter, isSortable, useStatus, typeId) VALUES
 (1, 'empName', '姓名', 'empfile.oaTblEmployee.empName', 'com.drasario.common.custquery.input.DefaultInput', 1, 0, 1),
 (2, 'inductionDate', '入职日期', 'empfile.oaTblEmployee.inductionDate', 'com.drasario.common.custquery.input.DateInput', 1, 0, 2),
 (3, 'deptId', '部门', 'empfile.oaTblEmployee.oaTblDepartment.deptId', 'com.drasario.common.custquery.input.DefaultInput', 0, 0, 3),
 (4, 'sex', '性别', 'empfile.oaTblEmployee.sex', 'com.drasario.common.custquery.input.SelectInput', 0, 0, 4);

-- Options of the select attribute 4 (sex: 2 male, 1 female, as com.drasario.common.query.SexQuery codes them).
INSERT INTO hr_tbl_queryattributeinput (inputId, attributeId, inputCode, inputText, inputValue) VALUES
 (1, 4, '01', '男', '2'),
 (2, 4, '02', '女', '1');

-- Employee records: rows the code reads by fixed id.

-- Company 9: onboarding, record update and import compare the induction date with its createDate (CompanyDAO.findById(9)).
INSERT INTO oa_tbl_company (companyId, companyName, createDate) VALUES (9, '本企业', '2000-01-01');

-- sys_conf read by id: 1-6 and 47 day windows of the desktop focus counters (EmployeeFileDAO.getFocusCount);
-- 8/9 minimum/maximum age, 10 days an induction date may lie ahead (onboarding, update, import);
-- 16 maximum attachment size in MB (empfiles.do num=8, upload.do uploadforcontract).
INSERT INTO cc_tbl_sysconf (confId, confName, confValue) VALUES
 (1, 'days before planned formal date', '7'),
 (2, 'days of recent formal', '7'),
 (3, 'days of coming birthdays', '7'),
 (4, 'days of recent inductions', '7'),
 (5, 'days before separation date', '7'),
 (6, 'days of recent separations', '7'),
 (8, 'min age', '16'),
 (9, 'max age', '60'),
 (10, 'max days induction ahead', '30'),
 (16, 'max attachment MB', '10'),
 (47, 'days before contract end', '30');

-- Salary level 1 and welfare level 1: every new or imported employee gets them (setLevelId(1)); getEmpInfo reads the name.
INSERT INTO hr_tbl_salarylevel (levelId, levelCode, levelName, useStatus) VALUES (1, '01', '默认薪资等级', 0);
INSERT INTO hr_tbl_welfarelevel (levelId, levelCode, levelName, useStatus) VALUES (1, '01', '默认福利等级', 0);
-- Welfare level 2: WelfareBusiness.assigntask carries the previous period's welfare over for it.
INSERT INTO hr_tbl_welfarelevel (levelId, levelCode, levelName, useStatus) VALUES (2, '02', '沿用上期福利', 0);

-- ID-number category 1: the extended-info import's default when the sheet names none.
INSERT INTO hr_tbl_idnocategory (id, name) VALUES (1, '身份证');

-- 13: days after the separation date within which an approved separation may still be voided (EmployeeSeparateBusiness.separationundo).
INSERT INTO cc_tbl_sysconf (confId, confName, confValue) VALUES (13, 'separation undo days', '30');

-- Salary: sys_conf 12 holds the employees excluded from salary tasks; SalaryBusiness.taskexeemp
-- loads it by fixed id and overwrites confValue (absent row -> NullPointerException, "fail").
INSERT INTO cc_tbl_sysconf (confId, confName, confValue) VALUES (12, 'salary task excluded employees', '');

-- Mail sending: MailSenderListener/MailSenderTask read these through SysConfUtil
-- (37 user = sender address, 38 password, 39 SMTP host, 40 SMTP port, 41 interval minutes, 42 mails per run).
-- The SMTP server is on this machine only.
INSERT INTO cc_tbl_sysconf (confId, confName, confValue) VALUES
 (37, 'mail user', 'officenotice@localhost'),
 (38, 'mail password', 'password'),
 (39, 'smtp host', 'localhost'),
 (40, 'smtp port', '2525'),
 (41, 'mail send interval minutes', '1'),
 (42, 'mails per run', '20');

-- The configuration-centre paths (role.do, duty.do, employee.do, customer.do) are granted as LoginBusiness
-- grants paths: through an HRAction's actionDesc listed in the HR role's roleActions. Role 1 gets this action.
INSERT INTO hr_tbl_hraction (actionId, actionCode, actionName, actionUrl, actionDesc, parentId, useStatus) VALUES
 (10, '10', '配置中心', 'role.do', 'role.do,duty.do,employee.do,customer.do', 0, 0);
UPDATE hr_tbl_hrrole SET roleActions = CONCAT(roleActions, ',10') WHERE roleId = 1;

-- Data-dictionary group 7 (特长): AdvantageTreeBuilder reads it by fixed id.
INSERT INTO hr_tbl_datadicgroup (groupId, groupName) VALUES (7, '特长');

-- The plainest query form (QueryForm "tableId[fieldId,...]"): the employee file's sex and department, for tools/helpers.jsp.
INSERT INTO hr_tbl_querytable (tableId, tableName, tableDesc) VALUES (1, 'empfile', '员工档案');
INSERT INTO hr_tbl_queryfield (fieldId, tableId, fieldName, fieldDesc, fieldType, fieldValueAdapter) VALUES
 (1, 1, 'oaTblEmployee.sex', '性别', 1, 'com.drasario.common.query.SexQuery'),
 (2, 1, 'oaTblEmployee.oaTblDepartment.deptId', '部门', 1, 'com.drasario.common.query.DepartmentQuery');
INSERT INTO hr_tbl_queryform (queryFormId, queryFormName, queryFormFields) VALUES (1, '员工查询', '1[1,2]');
