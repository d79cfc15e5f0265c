/*
 * Fills a MsgPropertiesInfo with message type, sender and receiver codes, file metadata and flags.
 * It then opens a connection, sends the properties with the synchronous property-based put, and
 * closes the handle.
 */
package com.solvodor.eftp.app;

import com.solvodor.eftp.ems.MsgPropertiesInfo;

public class AppDemo2 {
	
	public static void main(String[] args) {
		EFTP_APP eftp = new EFTP_APP();
		
		//message properties test
		MsgPropertiesInfo mpi = new MsgPropertiesInfo();
		mpi.setMsg_type("1");
		mpi.setSend_sys_code("12345678901");
		
		mpi.setCom_flag("2");
		mpi.setEnc_flag("1");
		
		mpi.setDateStr("20120709");
		mpi.setData_name("aaa4");
		mpi.setTimeStr("183618");
		mpi.setResend_flag("0");
		
		mpi.setFile_no("0007");
		mpi.setFile_num("8978");
		mpi.setFile_len("24");
		mpi.setFile_name("hello.txt");//注意，此处应该与传入的参数中的文件名一致。
		mpi.setHan_type("A");
		mpi.setFile_batch_no("0991");
		mpi.setFile_dir("D:/");
		
		mpi.setVeri_flag("0");
		mpi.setVeri_type("0");
		mpi.setVeri_code("");
		mpi.setRecv_sys_code("12345678901");
		
		//连接ACC
		int openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
		// Only a positive open result is a usable handle key; the put and the close below both
		// take it.
		if(openResult>0){
			System.out.println("open successed!");
		}else{
			System.out.println("open failed!");
			return;
		}
		
		//发送数据
		if(eftp.eftp_put(openResult,mpi)==0){
			System.out.println("put successed!");
		}else{
			System.out.println("put failed!");
		}
		
		eftp.eftp_close(openResult);

	}
}
