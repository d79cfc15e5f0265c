/*
 * Wraps an EmsAction behind a handle-based API. eftp_open asks the action to connect and, on a
 * positive result, records the server name, user, password and receiving system code under that
 * result as key. Put, mput, notice, message-property and remote-get calls look these parameters up
 * by key and pass them to the action, while eftp_get passes only the key. eftp_close drops one key
 * or all of them and tells the action to close. A caller must open first and use the returned key
 * in every later call.
 */
package com.solvodor.eftp.app;

import com.solvodor.eftp.action.EmsAction;
import com.solvodor.eftp.action.EmsActionImpl;
import com.solvodor.eftp.ems.MsgPropertiesInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * eftp应用程序接口类
 */
public class EFTP_APP {
	/**
	 * Static, so all EFTP_APP instances share this count; it rises only when an open succeeds.
	 */
	static int eHandleNum = 0;
	/**
	 * Maps the handle key returned by open to that connection's parameters; only eftp_open is
	 * synchronized, so the map is a concurrent one that the other methods read and change safely.
	 */
	Map<Integer, Map<String, String>> eHandles = new ConcurrentHashMap<Integer, Map<String, String>>();
	/**
	 * Every public operation below delegates to this single action object.
	 */
	EmsAction emsAction = new EmsActionImpl();
	final Logger logger = LoggerFactory.getLogger(EFTP_APP.class);
	
	public EFTP_APP(){
		logger.info("-------------------------eftp version:2.1.0--------------------------");
	}
	
	public static void main(String[] args) {
		EFTP_APP eftp = new EFTP_APP();
		
		int openResult = eftp.eftp_open("server", "admin", "admin", "12345678901");
		if(openResult>0){
			System.out.println("open successed!");
			
			//发送空文件
			int putResult = eftp.eftp_put(openResult,"D:/null.txt");
			System.out.println("putResult:"+putResult);
			
			if(putResult==0){
				System.out.println("put successed!");
				
				// An empty string is taken as "no notice", so the get is only tried for a
				// non-empty name.
				String fileName = eftp.eftp_getNotice(openResult);
				System.out.println(fileName);
				if(!"".equals(fileName)){
					System.out.println("get notice successed!");
					
					if(eftp.eftp_get(openResult,fileName,"G:/")==0){
						System.out.println("get successed!");
					}else{
						System.out.println("get failed!");
					}
				}else{
					System.out.println("get notice failed!");
				}
			}else{
				System.out.println("put failed!");
			}
		}else{
			System.out.println("open failed!");
		}
		
		// The no-argument close is used here, so it runs whether or not the open succeeded.
		if(eftp.eftp_close()==0){
			System.out.println("close successed!");
		}else{
			System.out.println("close failed!");
		}
	}
	/**
	 * function:建立连接
	 * param:server
	 * 
	 * 
	 * **/
	public synchronized int eftp_open(String server_name, String userName, String passwd, String recv_sys_code){
		// The counter eHandleNum is passed before it is incremented; the handle key is the
		// returned result, not eHandleNum.
		int result = emsAction.open(eHandleNum,server_name, userName, passwd, recv_sys_code);
		// Only a positive result counts as success; zero or a negative value stores nothing and is
		// returned to the caller as is.
		if(result>0){
			eHandleNum++;
			Map<String, String> eHandle = new HashMap<String, String>();
			eHandle.put("serverName", server_name);
			eHandle.put("userName", userName);
			eHandle.put("password", passwd);
			eHandle.put("recvSysCode", recv_sys_code);
			eHandles.put(Integer.valueOf(result), eHandle);
		}
		return result;
	}
	
	/**
	 * 异步发送文件
	 * param：file_name 发送的文件名（带路径的文件名）
	 */
	public int eftp_asyn_put(int eHandleKey, String file_name){
		// An unknown or already closed key gives null from the map, and that null is passed on to
		// the action unchanged.
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		return emsAction.put(eHandleKey,eHandle,file_name,"0");
	}
	
	/**
	 * The MsgPropertiesInfo overloads go through agentPut instead of put; the trailing "0" marks
	 * asynchronous and eftp_put passes "1".
	 */
	public int eftp_asyn_put(int eHandleKey, MsgPropertiesInfo msgInfo){
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		return emsAction.agentPut(eHandleKey,eHandle,msgInfo,"0");
	}
	
	/**
	 * 同步发送文件
	 * param：file_name 发送的文件名（带路径的文件名）
	 */
	public int eftp_put(int eHandleKey, String file_name){
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		return emsAction.put(eHandleKey,eHandle,file_name,"1");
	}
	public int eftp_put(int eHandleKey, MsgPropertiesInfo msgInfo){
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		return emsAction.agentPut(eHandleKey,eHandle,msgInfo,"1");
	}
	
	
	public int eftp_mput(int eHandleKey, String dir_name){
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		// Only the stored connection parameters reach mput; the handle key itself is not passed.
		return emsAction.mput(eHandle,dir_name);
	}
	
	
	/**
	 * 获取通知，返回发送过来的文件名
	 */
	public String eftp_getNotice(int eHandleKey){
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		return emsAction.eftp_getNotice(eHandleKey,eHandle);
	}
	
	//返回msg的properties
	public MsgPropertiesInfo eftp_getMsgPros(int eHandleKey){
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		return emsAction.eftp_getMsgPros(eHandleKey,eHandle);
	}
	
	/**
	 * function: get file from eftp
	 * @param file_name, recv_dir
	 * **/
	public int eftp_get(int eHandleKey, String file_name, String recv_dir){
		// No eHandles lookup is done here; the action receives just the key, the file name and the
		// target directory.
		return emsAction.localGet(eHandleKey,file_name,recv_dir);
	}
	
	public int eftp_remote_get(int eHandleKey, String send_sys_code, String file_name, String recv_dir){
		Map<String, String> eHandle = eHandles.get(Integer.valueOf(eHandleKey));
		return emsAction.remoteGet(eHandleKey,eHandle,send_sys_code,file_name,recv_dir);
	}
	
	
	
	
	/**
	 * function:断开连接
	 * **/
	public int eftp_close(int eHandleKey){
		// The map entry is removed before the action is closed, and 0 is returned regardless of
		// what close does.
		eHandles.remove(Integer.valueOf(eHandleKey));
		emsAction.close(eHandleKey);
		return 0;	
	}
	
	public int eftp_close(){
		// Drops every handle of this instance; the static counter eHandleNum is not reset.
		eHandles.clear();
		emsAction.close();
		return 0;	
	}
}
