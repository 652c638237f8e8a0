-- Tables of the HR application (MariaDB/MySQL). Loaded into database drasario before data.sql.
SET NAMES utf8mb4;

CREATE TABLE `hr_tbl_datadicgroup` (
  `groupId` INT NOT NULL AUTO_INCREMENT,
  `groupName` VARCHAR(255) NULL,
  PRIMARY KEY (`groupId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_datadicitem` (
  `itemId` INT NOT NULL AUTO_INCREMENT,
  `itemName` VARCHAR(255) NULL,
  `parentId` INT NULL,
  `useStatus` SMALLINT NULL,
  `groupId` INT NULL,
  PRIMARY KEY (`itemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_evalueyear` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `year` INT NULL,
  `beginDate` DATE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_leavecategory` (
  `categoryId` INT NOT NULL AUTO_INCREMENT,
  `categoryCode` VARCHAR(255) NULL,
  `categoryName` VARCHAR(255) NULL,
  `caculateUnit` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`categoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_travelcategory` (
  `categoryId` INT NOT NULL AUTO_INCREMENT,
  `categoryCode` VARCHAR(255) NULL,
  `categoryName` VARCHAR(255) NULL,
  `caculateUnit` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`categoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_workovertimecategory` (
  `categoryId` INT NOT NULL AUTO_INCREMENT,
  `categoryCode` VARCHAR(255) NULL,
  `categoryName` VARCHAR(255) NULL,
  `caculateUnit` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`categoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_paidleavecategory` (
  `categoryId` INT NOT NULL AUTO_INCREMENT,
  `categoryCode` VARCHAR(255) NULL,
  `categoryName` VARCHAR(255) NULL,
  `caculateUnit` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`categoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_probationcategory` (
  `categoryId` INT NOT NULL AUTO_INCREMENT,
  `categoryCode` VARCHAR(255) NULL,
  `categoryName` VARCHAR(255) NULL,
  `caculateUnit` SMALLINT NULL,
  `number` INT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`categoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_contractcategory` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `parentId` BIGINT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_idnocategory` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `name` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_attendancetype` (
  `typeId` INT NOT NULL AUTO_INCREMENT,
  `typeCode` VARCHAR(255) NULL,
  `typeName` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`typeId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_attendancetypeitem` (
  `itemId` INT NOT NULL AUTO_INCREMENT,
  `itemName` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  `typeId` INT NULL,
  PRIMARY KEY (`itemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_bankinfo` (
  `bankId` INT NOT NULL AUTO_INCREMENT,
  `bankCode` VARCHAR(255) NULL,
  `bankName` VARCHAR(255) NULL,
  `minLength` INT NULL,
  `maxLength` INT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`bankId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salaryitem` (
  `itemId` INT NOT NULL AUTO_INCREMENT,
  `itemCode` VARCHAR(255) NULL,
  `itemName` VARCHAR(255) NULL,
  `itemType` SMALLINT NULL,
  `caculateSymbols` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`itemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salaryitemlevel` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `itemId` INT NULL,
  `levelId` INT NULL,
  `money` DOUBLE NULL,
  `minParam` DOUBLE NULL,
  `maxParam` DOUBLE NULL,
  `useStauts` SMALLINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_welfarelevel` (
  `levelId` INT NOT NULL AUTO_INCREMENT,
  `levelCode` VARCHAR(255) NULL,
  `levelName` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`levelId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_welfareitem` (
  `itemId` INT NOT NULL AUTO_INCREMENT,
  `itemCode` VARCHAR(255) NULL,
  `itemName` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`itemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_welfareitemlevel` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `itemId` INT NULL,
  `levelId` INT NULL,
  `corpMoney` DOUBLE NULL,
  `personMoney` DOUBLE NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_workprice` (
  `priceId` INT NOT NULL AUTO_INCREMENT,
  `levelId` INT NULL,
  `hrtypeId` INT NULL,
  `hrtypeItemId` INT NULL,
  `price` DOUBLE NULL,
  PRIMARY KEY (`priceId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_submodule` (
  `moduleId` INT NOT NULL AUTO_INCREMENT,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`moduleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_messagetip` (
  `tipId` INT NOT NULL AUTO_INCREMENT,
  `tipContent` TEXT NULL,
  `tipSenderId` INT NULL,
  `tipRecieverId` INT NULL,
  `tipSendCount` INT NULL,
  `tipStatus` SMALLINT NULL,
  `tipType` SMALLINT NULL,
  `systemCode` VARCHAR(255) NULL,
  `tipCreateTime` DATETIME NULL,
  `lastSendTime` DATETIME NULL,
  PRIMARY KEY (`tipId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_messagetiphistory` (
  `historyId` INT NOT NULL AUTO_INCREMENT,
  `tipContent` TEXT NULL,
  `tipSenderId` INT NULL,
  `tipRecieverId` INT NULL,
  `tipSendCount` INT NULL,
  `tipStatus` SMALLINT NULL,
  `tipType` SMALLINT NULL,
  `systemCode` VARCHAR(255) NULL,
  `tipCreateTime` DATETIME NULL,
  `lastSendTime` DATETIME NULL,
  PRIMARY KEY (`historyId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_evalueperiod` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `periodNo` INT NULL,
  `beginDate` DATE NULL,
  `endDate` DATE NULL,
  `attendanceStatus` SMALLINT NULL,
  `salaryStatus` SMALLINT NULL,
  `welfareStatus` SMALLINT NULL,
  `yearId` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_taxrate` (
  `taxrateId` INT NOT NULL AUTO_INCREMENT,
  `taxrateCode` VARCHAR(255) NULL,
  `taxrateName` VARCHAR(255) NULL,
  `taxrateDesc` VARCHAR(255) NULL,
  `baseMoney` DOUBLE NULL,
  `createTime` DATETIME NULL,
  `modifyTime` DATETIME NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`taxrateId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_taxratedetail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `taxrateId` INT NULL,
  `levelNum` INT NULL,
  `minMoney` DOUBLE NULL,
  `maxMoney` DOUBLE NULL,
  `ratePercent` DOUBLE NULL,
  `quickDeduceMoney` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_empcategory` (
  `empCategoryId` INT NOT NULL AUTO_INCREMENT,
  `empCategoryCode` VARCHAR(255) NULL,
  `empCategoryName` VARCHAR(255) NULL,
  `empCategoryDesc` VARCHAR(255) NULL,
  `parentId` INT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`empCategoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_titlecategory` (
  `titleCategoryId` INT NOT NULL AUTO_INCREMENT,
  `titleCategoryCode` VARCHAR(255) NULL,
  `titleCategoryName` VARCHAR(255) NULL,
  `titleCategoryDesc` VARCHAR(255) NULL,
  `parentId` INT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`titleCategoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_duty` (
  `dutyId` INT NOT NULL AUTO_INCREMENT,
  `dutyCode` VARCHAR(255) NULL,
  `dutyName` VARCHAR(255) NULL,
  `dutyDesc` VARCHAR(255) NULL,
  `dutyContent` TEXT NULL,
  `parentId` INT NOT NULL DEFAULT 0,
  `isDeptLeader` SMALLINT NOT NULL DEFAULT 0,
  `useStatus` SMALLINT NOT NULL DEFAULT 0,
  `empNum` INT NOT NULL DEFAULT 0,
  `createDate` DATETIME NULL,
  `oaRoleId` INT NOT NULL DEFAULT 0,
  `oaUserDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `oaUserDataAuthId` INT NOT NULL DEFAULT 0,
  `hrRoleId` INT NOT NULL DEFAULT 0,
  `hrEmployeeDataAuthId` INT NOT NULL DEFAULT 0,
  `hrEmployeeDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `ccRoleId` INT NOT NULL DEFAULT 0,
  `pbRoleId` INT NOT NULL DEFAULT 0,
  `pbContractDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `pbContractDataAuthId` INT NOT NULL DEFAULT 0,
  `pbExpenseDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `pbExpenseDataAuthId` INT NOT NULL DEFAULT 0,
  `fmRoleId` INT NOT NULL DEFAULT 0,
  `fmAccountDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `fmAccountDataAuthString` TEXT NULL,
  `tcRoleId` INT NOT NULL DEFAULT 0,
  `isHRLeader` SMALLINT NOT NULL DEFAULT 0,
  `isSalaryLeader` SMALLINT NOT NULL DEFAULT 0,
  `isWelfareLeader` SMALLINT NOT NULL DEFAULT 0,
  `isRandom` SMALLINT NOT NULL DEFAULT 0,
  `isHRApprover` SMALLINT NOT NULL DEFAULT 0,
  `isSalaryApprover` SMALLINT NOT NULL DEFAULT 0,
  `isWelfareApprover` SMALLINT NOT NULL DEFAULT 0,
  `hrApproverId` INT NOT NULL DEFAULT 0,
  `salaryApproverId` INT NOT NULL DEFAULT 0,
  `welfareApproverId` INT NOT NULL DEFAULT 0,
  `hrLeaderId` INT NOT NULL DEFAULT 0,
  `salaryLeaderId` INT NOT NULL DEFAULT 0,
  `welfareLeaderId` INT NOT NULL DEFAULT 0,
  `isEmployeeApprover` SMALLINT NOT NULL DEFAULT 0,
  `employeeApproverId` INT NOT NULL DEFAULT 0,
  `levelId` INT NULL,
  `sequenceId` INT NULL,
  `deptId` INT NULL,
  `titleId` INT NULL,
  PRIMARY KEY (`dutyId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_employee` (
  `empId` INT NOT NULL AUTO_INCREMENT,
  `empCode` VARCHAR(255) NULL,
  `empName` VARCHAR(255) NULL,
  `loginId` VARCHAR(255) NULL,
  `password` VARCHAR(255) NULL,
  `authorizeKey` VARCHAR(255) NULL,
  `sex` SMALLINT NOT NULL DEFAULT 0,
  `birthday` DATE NULL,
  `idNo` VARCHAR(255) NULL,
  `email` VARCHAR(255) NULL,
  `telephone` VARCHAR(255) NULL,
  `mobilephone` VARCHAR(255) NULL,
  `homePhone` VARCHAR(255) NULL,
  `homeAddress` VARCHAR(255) NULL,
  `remarks` TEXT NULL,
  `inductionDate` DATE NULL,
  `separationDate` DATE NULL,
  `empStatus` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  `userType` SMALLINT NULL,
  `salaryFlag` SMALLINT NULL,
  `relaEmps` TEXT NULL,
  `DeptId` INT NULL,
  `dutyId` INT NULL,
  `titleId` INT NULL,
  `empCategoryId` INT NULL,
  `salaryLevelId` INT NULL,
  PRIMARY KEY (`empId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_department` (
  `deptId` INT NOT NULL AUTO_INCREMENT,
  `deptCode` VARCHAR(255) NULL,
  `deptName` VARCHAR(255) NULL,
  `deptDesc` VARCHAR(255) NULL,
  `telephone` VARCHAR(255) NULL,
  `parentId` INT NULL,
  `useStatus` SMALLINT NULL,
  `categoryId` INT NULL,
  `companyId` INT NULL,
  `sellCorpId` INT NULL,
  PRIMARY KEY (`deptId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_company` (
  `companyId` INT NOT NULL AUTO_INCREMENT,
  `companyName` VARCHAR(255) NULL,
  `createDate` DATE NULL,
  PRIMARY KEY (`companyId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_title` (
  `titleId` INT NOT NULL AUTO_INCREMENT,
  `titleCode` VARCHAR(255) NULL,
  `titleName` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  `titleCategoryId` INT NULL,
  PRIMARY KEY (`titleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_syslog` (
  `logId` INT NOT NULL AUTO_INCREMENT,
  `logRelaId` VARCHAR(255) NULL,
  `logTime` DATETIME NULL,
  `logType` SMALLINT NULL,
  `logEmpId` INT NULL,
  `logIp` VARCHAR(255) NULL,
  `logContent` VARCHAR(255) NULL,
  `logSysCode` VARCHAR(255) NULL,
  PRIMARY KEY (`logId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_system` (
  `systemId` INT NOT NULL,
  `systemName` VARCHAR(255) NULL,
  `systemUrl` VARCHAR(255) NULL,
  `startDate` DATETIME NULL,
  `useStatus` SMALLINT NULL,
  `lockStatus` SMALLINT NULL,
  `securityStatus` SMALLINT NULL,
  `authorizeType` SMALLINT NULL,
  PRIMARY KEY (`systemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_product` (
  `productId` INT NOT NULL,
  `serialNo` VARCHAR(255) NULL,
  `curentVersion` VARCHAR(255) NULL,
  `setupTime` DATETIME NULL,
  `updateTime` DATETIME NULL,
  PRIMARY KEY (`productId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_sysconf` (
  `confId` INT NOT NULL,
  `confName` VARCHAR(255) NULL,
  `confValue` TEXT NULL,
  PRIMARY KEY (`confId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_sellcorp` (
  `sellCorpId` INT NOT NULL AUTO_INCREMENT,
  `corpName` VARCHAR(255) NULL,
  PRIMARY KEY (`sellCorpId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_deptcategory` (
  `categoryId` INT NOT NULL AUTO_INCREMENT,
  `categoryCode` VARCHAR(255) NULL,
  `categoryName` VARCHAR(255) NULL,
  `parentId` INT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`categoryId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_dutyattachment` (
  `attachId` BIGINT NOT NULL,
  `attachName` VARCHAR(255) NULL,
  `attachUrl` VARCHAR(1000) NULL,
  `attachNo` INT NULL,
  `createTime` DATETIME NULL,
  `dutyId` INT NULL,
  PRIMARY KEY (`attachId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_dutylevel` (
  `levelId` INT NOT NULL AUTO_INCREMENT,
  `levelCode` VARCHAR(255) NULL,
  `levelName` VARCHAR(255) NULL,
  `levelDesc` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`levelId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_dutysequence` (
  `sequenceId` INT NOT NULL AUTO_INCREMENT,
  `sequenceCode` VARCHAR(255) NULL,
  `sequenceName` VARCHAR(255) NULL,
  `sequenceDesc` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`sequenceId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salarylevel` (
  `levelId` INT NOT NULL AUTO_INCREMENT,
  `levelCode` VARCHAR(255) NULL,
  `levelName` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`levelId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_hrrole` (
  `roleId` INT NOT NULL AUTO_INCREMENT,
  `roleCode` VARCHAR(255) NULL,
  `roleName` VARCHAR(255) NULL,
  `roleDesc` VARCHAR(255) NULL,
  `roleActions` TEXT NULL,
  `roleLinks` TEXT NULL,
  `focusActions` TEXT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`roleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_hraction` (
  `actionId` INT NOT NULL AUTO_INCREMENT,
  `actionCode` VARCHAR(255) NULL,
  `actionName` VARCHAR(255) NULL,
  `actionUrl` VARCHAR(255) NULL,
  `actionDesc` TEXT NULL,
  `parentId` INT NULL,
  `useStatus` SMALLINT NULL,
  `helpTextFileName` VARCHAR(255) NULL,
  `helpCourseFileName` VARCHAR(255) NULL,
  PRIMARY KEY (`actionId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_querytemplateorderby` (
  `orderbyId` INT NOT NULL AUTO_INCREMENT,
  `attributeId` INT NULL,
  `sortType` SMALLINT NULL,
  `templateId` INT NULL,
  PRIMARY KEY (`orderbyId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_querytemplate` (
  `templateId` INT NOT NULL AUTO_INCREMENT,
  `templateCode` VARCHAR(255) NULL,
  `templateName` VARCHAR(255) NULL,
  `templateDesc` VARCHAR(255) NULL,
  `templateType` SMALLINT NULL,
  `pageId` INT NULL,
  `useStatus` SMALLINT NULL,
  `createEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `modifyTime` DATETIME NULL,
  PRIMARY KEY (`templateId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- custom query designer. hr_tbl_querytypecondition.typeId is the key of QueryAttributeType.typeConditions (one-to-many, no property on QueryTypeCondition)
CREATE TABLE `hr_tbl_queryattributetype` (
  `typeId` INT NOT NULL AUTO_INCREMENT,
  `typeCode` VARCHAR(255) NULL,
  `typeName` VARCHAR(255) NULL,
  PRIMARY KEY (`typeId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_querytypecondition` (
  `conditionId` INT NOT NULL AUTO_INCREMENT,
  `conditionCode` VARCHAR(255) NULL,
  `conditionName` VARCHAR(255) NULL,
  `conditionValue` VARCHAR(255) NULL,
  `typeId` INT NULL,
  PRIMARY KEY (`conditionId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_queryattribute` (
  `attributeId` INT NOT NULL AUTO_INCREMENT,
  `attributeCode` VARCHAR(255) NULL,
  `attributeName` VARCHAR(255) NULL,
  `attributeScript` VARCHAR(1000) NULL,
  `attributeValueAdapter` VARCHAR(255) NULL,
  `isSortable` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  `typeId` INT NULL,
  PRIMARY KEY (`attributeId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_queryattributeinput` (
  `inputId` INT NOT NULL AUTO_INCREMENT,
  `attributeId` INT NULL,
  `inputCode` VARCHAR(255) NULL,
  `inputText` VARCHAR(255) NULL,
  `inputValue` VARCHAR(255) NULL,
  PRIMARY KEY (`inputId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_querygroup` (
  `groupId` INT NOT NULL AUTO_INCREMENT,
  `groupCode` VARCHAR(255) NULL,
  `groupName` VARCHAR(255) NULL,
  `groupDesc` VARCHAR(255) NULL,
  `groupType` SMALLINT NULL,
  `attributeString` VARCHAR(2000) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`groupId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_querypage` (
  `pageId` INT NOT NULL AUTO_INCREMENT,
  `groupString` VARCHAR(2000) NULL,
  PRIMARY KEY (`pageId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_querytable` (
  `tableId` INT NOT NULL AUTO_INCREMENT,
  `tableName` VARCHAR(255) NULL,
  `tableDesc` VARCHAR(255) NULL,
  PRIMARY KEY (`tableId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_queryfield` (
  `fieldId` INT NOT NULL AUTO_INCREMENT,
  `tableId` INT NULL,
  `fieldName` VARCHAR(255) NULL,
  `fieldDesc` VARCHAR(255) NULL,
  `fieldType` SMALLINT NULL,
  `fieldValueAdapter` VARCHAR(255) NULL,
  PRIMARY KEY (`fieldId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_queryform` (
  `queryFormId` INT NOT NULL AUTO_INCREMENT,
  `queryFormName` VARCHAR(255) NULL,
  `queryFormFields` TEXT NULL,
  PRIMARY KEY (`queryFormId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_querytemplateitem` (
  `itemId` INT NOT NULL AUTO_INCREMENT,
  `itemNo` INT NULL,
  `logicType` SMALLINT NULL,
  `leftBracket` SMALLINT NULL,
  `groupId` INT NULL,
  `attributeId` INT NULL,
  `conditionId` INT NULL,
  `attributeValue` VARCHAR(1000) NULL,
  `attributeText` VARCHAR(1000) NULL,
  `rightBracket` SMALLINT NULL,
  `templateId` INT NULL,
  PRIMARY KEY (`itemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_filefamily` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `memberName` VARCHAR(255) NULL,
  `appellation` VARCHAR(255) NULL,
  `birthDate` DATE NULL,
  `companyName` VARCHAR(255) NULL,
  `titleName` VARCHAR(255) NULL,
  `professionName` VARCHAR(255) NULL,
  `companyAddress` VARCHAR(255) NULL,
  `phoneNo` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_fileguarantor` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `guarantorName` VARCHAR(255) NULL,
  `sex` SMALLINT NULL,
  `idNo` VARCHAR(255) NULL,
  `address` VARCHAR(255) NULL,
  `phoneNo` VARCHAR(255) NULL,
  `companyName` VARCHAR(255) NULL,
  `relation` VARCHAR(255) NULL,
  `guarantorDate` DATE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_fileworkresumes` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `beginDate` DATE NULL,
  `endDate` DATE NULL,
  `companyName` VARCHAR(255) NULL,
  `titleName` VARCHAR(255) NULL,
  `deptName` VARCHAR(255) NULL,
  `dutyName` VARCHAR(255) NULL,
  `performance` TEXT NULL,
  `companyAddress` VARCHAR(255) NULL,
  `companyPhone` VARCHAR(255) NULL,
  `provePersonName` VARCHAR(255) NULL,
  `provPersonPhone` VARCHAR(255) NULL,
  `backGroud` TEXT NULL,
  `separationCause` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_fileattachment` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `createTime` DATETIME NULL,
  `attachNo` INT NULL,
  `description` TEXT NULL,
  `attachName` VARCHAR(255) NULL,
  `attachUrl` VARCHAR(1000) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_updateform` (
  `formId` INT NOT NULL AUTO_INCREMENT,
  `logId` INT NULL,
  `updateEmpFileId` INT NULL,
  `updateType` SMALLINT NULL,
  `updateCause` INT NULL,
  `updateDate` DATE NULL,
  `initValue` INT NULL,
  `currentValue` INT NULL,
  `updateDesc` TEXT NULL,
  `status` SMALLINT NULL,
  `operatorId` INT NULL,
  `createTime` DATETIME NULL,
  `updateTime` DATETIME NULL,
  PRIMARY KEY (`formId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_objchangelog` (
  `logId` INT NOT NULL AUTO_INCREMENT,
  `objName` VARCHAR(255) NULL,
  `attributeName` VARCHAR(255) NULL,
  `attributeType` INT NULL,
  `initValue` TEXT NULL,
  `currentValue` TEXT NULL,
  `changeEmpId` INT NULL,
  `changeDate` DATE NULL,
  `changeDesc` TEXT NULL,
  `operatorId` INT NULL,
  `operateTime` DATETIME NULL,
  PRIMARY KEY (`logId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_recruitinstance` (
  `instanceId` INT NOT NULL AUTO_INCREMENT,
  `resumeId` INT NULL,
  `instanceStatus` SMALLINT NULL,
  `opinion` TEXT NULL,
  `modifyTime` DATETIME NULL,
  PRIMARY KEY (`instanceId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_recruitsub` (
  `resumeId` INT NOT NULL,
  `interviewDate` DATETIME NULL,
  `interviewPlace` VARCHAR(255) NULL,
  `inductionDate` DATETIME NULL,
  `inductionPlace` VARCHAR(255) NULL,
  PRIMARY KEY (`resumeId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_resumeattachment` (
  `attachId` INT NOT NULL AUTO_INCREMENT,
  `attachName` VARCHAR(255) NULL,
  `attachUrl` VARCHAR(1000) NULL,
  `attachSize` DOUBLE NULL,
  `attachType` VARCHAR(255) NULL,
  `attachCreateTime` DATETIME NULL,
  `resumeId` INT NULL,
  PRIMARY KEY (`attachId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_employeefiletemp` (
  `id` BIGINT NOT NULL,
  `empCode` VARCHAR(255) NULL,
  `empName` VARCHAR(255) NULL,
  `empNo` VARCHAR(255) NULL,
  `loginId` VARCHAR(255) NULL,
  `password` VARCHAR(255) NULL,
  `sex` SMALLINT NULL,
  `birthday` DATE NULL,
  `idNoCategoryId` INT NULL,
  `idNo` VARCHAR(255) NULL,
  `email` VARCHAR(255) NULL,
  `telephone` VARCHAR(255) NULL,
  `mobilephone` VARCHAR(255) NULL,
  `homephone` VARCHAR(255) NULL,
  `homeAddress` VARCHAR(255) NULL,
  `description` TEXT NULL,
  `deptId` INT NULL,
  `titleId` INT NULL,
  `dutyId` INT NULL,
  `empCategoryId` INT NULL,
  `inductionDate` DATE NULL,
  `probationCategoryId` INT NULL,
  `planFormalDate` DATE NULL,
  `realFormalDate` DATE NULL,
  `formalStatus` SMALLINT NULL,
  `shiftType` INT NULL,
  `presentAddress` VARCHAR(255) NULL,
  `postCode` VARCHAR(255) NULL,
  `picUrl` VARCHAR(255) NULL,
  `nationality` INT NULL,
  `nativePlace` INT NULL,
  `politicalFace` INT NULL,
  `accountsType` INT NULL,
  `accountsPolice` VARCHAR(255) NULL,
  `fileAddress` VARCHAR(255) NULL,
  `fileSaveDate` DATE NULL,
  `maritalStatus` INT NULL,
  `healthCondition` INT NULL,
  `bloodType` INT NULL,
  `height` DOUBLE NULL,
  `weight` DOUBLE NULL,
  `education` INT NULL,
  `degree` INT NULL,
  `graduateDate` DATE NULL,
  `graduateSchool` VARCHAR(255) NULL,
  `major` VARCHAR(255) NULL,
  `workStatus` INT NULL,
  `advantage` TEXT NULL,
  `interest` TEXT NULL,
  `payType` SMALLINT NULL,
  `bankId` INT NULL,
  `bankAccount` VARCHAR(255) NULL,
  `workplaceId` INT NULL,
  `viceDuty1Id` INT NULL,
  `viceDuty2Id` INT NULL,
  `viceDuty3Id` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_employeefile` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empId` INT NULL,
  `empNo` VARCHAR(255) NULL,
  `presentAddress` VARCHAR(255) NULL,
  `postCode` VARCHAR(255) NULL,
  `picUrl` VARCHAR(255) NULL,
  `nationality` INT NULL,
  `nativePlace` INT NULL,
  `politicalFace` INT NULL,
  `accountsType` INT NULL,
  `accountsPolice` VARCHAR(255) NULL,
  `fileAddress` VARCHAR(255) NULL,
  `bloodType` INT NULL,
  `socialInsureNo` VARCHAR(255) NULL,
  `healthInsureNo` VARCHAR(255) NULL,
  `houseFundNo` VARCHAR(255) NULL,
  `workStatus` INT NULL,
  `maritalStatus` INT NULL,
  `healthCondition` INT NULL,
  `graduateDate` DATE NULL,
  `graduateSchool` VARCHAR(255) NULL,
  `major` VARCHAR(255) NULL,
  `advantage` TEXT NULL,
  `interest` TEXT NULL,
  `height` DOUBLE NULL,
  `weight` DOUBLE NULL,
  `Education` INT NULL,
  `degree` INT NULL,
  `planFormalDate` DATE NULL,
  `realFormalDate` DATE NULL,
  `probationCategoryId` INT NULL,
  `formalStatus` SMALLINT NULL,
  `insureFeeType` INT NULL,
  `fileSaveDate` DATE NULL,
  `shiftType` INT NULL,
  `separationProcessStatus` SMALLINT NULL,
  `separationProcessDate` DATE NULL,
  `separationProcessContent` TEXT NULL,
  `deptId` INT NULL,
  `viceDuty1Id` INT NULL,
  `viceDuty2Id` INT NULL,
  `viceDuty3Id` INT NULL,
  `sellCorpId` INT NULL,
  `bankAccount` VARCHAR(255) NULL,
  `payType` SMALLINT NULL,
  `bankId` INT NULL,
  `levelId` INT NULL,
  `welfareFlag` SMALLINT NULL,
  `prepayBalance` DOUBLE NULL,
  `taxrateId` INT NULL,
  `welfareBegDate` DATE NULL,
  `idNoCategoryId` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_fileeducation` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `beginDate` DATE NULL,
  `endDate` DATE NULL,
  `schoolName` VARCHAR(255) NULL,
  `major` INT NULL,
  `education` INT NULL,
  `degree` INT NULL,
  `schoolYear` DOUBLE NULL,
  `isHighest` TINYINT NULL,
  `schoolType` VARCHAR(255) NULL,
  `learnType` VARCHAR(255) NULL,
  `schoolNameOfDegree` VARCHAR(255) NULL,
  `degreeDate` DATE NULL,
  `degreeNo` VARCHAR(255) NULL,
  `memo` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_filetitle` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `titleName` VARCHAR(255) NULL,
  `assessDate` DATE NULL,
  `validDate` DATE NULL,
  `assessOrgName` VARCHAR(255) NULL,
  `expertise` VARCHAR(255) NULL,
  `certifiedNo` VARCHAR(255) NULL,
  `achievement` TEXT NULL,
  `memo` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_filecertificate` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `asscessDate` DATE NULL,
  `certificateName` VARCHAR(255) NULL,
  `asscessOrgName` VARCHAR(255) NULL,
  `certificateNo` VARCHAR(255) NULL,
  `isAnnual` TINYINT NULL,
  `effectivePeriod` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_fileaward` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `awardType` VARCHAR(255) NULL,
  `awardOrgName` VARCHAR(255) NULL,
  `awardMethod` VARCHAR(255) NULL,
  `awardDate` DATE NULL,
  `awardCause` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_filepunishment` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `empFileCheckId` INT NULL,
  `punishmentType` VARCHAR(255) NULL,
  `punishmentDate` DATE NULL,
  `punishmentOrgName` VARCHAR(255) NULL,
  `punishmentMethod` VARCHAR(255) NULL,
  `punishmentCause` TEXT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_track` (
  `trackId` INT NOT NULL AUTO_INCREMENT,
  `empId` INT NULL,
  `trackStatus` SMALLINT NULL,
  `trackCreateTime` DATETIME NULL,
  `trackModifyTime` DATETIME NULL,
  `trackStr` TEXT NULL,
  `trackTitle` VARCHAR(255) NULL,
  `trackRelaObject` VARCHAR(255) NULL,
  `trackType` SMALLINT NULL,
  `trackRelaObjectId` INT NULL,
  `trackFinalObjectId` INT NULL,
  PRIMARY KEY (`trackId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_trackinstance` (
  `instanceId` INT NOT NULL AUTO_INCREMENT,
  `empId` INT NULL,
  `trackId` INT NULL,
  `instanceStatus` SMALLINT NULL,
  `opinionStatus` SMALLINT NULL,
  `opinion` TEXT NULL,
  `archiveStatus` SMALLINT NULL,
  `instanceCreateTime` DATETIME NULL,
  `instanceModifyTime` DATETIME NULL,
  `instanceNo` INT NULL,
  PRIMARY KEY (`instanceId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_recruitresume` (
  `resumeId` INT NOT NULL AUTO_INCREMENT,
  `resumeName` VARCHAR(255) NULL,
  `birthDay` DATE NULL,
  `sex` SMALLINT NULL,
  `education` INT NULL,
  `dutyId` INT NULL,
  `jobYear` DOUBLE NULL,
  `phoneCode` VARCHAR(255) NULL,
  `resumeFrom` VARCHAR(255) NULL,
  `memo` TEXT NULL,
  `resumeContent` TEXT NULL,
  `resumeStatus` SMALLINT NULL,
  `insatnceId` INT NULL,
  `operatorId` INT NULL,
  `creatTime` DATETIME NULL,
  `modifyTime` DATETIME NULL,
  PRIMARY KEY (`resumeId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_quartztask` (
  `taskId` INT NOT NULL AUTO_INCREMENT,
  `taskName` VARCHAR(255) NULL,
  `taskRelaClass` VARCHAR(255) NULL,
  `taskRelaMethod` VARCHAR(255) NULL,
  `taskRelaParam1` VARCHAR(1000) NULL,
  `taskRelaParam2` VARCHAR(1000) NULL,
  `taskRelaParam3` VARCHAR(1000) NULL,
  `taskRelaParam4` VARCHAR(1000) NULL,
  `taskRelaParam5` VARCHAR(1000) NULL,
  `taskPlanExeDate` DATE NULL,
  `taskRealExeTime` DATETIME NULL,
  `taskExeStatus` SMALLINT NULL,
  `taskExeType` SMALLINT NULL,
  `taskCreateEmpId` INT NULL,
  `taskApllyEmpId` INT NULL,
  `taskCreateTime` DATETIME NULL,
  PRIMARY KEY (`taskId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_leave` (
  `leaveId` INT NOT NULL AUTO_INCREMENT,
  `leaveCategoryId` INT NULL,
  `leaveEmpId` INT NULL,
  `leaveCause` VARCHAR(1000) NULL,
  `leavePhone` VARCHAR(255) NULL,
  `handoverEmpId` INT NULL,
  `handoverDesc` VARCHAR(1000) NULL,
  `leaveStatus` SMALLINT NULL,
  `createEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `evaluePeriodId` INT NULL,
  `begDate` DATE NULL,
  `endDate` DATE NULL,
  `leaveNum` DOUBLE NULL,
  `caculateUnit` SMALLINT NULL,
  `undoEmpId` INT NULL,
  `undoTime` DATETIME NULL,
  PRIMARY KEY (`leaveId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_paidleaverules` (
  `ruleId` INT NOT NULL AUTO_INCREMENT,
  `ruleCode` VARCHAR(255) NULL,
  `ruleName` VARCHAR(255) NULL,
  `ruleDesc` VARCHAR(1000) NULL,
  `queryTemplateId` INT NULL,
  `exeType` SMALLINT NULL,
  `validBegType` SMALLINT NULL,
  `validNum` INT NULL,
  `leaveNum` DOUBLE NULL,
  `planExeDate` DATE NULL,
  `nextExeTime` DATETIME NULL,
  `realExeTime` DATETIME NULL,
  `lastExeTime` DATETIME NULL,
  `useStatus` SMALLINT NULL,
  `createEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `lastModifyTime` DATETIME NULL,
  PRIMARY KEY (`ruleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_paidleavedetail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `paidLeaveId` INT NULL,
  `categoryId` INT NULL,
  `paidLeaveEmpId` INT NULL,
  `paidLeaveNum` DOUBLE NULL,
  `restNum` DOUBLE NULL,
  `caculateUnit` SMALLINT NULL,
  `paidLeaveDesc` VARCHAR(1000) NULL,
  `validBegDate` DATETIME NULL,
  `validEndDate` DATETIME NULL,
  `useStatus` SMALLINT NULL,
  `relaId` INT NULL,
  `createEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `lastModifyTime` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_paidleavedel` (
  `leaveId` INT NOT NULL AUTO_INCREMENT,
  `paidLeaveDetailId` INT NULL,
  `paidLeaveEmpId` INT NULL,
  `paidLeaveNum` DOUBLE NULL,
  `paidLeaveDesc` VARCHAR(1000) NULL,
  `leavePhone` VARCHAR(255) NULL,
  `handoverEmpId` INT NULL,
  `handoverDesc` VARCHAR(1000) NULL,
  `leaveStatus` SMALLINT NULL,
  `evaluePeriodId` INT NULL,
  `beginDate` DATE NULL,
  `endDate` DATE NULL,
  `createEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `undoEmpId` INT NULL,
  `undoTime` DATETIME NULL,
  PRIMARY KEY (`leaveId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_contractattachment` (
  `attachId` BIGINT NOT NULL AUTO_INCREMENT,
  `attachName` VARCHAR(255) NULL,
  `attachUrl` VARCHAR(1000) NULL,
  `attachNo` INT NULL,
  `createTime` DATETIME NULL,
  `contractId` BIGINT NULL,
  PRIMARY KEY (`attachId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_contractcategoryattachment` (
  `attachId` BIGINT NOT NULL AUTO_INCREMENT,
  `attachName` VARCHAR(255) NULL,
  `attachUrl` VARCHAR(1000) NULL,
  `attachNo` INT NULL,
  `createTime` DATETIME NULL,
  `categoryId` BIGINT NULL,
  PRIMARY KEY (`attachId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_deployform` (
  `formId` INT NOT NULL AUTO_INCREMENT,
  `deployType` INT NULL,
  `deployCause` INT NULL,
  `empFileId` INT NULL,
  `deptId` INT NULL,
  `dutyId` INT NULL,
  `empCategoryId` INT NULL,
  `titleId` INT NULL,
  `deptIdNext` INT NULL,
  `dutyIdNext` INT NULL,
  `titleIdNext` INT NULL,
  `empCategoryIdNext` INT NULL,
  `formStatus` SMALLINT NULL,
  `deployDate` DATE NULL,
  `deployMemo` VARCHAR(1000) NULL,
  PRIMARY KEY (`formId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_separationform` (
  `formId` INT NOT NULL AUTO_INCREMENT,
  `separationType` INT NULL,
  `separationCause` INT NULL,
  `empFileId` INT NULL,
  `separationDate` DATE NULL,
  `createTime` DATETIME NULL,
  `separationMemo` VARCHAR(1000) NULL,
  PRIMARY KEY (`formId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_formalform` (
  `formId` INT NOT NULL AUTO_INCREMENT,
  `empFileId` INT NULL,
  `formalDate` DATETIME NULL,
  `formalMemo` VARCHAR(1000) NULL,
  PRIMARY KEY (`formId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_blacklist` (
  `blackId` INT NOT NULL AUTO_INCREMENT,
  `blackEmpFileId` INT NULL,
  `operateEmpId` INT NULL,
  `operateTime` DATETIME NULL,
  `blackCause` VARCHAR(1000) NULL,
  `unBlackTime` DATETIME NULL,
  `status` SMALLINT NULL,
  `unBlackCause` VARCHAR(1000) NULL,
  `unoperateEmpId` INT NULL,
  PRIMARY KEY (`blackId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_contract` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `Code` VARCHAR(255) NULL,
  `memo` VARCHAR(1000) NULL,
  `empFileId` INT NULL,
  `categoryId` BIGINT NULL,
  `createEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `validType` INT NULL,
  `validBegDate` DATETIME NULL,
  `validEndDate` DATETIME NULL,
  `status` SMALLINT NULL,
  `undoCauseId` INT NULL,
  `undoCauseDesc` VARCHAR(1000) NULL,
  `contractUndoTime` DATETIME NULL,
  `contractUndoEmpId` INT NULL,
  `sellCorpId` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_travel` (
  `travelId` INT NOT NULL AUTO_INCREMENT,
  `travelCategoryId` INT NULL,
  `travelEmpId` INT NULL,
  `handoverEmpId` INT NULL,
  `handoverDesc` VARCHAR(1000) NULL,
  `travelCause` VARCHAR(1000) NULL,
  `travelPhone` VARCHAR(255) NULL,
  `travelStatus` SMALLINT NULL,
  `createTime` DATETIME NULL,
  `createEmpId` INT NULL,
  `evaluePeriodId` INT NULL,
  `begDate` DATE NULL,
  `endDate` DATE NULL,
  `travelNum` DOUBLE NULL,
  `undoTime` DATETIME NULL,
  `undoEmpId` INT NULL,
  `caculateUnit` SMALLINT NULL,
  PRIMARY KEY (`travelId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_workovertime` (
  `workovertimeId` INT NOT NULL AUTO_INCREMENT,
  `workovertimeCategoryId` INT NULL,
  `workovertimeEmpId` INT NULL,
  `workovertimeCause` VARCHAR(1000) NULL,
  `workovertimeStatus` SMALLINT NULL,
  `evaluePeriodId` INT NULL,
  `createEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `begDate` DATE NULL,
  `endDate` DATE NULL,
  `workovertimeNum` DOUBLE NULL,
  `caculateUnit` SMALLINT NULL,
  PRIMARY KEY (`workovertimeId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_balancelog` (
  `logId` INT NOT NULL AUTO_INCREMENT,
  `logEmpFileId` INT NULL,
  `money` DOUBLE NULL,
  `operateTime` DATETIME NULL,
  `logType` SMALLINT NULL,
  `operatorId` INT NULL,
  `logDesc` VARCHAR(1000) NULL,
  `relaId` INT NULL,
  PRIMARY KEY (`logId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_attendance` (
  `attendanceId` INT NOT NULL AUTO_INCREMENT,
  `attendanceTypeItemId` INT NULL,
  `createTime` DATETIME NULL,
  `occurrenceDate` DATE NULL,
  `attendanceempId` INT NULL,
  `createEmpId` INT NULL,
  `attendanceDesc` VARCHAR(1000) NULL,
  `status` SMALLINT NULL,
  `evaluePeriodId` INT NULL,
  PRIMARY KEY (`attendanceId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_attendanceteam` (
  `teamId` INT NOT NULL AUTO_INCREMENT,
  `evaluePeriodId` INT NULL,
  `hrLeaderDutyId` INT NULL,
  `hrleaderEmpId` INT NULL,
  `createTime` DATETIME NULL,
  `createEmpId` INT NULL,
  `modifyTime` DATETIME NULL,
  `hrApproveDutyId` INT NULL,
  `hrApproveEmpId` INT NULL,
  `approveTime` DATETIME NULL,
  `status` SMALLINT NULL,
  PRIMARY KEY (`teamId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_attendanceteamdetail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `teamId` INT NULL,
  `empId` INT NULL,
  `dutyId` INT NULL,
  `isFullPeriod` SMALLINT NULL,
  `fullDayNum` DOUBLE NULL,
  `workDayNum` DOUBLE NULL,
  `isRandom` SMALLINT NULL,
  `status` SMALLINT NULL,
  `modifyTime` DATETIME NULL,
  `approveTime` DATETIME NULL,
  `approveOpinion` VARCHAR(1000) NULL,
  `attendanceDesc` VARCHAR(1000) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_attendanceteamdetailitem` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `teamDetailId` INT NULL,
  `itemCategory` SMALLINT NULL,
  `itemRelaId` INT NULL,
  `itemTypeId` INT NULL,
  `itemName` VARCHAR(255) NULL,
  `caculateSymbols` SMALLINT NULL,
  `caculateUnit` SMALLINT NULL,
  `itemNum` DOUBLE NULL,
  `dutyId` INT NULL,
  `titleId` INT NULL,
  `empCategoryId` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_ccrole` (
  `roleId` INT NOT NULL AUTO_INCREMENT,
  `roleCode` VARCHAR(255) NULL,
  `roleName` VARCHAR(255) NULL,
  `roleDesc` VARCHAR(255) NULL,
  `roleActions` TEXT NULL,
  `roleLinks` TEXT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`roleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_oarole` (
  `roleId` INT NOT NULL AUTO_INCREMENT,
  `roleCode` VARCHAR(255) NULL,
  `roleName` VARCHAR(255) NULL,
  `roleDesc` VARCHAR(255) NULL,
  `roleActions` TEXT NULL,
  `roleLinks` TEXT NULL,
  `systemLinks` TEXT NULL,
  `useStatus` SMALLINT NULL,
  `webmailSendable` BIT NULL,
  `isAllowCollaborateAttach` BIT NULL,
  `isAllowNoticeAttach` BIT NULL,
  PRIMARY KEY (`roleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_courserole` (
  `courseRoleId` INT NOT NULL AUTO_INCREMENT,
  `courseRoleName` VARCHAR(255) NULL,
  PRIMARY KEY (`courseRoleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cp_tbl_cprole` (
  `roleId` INT NOT NULL AUTO_INCREMENT,
  `roleCode` VARCHAR(255) NULL,
  `roleName` VARCHAR(255) NULL,
  `roleDesc` VARCHAR(255) NULL,
  `roleActions` TEXT NULL,
  `roleStatus` SMALLINT NULL,
  `isContractAdmin` BIT NULL,
  `isPayAdmin` BIT NULL,
  `isCashier` BIT NULL,
  PRIMARY KEY (`roleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `fm_tbl_fmrole` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `code` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `actions` TEXT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `bss_tbl_role` (
  `roleId` INT NOT NULL,
  `roleActions` TEXT NULL,
  PRIMARY KEY (`roleId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_employeetemp` (
  `id` BIGINT NOT NULL,
  `empCode` VARCHAR(255) NULL,
  `empName` VARCHAR(255) NULL,
  `loginId` VARCHAR(255) NULL,
  `password` VARCHAR(255) NULL,
  `deptId` INT NOT NULL DEFAULT 0,
  `titleId` INT NOT NULL DEFAULT 0,
  `dutyId` INT NOT NULL DEFAULT 0,
  `sex` SMALLINT NOT NULL DEFAULT 0,
  `birthday` DATE NULL,
  `telephone` VARCHAR(255) NULL,
  `mobilephone` VARCHAR(255) NULL,
  `email` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_customer` (
  `id` BIGINT NOT NULL,
  `code` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `shortName` VARCHAR(255) NULL,
  `address` VARCHAR(255) NULL,
  `telephone` VARCHAR(255) NULL,
  `postcode` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `useStatus` SMALLINT NULL,
  `categoryId` BIGINT NULL,
  `areaId` BIGINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_custcategory` (
  `id` BIGINT NOT NULL,
  `parentId` BIGINT NOT NULL DEFAULT 0,
  `code` VARCHAR(255) NULL,
  `name` VARCHAR(255) NULL,
  `description` VARCHAR(255) NULL,
  `useStatus` SMALLINT NOT NULL DEFAULT 0,
  `isFinal` BIT NOT NULL DEFAULT 0,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `cc_tbl_dutytemp` (
  `dutyId` INT NOT NULL AUTO_INCREMENT,
  `dutyCode` VARCHAR(255) NULL,
  `dutyName` VARCHAR(255) NULL,
  `dutyDesc` VARCHAR(255) NULL,
  `dutyContent` TEXT NULL,
  `dutyLevelId` INT NOT NULL DEFAULT 0,
  `dutySequenceId` INT NOT NULL DEFAULT 0,
  `parentId` INT NOT NULL DEFAULT 0,
  `isDeptLeader` SMALLINT NOT NULL DEFAULT 0,
  `useStatus` SMALLINT NOT NULL DEFAULT 0,
  `empNum` INT NOT NULL DEFAULT 0,
  `createDate` DATETIME NULL,
  `oaRoleId` INT NOT NULL DEFAULT 0,
  `oaUserDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `oaUserDataAuthId` INT NOT NULL DEFAULT 0,
  `hrRoleId` INT NOT NULL DEFAULT 0,
  `hrEmployeeDataAuthId` INT NOT NULL DEFAULT 0,
  `hrEmployeeDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `ccRoleId` INT NOT NULL DEFAULT 0,
  `pbRoleId` INT NOT NULL DEFAULT 0,
  `pbContractDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `pbContractDataAuthId` INT NOT NULL DEFAULT 0,
  `pbExpenseDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `pbExpenseDataAuthId` INT NOT NULL DEFAULT 0,
  `fmRoleId` INT NOT NULL DEFAULT 0,
  `fmAccountDataAuthType` SMALLINT NOT NULL DEFAULT 0,
  `fmAccountDataAuthString` TEXT NULL,
  `tcRoleId` INT NOT NULL DEFAULT 0,
  `isHRLeader` SMALLINT NOT NULL DEFAULT 0,
  `isSalaryLeader` SMALLINT NOT NULL DEFAULT 0,
  `isWelfareLeader` SMALLINT NOT NULL DEFAULT 0,
  `isRandom` SMALLINT NOT NULL DEFAULT 0,
  `isHRApprover` SMALLINT NOT NULL DEFAULT 0,
  `isSalaryApprover` SMALLINT NOT NULL DEFAULT 0,
  `isWelfareApprover` SMALLINT NOT NULL DEFAULT 0,
  `hrApproverId` INT NOT NULL DEFAULT 0,
  `salaryApproverId` INT NOT NULL DEFAULT 0,
  `welfareApproverId` INT NOT NULL DEFAULT 0,
  `hrLeaderId` INT NOT NULL DEFAULT 0,
  `salaryLeaderId` INT NOT NULL DEFAULT 0,
  `welfareLeaderId` INT NOT NULL DEFAULT 0,
  `isEmployeeApprover` SMALLINT NOT NULL DEFAULT 0,
  `employeeApproverId` INT NOT NULL DEFAULT 0,
  `deptId` INT NULL,
  `titleId` INT NULL,
  PRIMARY KEY (`dutyId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `oa_tbl_team` (
  `teamId` INT NOT NULL AUTO_INCREMENT,
  `teamName` VARCHAR(255) NULL,
  `teamList` TEXT NULL,
  PRIMARY KEY (`teamId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salaryteam` (
  `teamId` INT NOT NULL AUTO_INCREMENT,
  `evaluePeriodId` INT NULL,
  `salaryLeaderEmpId` INT NULL,
  `salaryLeaderDutyId` INT NULL,
  `salaryApproveEmpId` INT NULL,
  `salaryApproveDutyId` INT NULL,
  `createTime` DATETIME NULL,
  `createEmpId` INT NULL,
  `modifyTime` DATETIME NULL,
  `approveTime` DATETIME NULL,
  `status` SMALLINT NULL,
  PRIMARY KEY (`teamId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salaryteamdetail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `teamId` INT NULL,
  `empId` INT NULL,
  `salaryLevelId` INT NULL,
  `welfareTeamDetailId` INT NULL,
  `status` SMALLINT NULL,
  `modifyTime` DATETIME NULL,
  `attendanceTeamDetailId` INT NULL,
  `salaryDesc` VARCHAR(1000) NULL,
  `approveTime` DATETIME NULL,
  `approveOpinion` VARCHAR(1000) NULL,
  `dutyId` INT NULL,
  `titleId` INT NULL,
  `empCategoryId` INT NULL,
  `deptId` INT NULL,
  `sellCorpId` INT NULL,
  `salaryTotal` DOUBLE NULL,
  `taxTotal` DOUBLE NULL,
  `welfareTotal` DOUBLE NULL,
  `salaryTotalFinal` DOUBLE NULL,
  `salaryItemTotal` DOUBLE NULL,
  `salaryExceptTotal` DOUBLE NULL,
  `salaryAttendanceTotal` DOUBLE NULL,
  `welfareCorpTotal` DOUBLE NULL,
  `welfarePersonTotal` DOUBLE NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_welfareteam` (
  `teamId` INT NOT NULL AUTO_INCREMENT,
  `evaluePeriodId` INT NULL,
  `welfareLeaderEmpId` INT NULL,
  `welfareLeaderDutyId` INT NULL,
  `welfareApproveEmpId` INT NULL,
  `welfareApproveDutyId` INT NULL,
  `createTime` DATETIME NULL,
  `createEmpId` INT NULL,
  `modifyTime` DATETIME NULL,
  `approveTime` DATETIME NULL,
  `status` SMALLINT NULL,
  PRIMARY KEY (`teamId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_welfareteamdetail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `teamId` INT NULL,
  `empId` INT NULL,
  `welfareLevelId` INT NULL,
  `personWelfareTotal` DOUBLE NULL,
  `corpWelfareTotal` DOUBLE NULL,
  `modifyTime` DATETIME NULL,
  `status` SMALLINT NULL,
  `executeDesc` VARCHAR(1000) NULL,
  `approveTime` DATETIME NULL,
  `approveOpinion` VARCHAR(1000) NULL,
  `sellCorpId` INT NULL,
  `dutyId` INT NULL,
  `titleId` INT NULL,
  `empCategoryId` INT NULL,
  `deptId` INT NULL,
  `welfareCorpId` INT NULL,
  `insureFeeType` SMALLINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_welfareteamdetailitem` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `teamDetailId` INT NULL,
  `itemRelaId` INT NULL,
  `itemId` INT NULL,
  `itemName` VARCHAR(255) NULL,
  `itemPersonMoney` DOUBLE NULL,
  `itemCorpMoney` DOUBLE NULL,
  `itemNo` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salaryteamdetailitem` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `teamDetailId` INT NULL,
  `itemCategory` INT NULL,
  `itemRelaId` INT NULL,
  `itemId` INT NULL,
  `itemName` VARCHAR(255) NULL,
  `itemType` SMALLINT NULL,
  `caculateSymbols` SMALLINT NULL,
  `itemMoney` DOUBLE NULL,
  `itemNo` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salaryexceptitem` (
  `itemId` INT NOT NULL AUTO_INCREMENT,
  `itemCode` VARCHAR(255) NULL,
  `itemName` VARCHAR(255) NULL,
  `caculateSymbols` SMALLINT NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`itemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_salaryexceptitemdetail` (
  `id` INT NOT NULL AUTO_INCREMENT,
  `itemId` INT NULL,
  `empId` INT NULL,
  `money` DOUBLE NULL,
  `itemDesc` VARCHAR(1000) NULL,
  `useStatus` SMALLINT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_othersalaryitem` (
  `itemId` INT NOT NULL AUTO_INCREMENT,
  `itemCode` VARCHAR(255) NULL,
  `itemName` VARCHAR(255) NULL,
  PRIMARY KEY (`itemId`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_othersalarydetail` (
  `id` BIGINT NOT NULL,
  `empId` INT NULL,
  `itemId` INT NULL,
  `periodId` INT NULL,
  `detailDesc` VARCHAR(1000) NULL,
  `payableMoney` DOUBLE NULL,
  `taxMoney` DOUBLE NULL,
  `paidMoney` DOUBLE NULL,
  `status` SMALLINT NULL,
  `createTime` DATETIME NULL,
  `modifyTime` DATETIME NULL,
  `operateId` INT NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `hr_tbl_mailtask` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `recieveMail` TEXT NULL,
  `sendTitle` VARCHAR(255) NULL,
  `sendContent` TEXT NULL,
  `sendEmail` VARCHAR(255) NULL,
  `status` SMALLINT NULL,
  `createTime` DATETIME NULL,
  `modifyTime` DATETIME NULL,
  PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

