/*
 * Carries one message's property values as plain strings, one private field per property with a
 * getter and setter that store and return it unchanged. Nothing is validated or converted, so
 * flags, dates, counts and lengths all stay text, and any field not set reads as null.
 */
package com.solvodor.eftp.ems;

/**
 * 消息属性信息实体类
 *
 */
public class MsgPropertiesInfo {
	/**
	 * MsgType = 报文类型
	 */
	private  String Msg_type;
	
	/**
	 * ComFlag = 是否压缩
	 */
	private  String Com_flag;
	
	/**
	 *EncFlag = 是否加密
	 */
	private  String Enc_flag;
	
	/**
	 *DateStr =  日期
	 */
	private  String DateStr;
	
	/**
	 *TimeStr = 时间
	 */
	private  String TimeStr;
	
	/**
	 *EFTPSendCode = 发送节点号
	 */
	private  String Send_sys_code;
	
	/**
	 *RecvFileType = 接收系统的文件类型
	 */
	private  String Data_name;
	
	/**
	 * RealFileName = 真实文件名
	 */
	private  String File_name;
	
	/**
	 *SpNo = 批量处理方式
	 */
	private  String Han_type;
	
	/**
	 *SPReqNo = 批量处理请求号
	 */
	private  String File_batch_no;
	
	/**
	 * SPFileNo = 文件批量中的序号
	 */
	private  String File_no;
	
	/**
	 * TotalFileNum = 文件批量
	 */
	private  String File_num;
	
	/**
	 * RealPath = 真实路径
	 */
	private  String File_dir;
	
	/**
	 *FileLen = 文件信息长度
	 */
	private  String File_len;
	
	/**
	 *VeriFileFlag = 文件内容校验
	 */
	private  String Veri_flag;
	
	/**
	 *VeriFileType = 校验测试中算法
	 */
	private  String Veri_type;
	/**
	 * VeriFileCode = 校验测试中校验码
	 */
	private  String Veri_code;
	
	/**
	 *EFTPRecvCode = 接收节点号
	 */
	private  String Recv_sys_code;
	/**
	 * ReSendFlag = 重传标志
	 */
	private String Resend_flag;
	
	/**
	 * RespondCode = 应答码
	 */
	private String Respond_code;

	public String getMsg_type() {
		return Msg_type;
	}

	/**
	 * Field names start with a capital letter, so each setter's parameter differs from its field
	 * only by case and assigns it without this.
	 */
	public void setMsg_type(String msg_type) {
		Msg_type = msg_type;
	}

	public String getCom_flag() {
		return Com_flag;
	}

	public void setCom_flag(String com_flag) {
		Com_flag = com_flag;
	}

	public String getEnc_flag() {
		return Enc_flag;
	}

	public void setEnc_flag(String enc_flag) {
		Enc_flag = enc_flag;
	}

	/**
	 * Date and time are kept as two separate strings and no format is checked, so combining or
	 * comparing them is left to the caller.
	 */
	public String getDateStr() {
		return DateStr;
	}

	public void setDateStr(String dateStr) {
		DateStr = dateStr;
	}

	public String getTimeStr() {
		return TimeStr;
	}

	public void setTimeStr(String timeStr) {
		TimeStr = timeStr;
	}

	public String getSend_sys_code() {
		return Send_sys_code;
	}

	public void setSend_sys_code(String send_sys_code) {
		Send_sys_code = send_sys_code;
	}

	public String getData_name() {
		return Data_name;
	}

	public void setData_name(String data_name) {
		Data_name = data_name;
	}

	public String getFile_name() {
		return File_name;
	}

	public void setFile_name(String file_name) {
		File_name = file_name;
	}

	public String getHan_type() {
		return Han_type;
	}

	public void setHan_type(String han_type) {
		Han_type = han_type;
	}

	/**
	 * The batch request number, the position within the batch and the batch total are independent
	 * strings; nothing here checks that the position lies within the total.
	 */
	public String getFile_batch_no() {
		return File_batch_no;
	}

	public void setFile_batch_no(String file_batch_no) {
		File_batch_no = file_batch_no;
	}

	public String getFile_no() {
		return File_no;
	}

	public void setFile_no(String file_no) {
		File_no = file_no;
	}

	public String getFile_num() {
		return File_num;
	}

	public void setFile_num(String file_num) {
		File_num = file_num;
	}

	/**
	 * File_dir and File_name share their names with the message properties that
	 * MessageListenerImpl joins into a full path, but here they are stored as separate values.
	 */
	public String getFile_dir() {
		return File_dir;
	}

	public void setFile_dir(String file_dir) {
		File_dir = file_dir;
	}

	/**
	 * The length is text, so a caller that needs a number must parse it and handle a null or
	 * non-numeric value.
	 */
	public String getFile_len() {
		return File_len;
	}

	public void setFile_len(String file_len) {
		File_len = file_len;
	}

	/**
	 * The verification flag, algorithm and code are set independently, and nothing here requires a
	 * code to come with a flag.
	 */
	public String getVeri_flag() {
		return Veri_flag;
	}

	public void setVeri_flag(String veri_flag) {
		Veri_flag = veri_flag;
	}

	public String getVeri_type() {
		return Veri_type;
	}

	public void setVeri_type(String veri_type) {
		Veri_type = veri_type;
	}

	public String getVeri_code() {
		return Veri_code;
	}

	public void setVeri_code(String veri_code) {
		Veri_code = veri_code;
	}

	public String getRecv_sys_code() {
		return Recv_sys_code;
	}

	public void setRecv_sys_code(String recv_sys_code) {
		Recv_sys_code = recv_sys_code;
	}

	public String getResend_flag() {
		return Resend_flag;
	}

	public void setResend_flag(String resend_flag) {
		Resend_flag = resend_flag;
	}

	/**
	 * Respond_code has the same name as the property MessageListenerImpl copies from a put reply.
	 */
	public String getRespond_code() {
		return Respond_code;
	}

	public void setRespond_code(String respond_code) {
		Respond_code = respond_code;
	}	
}
