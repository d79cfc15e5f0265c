/*
 * Opens a connection, passes a directory to eftp_mput, closes the handle, then calls
 * eftp_close(-1), a key eftp_open never stores because it keeps only positive results.
 */
package com.solvodor.eftp.app;

public class Mput {
	
	public static void main(String[] args) {
		EFTP_APP eftp = new EFTP_APP();
		
		//连接ACC
		int openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
		if(openResult>0){
			System.out.println("open successed!");
		}else{
			System.out.println("open failed!");
			return;
		}
		
		eftp.eftp_mput(openResult, "D:/testDir");
		
		eftp.eftp_close(openResult);
		
		eftp.eftp_close(-1);
	}
}
