/*
 * Static helpers for splitting a bracketed department track, labelling payment-type codes,
 * inserting carriage returns, and taking a file's name or whitelisted extension from a path.
 */
package com.drasario.common.util;

public class StringUtil {

	/**
	 * 将部门轨迹的String格式转换为数组
	 * @param docTrack
	 * @return
	 */
	public static String[] parseDeptTrack(String docTrack){
		// Takes the text between the first "[" and the first "]" and splits it on ">", so
		// "x[3>7>12]" gives {"3","7","12"}. Without a "]" the end index is -1 and substring
		// throws.
		int beginIndex = docTrack.indexOf("[")+1;
		int endIndex = docTrack.indexOf("]");
		return docTrack.substring(beginIndex,endIndex).split(">");
	}


	/**
	 * Any value other than "1" to "6", null included, returns an empty string.
	 */
	public static String parsePayType(String payType) {
		String payTypeStr="";
		if("2".equals(payType)){
			payTypeStr="支票";
		}else if("1".equals(payType)){
			payTypeStr="现金";
		}else if("3".equals(payType)){
			payTypeStr="电汇";
		}else if("4".equals(payType)){
			payTypeStr="转账";
		}else if("5".equals(payType)){
			payTypeStr="网上支付";
		}else if("6".equals(payType)){
			payTypeStr="其他";
		}
		return payTypeStr;
	}
	
	/**
	 * Puts "\r" after every character except the last.
	 */
	public static String addBRtoStr(String str){
		String[] strs = str.split("");
		String newstr = "";
		int num = 0;
		for(String element:strs){
			// Checking for the last index keeps a carriage return off the end.
			if(num==strs.length-1){
				newstr += element;
			}else{
				newstr += (element+"\r");
			}
			num++;
		}
		return newstr;
	}
	
	public static String getFileName(String fileName){
		int pos=fileName.lastIndexOf("\\");
		// A backslash at index 0, or a path with only forward slashes, returns the name unchanged.
		// "C:\docs\a.pdf" gives "a.pdf".
		if(pos>0){
			return fileName.substring(pos+1);
		}else{
			return fileName;
		}
	}
	
	public static String getFileType(String fileName,String defaultType){
		String fileType="";
		if(fileName!=null && fileName.length()>0){
			int i=fileName.lastIndexOf('.');
			// A trailing dot leaves the type empty and so selects the default. "Report.PDF" gives
			// "pdf", while "data.tar.gz" gives the unlisted "gz" and thus defaultType.
			if(i>-1 && i<(fileName.length()-1)){
				//获取附件文件类型后缀
				fileType=fileName.substring(i+1).toLowerCase();
			}
		}
		//如果附件后缀不能识别，则使用默认类型
		if(!"pdf".equals(fileType) && !"doc".equals(fileType) && !"bmp".equals(fileType) && !"xls".equals(fileType)
				&& !"exe".equals(fileType) && !"ppt".equals(fileType) && !"gif".equals(fileType) && !"html".equals(fileType)
				&& !"xls".equals(fileType) && !"jpg".equals(fileType) && !"jpeg".equals(fileType) && !"xml".equals(fileType) 
				&& !"wav".equals(fileType) && !"wma".equals(fileType) && !"mp3".equals(fileType) && !"rar".equals(fileType) 
				&& !"txt".equals(fileType) && !"htm".equals(fileType) && !"zip".equals(fileType) && !"rm".equals(fileType) 
				&& !"swf".equals(fileType) && !"flv".equals(fileType) && !"docx".equals(fileType) && !"pptx".equals(fileType)
				&& !"xlsx".equals(fileType)){
			fileType=defaultType;
		}
		return fileType;
	}
	
	public static void main(String[] args){
		String test = "1001[1,100,2,97,7,64,101,69,5,12,6,13,14,46,47,42,41,39,40,48,49,50,51,45,10,];1004[All];1006[All];1007[59,25,];";
		int position = test.indexOf("1001[");
		System.out.println(position);
	}
}
