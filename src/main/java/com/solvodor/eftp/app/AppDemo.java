/*
 * Opens a connection with the journal account, sends one XML file by path with the synchronous
 * put, and closes the returned handle; a non-positive open result ends the run before any put.
 */
package com.solvodor.eftp.app;

public class AppDemo {
	
	public static void main(String[] args) {
		EFTP_APP eftp = new EFTP_APP();
		
		//连接ACC
		int openResult = eftp.eftp_open("server", "journal", "journal", "99700070000");
		if(openResult>0){
			System.out.println("open successed!");
		}else{
			System.out.println("open failed!");
			return;
		}
		
		//发送数据
		//最后一个参数传入需要发送的文件（带后缀）
		if(eftp.eftp_put(openResult, "D:/99700010000_CARD_ACCNT_0000_20120227_A_0009_0001.xml")==0){
			System.out.println("put successed!");
		}else{
			System.out.println("put failed!");
		}
		
		eftp.eftp_close(openResult);
	}
}
