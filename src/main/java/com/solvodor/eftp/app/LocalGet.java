/*
 * Opens a connection and polls for a notice up to ten times; an empty file name counts as no
 * notice. The first notified file that eftp_get fetches into F:/ closes the handle.
 */
package com.solvodor.eftp.app;

public class LocalGet {
	
	public static void main(String[] args) {
		EFTP_APP eftp = new EFTP_APP();
		
		//连接ACC
		int openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
		String fileName = null;
		
		if(openResult>0){
			System.out.println("open successed!");
		}else{
			System.out.println("open failed!");
			return;
		}
		
		// A failed notice and a failed get both just move on to the next of the ten attempts.
		for(int i=0;i<10;i++){
			fileName = eftp.eftp_getNotice(openResult);
			if(!"".equals(fileName)){
				System.out.println("get notice successed!");
				
				if(eftp.eftp_get(openResult, fileName,"F:/")==0){
					System.out.println("get successed!");
					
					//按照key值关闭对应的连接
					if(eftp.eftp_close(openResult)==0){
						System.out.println("close successed!");
					}else{
						System.out.println("close failed!");
					}
					// The handle is closed, so no further notice can be read with it.
					break;
				}else{
					System.out.println("get failed!");
				}
			}else{
				System.out.println("get notice failed!");
			}
		}
		
	}
}
