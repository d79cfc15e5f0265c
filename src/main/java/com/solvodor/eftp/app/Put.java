/*
 * Opens one connection and sends the same file synchronously 1000 times. A -3 result closes the
 * handle, reopens until open succeeds, and then sends the file once more.
 */
package com.solvodor.eftp.app;

public class Put {
	
	
	public static void main(String[] args) {
		EFTP_APP eftp = new EFTP_APP();
		int openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
		int synPut=0;
		String filePathAndName = "D:/test.txt";
		
		if(openResult>0)
			System.out.println("open successed!");
		else{
			System.out.println("open failed!");
			return;
		}
		
		int count = 0;
		// count++ < 1000 compares before incrementing, so the body runs for count 0 through 999,
		// that is 1000 times.
		while(count++<1000){
			
			if((synPut=eftp.eftp_put(openResult,filePathAndName))==0){
				System.out.println("syn put successed!");
				continue;
			}else if(synPut==-3){
				System.out.println("conn disconnect!");
				eftp.eftp_close(openResult);
				// Reopens with no limit and no pause until a positive key comes back.
				while((openResult = eftp.eftp_open("server", "admin", "admin", "12345678901"))<=0){
					System.out.println("reconnect failed!");
				}
				System.out.println("reconnect successed!");
				if((synPut=eftp.eftp_put(openResult,filePathAndName))==0){
					System.out.println("syn put successed!");
				}else{
					System.out.println("syn put failed!");
				}
				
			}else{
				System.out.println("syn put failed!");
			}
		}
		
		eftp.eftp_close(openResult);
	}
}
