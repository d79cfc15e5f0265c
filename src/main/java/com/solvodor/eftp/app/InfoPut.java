/*
 * Opens one connection and, ten times over, sends the same MsgPropertiesInfo first with the
 * synchronous and then with the asynchronous put. A result of -3 is handled as a lost connection:
 * the handle is closed, a new one is opened and the same put is tried once more. A failed reopen
 * ends the program.
 */
package com.solvodor.eftp.app;

import com.solvodor.eftp.ems.MsgPropertiesInfo;

public class InfoPut {
	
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
		if(openResult>0){
			for(int i=0;i<10;i++){
				System.out.println("open successed!");
				
				// Zero means success and -3 a dropped connection; any other value is only reported
				// as a failure.
				int info = eftp.eftp_put(openResult,mpi);
				if(info==0){
					System.out.println("syn info put successed!");
				}else if(info==-3){
					System.out.println("conn disconnect!");
					eftp.eftp_close(openResult);
					// The new key replaces openResult, so the later puts and the final close use
					// the reopened handle.
					openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
					if(openResult>0){
						System.out.println("reconnect successed!");
						eftp.eftp_put(openResult,mpi);
					}else{
						System.out.println("reconnect failed!");
						return;
					}
				}else{
					System.out.println("syn info put failed!");
				}
				
				//异步发送
				int asynInfo = eftp.eftp_asyn_put(openResult,mpi);
				if(asynInfo==0){
					System.out.println("asyn info put successed!");
				}else if(asynInfo==-3){
					System.out.println("conn disconnect!");
					eftp.eftp_close(openResult);
					openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
					if(openResult>0){
						System.out.println("reconnect successed!");
						eftp.eftp_asyn_put(openResult,mpi);
					}else{
						System.out.println("reconnect failed!");
						return;
					}
				}else{
					System.out.println("asyn info put failed!");
				}
			}
			eftp.eftp_close(openResult);
		}else{
			System.out.println("open failed!");
			return;
		}
	}
}
