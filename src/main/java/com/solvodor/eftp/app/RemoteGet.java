/*
 * Opens a connection with receiving code 99700070000 and ten times asks eftp_remote_get for
 * hello.txt from sending system 12345678902 into F:/. A -3 result closes the handle, reopens it
 * and retries that get once, and a failed reopen ends the program.
 */
package com.solvodor.eftp.app;

public class RemoteGet {
	
	public static void main(String[] args) {
		EFTP_APP eftp = new EFTP_APP();
		
		//连接ACC
		int openResult = eftp.eftp_open("server", "admin", "admin", "99700070000");
		String fileName = null;
		int getResult = 0;
		
		if(openResult>0){
			System.out.println("open successed!");
		}else{
			System.out.println("open failed!");
			return;
		}
		
		fileName = "hello.txt";
		
		for(int i=0;i<10;i++){
			if("".equals(fileName)){
				System.out.println("filename error!");
				continue;
			}
			// The assignment keeps the result, so the -3 check below tests this same call.
			if((getResult = eftp.eftp_remote_get(openResult,"12345678902",fileName,"F:/"))==0){
				System.out.println("get successed!");
			}else if(getResult==-3){
				System.out.println("conn disconnect!");
				eftp.eftp_close(openResult);
				openResult = eftp.eftp_open("server", "admin", "admin", "99700070000");
				if(openResult>0){
					System.out.println("reconnect successed!");
					eftp.eftp_remote_get(openResult,"12345678902",fileName,"F:/");
				}else{
					System.out.println("reconnect failed!");
					return;
				}
			}else{
				System.out.println("get failed!");
			}
		}
		
		eftp.eftp_close(openResult);
	}
}
