package com.talvador.dao.hibernate;

import com.talvador.domain.FileAttachment;

public class FileAttachmentDAO extends BaseHibernateDAO2<FileAttachment> {

}
