/*
 * Streams an image file named by the picName parameter from the configured picture directory to
 * the response as image/jpeg. execute resolves the requested path, refuses names that resolve
 * outside that directory, and then copies the file in 128-byte chunks.
 * setFileDownloadResponseHeader runs before any bytes are written, so its buffer reset and content
 * type apply to the image body.
 */
package com.talvador.web.struts.action;

import com.drasario.common.util.ConfigUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 显示图片用Action<br/>
 * <b>功能简介</b><br/>
 * 通过获取response.getOutputStream输出当前图片流<br/>
 * <b>使用说明</b><br/>
 * <br/>
 * 在页面采用如下方式随时显示图片<br/>
 * 引用Action地址：/GetPicture<br/>
 * 输入参数：picName，图片名
 */

public class GetPictureAction extends Action {
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		try {
			String picName = request.getParameter("picName");
			response.setCharacterEncoding("UTF-8");
			this.setFileDownloadResponseHeader(response);
			// picName is appended to the directory string exactly as given, with no separator
			// added between them.
			File uploadedFile = new File(ConfigUtil.getPictureDir() + picName);
			// 只允许读取图片目录下的文件
			File pictureDir = new File(ConfigUtil.getPictureDir());
			// The canonical path must start with the canonical directory plus File.separator. For
			// example, with directory /pics and picName ../etc/x, the path resolves to /etc/x,
			// fails the test, and nothing is sent.
			if (!uploadedFile.getCanonicalPath().startsWith(
					pictureDir.getCanonicalPath() + File.separator)) {
				return null;
			}
			DataInputStream is = new DataInputStream(new FileInputStream(
					uploadedFile));
			DataOutputStream os = new DataOutputStream(response
					.getOutputStream());
			byte[] readBytes = new byte[128];
			int buffflag = -1;
			// read returns -1 at end of file, and each pass writes only the buffflag bytes
			// actually read, so a 300-byte file goes out as 128, 128 and 44.
			while ((buffflag = is.read(readBytes)) > -1) {
				os.write(readBytes, 0, buffflag);
			}
			os.close();
			is.close();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
		return null;
	}

	private void setFileDownloadResponseHeader(HttpServletResponse response)
			throws UnsupportedEncodingException {
		// resetBuffer discards any buffered body while keeping headers, so the image bytes are the
		// first thing in the reply.
		response.resetBuffer();
		response.setContentType("image/jpeg");
	}
}
