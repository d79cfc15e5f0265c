/*
 * Runs several threads against one shared static EFTP_APP; each thread opens its own handle, puts
 * one numbered test file synchronously and closes that handle.
 */
package com.solvodor.eftp.app;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class EftpMulity implements Runnable {
	/**
	 * getAndIncrement gives each thread a distinct number, so three threads get 1, 2 and 3 in
	 * arrival order.
	 */
	static AtomicInteger fileNameNo = new AtomicInteger(1);
	static EFTP_APP eftp = new EFTP_APP();

	/**
	 * Starts three threads at once, each putting the next D:/testThread/test(N).txt.
	 */
	public static void main(String[] args) {
		for (int n = 0; n < 3; n++) {
			new Thread(new EftpMulity()).start();
		}
	}

	public void run() {
		int openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
		System.out.println("--------------openResult:"+openResult);
		try{
		
		if(openResult>0){
			System.out.println("open successed!");
			
			if(eftp.eftp_put(openResult, "D:/testThread/test("+fileNameNo.getAndIncrement()+").txt")==0){
				System.out.println("put successed!");
			}else{
				System.out.println("put failed!");
			}
		} else
			System.out.println("open failed!");
		} catch(Exception e){
			e.printStackTrace();
		}
		// Runs after the try/catch in every thread, even when open returned a non-positive value.
		eftp.eftp_close(openResult);
		System.out.println(new Date());
	}

}
