/*
 * Contract actions: sign builds a new contract with its attachments and saves it, stop records a
 * termination on an existing one, and the download actions stream an attachment file to the
 * browser. sign and stop reply with the text success or fail and turn any exception into fail. The
 * download actions have no try of their own, so a bad attachId or missing record throws to the
 * caller.
 */
package com.talvador.business;

import com.welvitor.common.upload.UploadFile;
import com.welvitor.common.upload.UploadSessionManager;
import com.drasario.common.util.StringUtil;
import com.drasario.common.util.ValidateUtil;
import com.talvador.dao.hibernate.ContractAttachmentDAO;
import com.talvador.dao.hibernate.ContractCategoryAttachmentDAO;
import com.talvador.dao.hibernate.ContractCategoryDAO;
import com.talvador.dao.hibernate.ContractDAO;
import com.talvador.dao.hibernate.EmployeeFileDAO;
import com.talvador.domain.Contract;
import com.talvador.domain.ContractAttachment;
import com.talvador.domain.ContractCategoryAttachment;
import com.zalrovia.dao.hibernate.SellCorpDAO;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 劳动合同: status 0 未终止, 4 因履行终止, 6 因解除终止; validType 1 固定期限, 2 无固定期限.
 */
public class ContractBusiness extends AbstractBusiness {

	public ContractBusiness(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * 签订合同，附件取自上传会话 upload_+uuid
	 */
	public void sign() {
		try {
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			String empFileId = request.getParameter("empFileId");
			String categoryId = request.getParameter("categoryId");
			String sellCorpId = request.getParameter("sellCorpId");
			String validType = request.getParameter("validType");
			String validBegDate = request.getParameter("validBegDate");
			String validEndDate = request.getParameter("validEndDate");
			String memo = request.getParameter("memo");
			String uuid = request.getParameter("uuid");
			Date now = new Date();

			ContractDAO contractdao = new ContractDAO();
			Contract contract = new Contract();
			// The contract code comes from ContractDAO.generateCode, never from the request.
			contract.setCode(contractdao.generateCode());
			// Each lookup id is parsed first; a missing or non-numeric value throws
			// NumberFormatException and the reply is fail. Category ids are Long, employee file
			// and corporation ids Integer.
			contract.setEmpFile(new EmployeeFileDAO().findById(Integer.valueOf(empFileId)));
			contract.setCategory(new ContractCategoryDAO().findById(Long.valueOf(categoryId)));
			contract.setCorp(new SellCorpDAO().findById(Integer.valueOf(sellCorpId)));
			contract.setValidType(Integer.valueOf(validType));
			// java.sql.Date.valueOf needs the form yyyy-[m]m-[d]d; any other text, or a missing
			// value, throws and the reply is fail.
			contract.setValidBegDate(java.sql.Date.valueOf(validBegDate));
			// 无固定期限合同没有失效日期
			contract.setValidEndDate(ValidateUtil.isNull(validEndDate) ? null : java.sql.Date.valueOf(validEndDate));
			contract.setMemo(memo);
			contract.setStatus((short) 0);
			contract.setCreateEmpId(selfId);
			contract.setCreateTime(now);

			// 附件
			UploadSessionManager uploadmanager = (UploadSessionManager) request.getSession().getAttribute("upload_" + uuid);
			if (uploadmanager != null) {
				List<UploadFile> filelist = uploadmanager.getUploadfilelist();
				// Attachments are numbered from 1 in list order.
				int num = 0;
				for (UploadFile uploadFile : filelist) {
					num++;
					ContractAttachment attach = new ContractAttachment();
					// The absolute server path is stored, and the download actions later open
					// exactly this path.
					attach.setAttachUrl(uploadFile.getServerFile().getAbsolutePath());
					attach.setAttachNo(num);
					attach.setAttachName(uploadFile.getRealFileName());
					attach.setCreateTime(now);
					// Each attachment points back to the contract and sits in its collection, and
					// only the contract itself is passed to save.
					attach.setContract(contract);
					contract.getContractAttachments().add(attach);
				}
			}
			contractdao.save(contract);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 终止合同: status 4 因履行终止 或 6 因解除终止
	 */
	public void stop() {
		try {
			Integer selfId = (Integer) request.getSession().getAttribute("empid");
			String id = request.getParameter("id");
			String status = request.getParameter("status");
			String undoCauseId = request.getParameter("undoCauseId");
			String undoCauseDesc = request.getParameter("undoCauseDesc");
			ContractDAO contractdao = new ContractDAO();
			Contract contract = contractdao.findById(Long.valueOf(id));
			contract.setStatus(Short.valueOf(status));
			// undoCauseId is required: Integer.valueOf of a missing value throws and the reply is
			// fail.
			contract.setUndoCauseId(Integer.valueOf(undoCauseId));
			contract.setUndoCauseDesc(undoCauseDesc);
			contract.setContractUndoTime(new Date());
			contract.setContractUndoEmpId(selfId);
			contractdao.save(contract);
			this.renderText("success");
		} catch (Exception e) {
			this.renderText("fail");
			e.printStackTrace();
		}
	}

	/**
	 * 下载合同附件
	 */
	public void downloadattach() {
		ContractAttachmentDAO attachdao = new ContractAttachmentDAO();
		String attachId = request.getParameter("attachId");
		ContractAttachment attach = attachdao.findById(Long.valueOf(attachId));
		download(attach.getAttachName(), attach.getAttachUrl());
	}

	/**
	 * 下载合同分类附件
	 */
	public void downloadcategoryattach() {
		ContractCategoryAttachmentDAO attachdao = new ContractCategoryAttachmentDAO();
		String attachId = request.getParameter("attachId");
		ContractCategoryAttachment attach = attachdao.findById(Long.valueOf(attachId));
		download(attach.getAttachName(), attach.getAttachUrl());
	}

	private void download(String attachName, String filePath) {
		String fileName = StringUtil.getFileName(attachName);
		try {
			// 声明一个输出流,在输出头部信息之前必须有
			response.setContentType("application/x-msdownload");
			// 设置输出流头部信息
			response.addHeader("Content-Disposition",
					"attachment; filename=\"" + new String(fileName.getBytes("GBK"), "ISO-8859-1") + "\"");
			DataInputStream is = new DataInputStream(new FileInputStream(new File(filePath)));
			DataOutputStream os = new DataOutputStream(response.getOutputStream());
			// Copies in 128-byte chunks until read returns -1; a 300-byte file goes out as 128,
			// 128 and 44 bytes.
			byte[] readBytes = new byte[128];
			int buffflag = -1;
			while ((buffflag = is.read(readBytes)) > -1)
				os.write(readBytes, 0, buffflag);
			os.close(); // 关闭输出流
			is.close(); // 关闭输入流
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			// If the file is missing, the attachment headers are already set, so the browser gets
			// a download with no body.
			e.printStackTrace();
		} catch (IOException e) {
			// Other I/O errors end the download silently.
			return;
		}
	}
}
