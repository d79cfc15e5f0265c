/*
 * Resolves the local machine's host name through InetAddress.getLocalHost; when the local host
 * cannot be resolved it prints the stack trace and returns null instead of throwing.
 */
package com.solvodor.eftp.common;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 获取主机域名工具类
 *
 */
public class GetHostNameUtil {
	
	
	/**
     * 获取主机名
     * @return	string	主机名，获取失败时返回null
     */
    public static String getHostName() {
    	String hostname ;
    	 try {
             InetAddress address = InetAddress.getLocalHost();
             hostname = address.getHostName();
             return hostname;
         }
         catch (UnknownHostException e) {           
             e.printStackTrace();
             return null;
         }

    }

	

}
