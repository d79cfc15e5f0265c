package com.solvodor.eftp.action;

import com.solvodor.eftp.ems.MsgPropertiesInfo;

import java.util.Map;

/**
 * @filename EmsAction.java
 * @description EMS中心操作调用类接口
 */
public interface EmsAction {
	/**
	 * @functionName eftp_open
	 * @param eHandleNum
	 * @param serverName
	 * @param userName
	 * @param password
	 * @param recvSysCode
	 * @description 用户登录中心接口
	 * @return eHandeNum
	 */
	public int open(int eHandleNum, String serverName, String userName,
			String password, String recvSysCode);

	/**
	 * @functionName eftp_put
	 * @param eHandleKey
	 * @param key
	 * @param fileName
	 * @param transType
	 * @description 文件发送接口
	 * @return 0|1|-1|-2|-3
	 */
	public int put(int eHandleKey, Map<String, String> key, String fileName,
			String transType);

	/**
	 * @functionName eftp_mput
	 * @param key
	 * @param dirName
	 * @description 多文件发送接口
	 * @return 0|1|2|-1|-3
	 */
	public int mput(Map<String, String> key, String dirName);

	/**
	 * @functionName eftp_getNotice
	 * @param eHandleKey
	 * @param key
	 * @description 获取文件异步准备通知接口
	 * @return 空串|数据名
	 */
	public String eftp_getNotice(int eHandleKey, Map<String, String> key);

	/**
	 * @functionName localGet
	 * @param eHandle
	 * @param sourcePath
	 * @param targetPath
	 * @description 本地文件迁移接口
	 * @return 复制或删除文件的结果
	 */
	public int localGet(int eHandle, String sourcePath, String targetPath);

	/**
	 * @functionName remoteGet
	 * @param eHandleKey
	 * @param key
	 * @param sendSysCode
	 * @param sourcePath
	 * @param targetPath
	 * @description 远程文件获取接口
	 * @return 0|1|-1|-2|-3
	 */
	public int remoteGet(int eHandleKey, Map<String, String> key, String sendSysCode,
			String sourcePath, String targetPath);

	/**
	 * @functionName close
	 * @param eHandle
	 * @description 连接关闭接口
	 * @return 0
	 */
	public int close(int eHandle);

	/**
	 * @functionName close
	 * @description 全关闭接口
	 * @return 0
	 */
	public int close();

	/**
	 * @functionName agentPut
	 * @param eHandleKey
	 * @param key
	 * @param propertiesInfo
	 * @param transType
	 * @description 代理文件发送接口
	 * @return 0|1|-1|-2|-3
	 */
	public int agentPut(int eHandleKey, Map<String, String> key,
			MsgPropertiesInfo propertiesInfo, String transType);

	/**
	 * @functionName eftp_getMsgPros
	 * @param eHandleKey
	 * @param key
	 * @description 通知获取文件属性接口
	 * @return null|对象
	 */
	public MsgPropertiesInfo eftp_getMsgPros(int eHandleKey,
			Map<String, String> key);
}
