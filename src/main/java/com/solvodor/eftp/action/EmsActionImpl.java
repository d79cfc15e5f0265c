/*
 * Implements a file-exchange client that talks to a message broker by request and reply over JMS
 * queues. open (or mput) starts the shared component, sends an open request, and on reply stores
 * the connection in conns under a numeric handle. put, remoteGet and agentPut each open a new
 * client-acknowledge session on that stored connection, send an empty text message whose
 * properties carry the request, and wait on a consumer whose selector matches the request's
 * JMSMessageID and a reply flag of '2'. eftp_getNotice and eftp_getMsgPros read from queue serial
 * 3 with no selector. The handle must come from open or mput before these are called; close(int)
 * and close() end connections and drop their conns entries.
 */
package com.solvodor.eftp.action;

import com.solvodor.eftp.common.CopyFileUtil;
import com.solvodor.eftp.common.ParsePropertiesUtil;
import com.solvodor.eftp.ems.EMSComponent;
import com.solvodor.eftp.ems.EMSComponentImpl;
import com.solvodor.eftp.ems.MsgPropertiesInfo;
import com.solvodor.eftp.ems.UserBasicInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @filename EmsActionImpl.java
 * @description EMS中心操作调用类实现
 */
public class EmsActionImpl implements EmsAction {

	/**
	 * open and mput both start this one component and then copy its factory and connection into
	 * conns; every later call reads its connection from conns by handle, not from the component.
	 */
	EMSComponent component = new EMSComponentImpl();// tibco客户端组件

	/**
	 * 保存tibco连接信息
	 */
	Map<Integer, Map<String, Object>> conns = new ConcurrentHashMap<Integer, Map<String, Object>>();
	final Logger logger = LoggerFactory.getLogger(EmsActionImpl.class);// 日志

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
	@Override
	public int open(int eHandleNum, String serverName, String userName,
			String password, String recvSysCode) {
		logger.info("-------------------------open start--------------------------");
		// Stays 0 only when component.start returns false, so 0 means no connection was made; -1
		// is a reply timeout, -3 a JMS failure and -5 the connection limit.
		int eHandleRNum = 0;
		// 获取用户基本配置信息
		UserBasicInfo userInfo = ParsePropertiesUtil.getUserInfo(serverName);

		// The limit is checked before anything is added, so with exactly 100 entries a 101st is
		// still allowed; the fixed -1 entry stored by mput counts towards the total.
		if (conns != null && conns.size() > 100) {// 超100个连接上限
			eHandleRNum = -5;
			return eHandleRNum;
		}
		try {
			if (component.start(userInfo.getServer_url(), userName, password)) {
				
				// A JMS connection delivers nothing to consumers until started, so without this
				// the receive below would always time out.
				component.getConnection().start();//开启连接//NOSONAR
				logger.info("conn ems successful:" + userInfo.getServer_url());

				// 生成消息队列
				String destination = getEftpQueue(userInfo.getSys_code(),
						userInfo.getHostid(), 1);
				// The request and its reply share the queue with serial 1; the selector built
				// after sending is what keeps this call from taking someone else's message.
				Destination dest = component.getSession().createQueue(
						destination);// NOSONAR

				// 创建消息发送者
				MessageProducer sender = component.getSession()
						.createProducer(dest);// NOSONAR

				// 创建请求消息
				Message msgRequest = component.getSession().createTextMessage("");
				// The reply is expected to carry Eftp_open='2' on the same queue, which is what
				// the selector below matches.
				msgRequest.setStringProperty("Eftp_open", "1");// open消息类型
				msgRequest.setStringProperty("Send_sys_code",
						userInfo.getSys_code());// 发送方系统代码

				// 发送消息
				sender.send(msgRequest);
				sender.close();
				logger.info("send msg:" + msgRequest);

				// 设置消息过滤条件并创建接收者
				String selector = "JMSCorrelationID='"
						+ msgRequest.getJMSMessageID() + "' AND Eftp_open='2'";
				// The selector can only be built after send, because the provider assigns
				// JMSMessageID during send; a reply already on the queue before the consumer
				// exists is still received, since queues hold messages until consumed.
				MessageConsumer receiver = component.getSession().createConsumer(
						dest, selector);

				Message msgRecv = null;
				logger.info("start recv msg");
				// receive returns null when the timeout in milliseconds expires; under JMS a
				// timeout of 0 blocks until a message arrives.
				msgRecv = receiver.receive(userInfo.getOpenTimeout());

				// 收到回复报文
				if (msgRecv != null) {
					logger.info("recved msg:" + msgRecv);

					// 将本次连接信息保存
					eHandleRNum = eHandleNum + 1;
					// The handle is the caller's number plus one, e.g. eHandleNum 4 gives handle
					// 5; conns.put replaces any entry already stored under that number.
					Map<String, Object> connsMap = new HashMap<String, Object>();
					connsMap.put("factory", component.getFactory());
					connsMap.put("conn", component.getConnection());
					conns.put(Integer.valueOf(eHandleRNum), connsMap);

					// 删除JMS Broker中的消息
					msgRecv.acknowledge();
				} else {
					logger.info("no recv msg:timeout");
					// On timeout nothing is stored in conns and the component is ended, so the
					// caller gets no usable handle.
					eHandleRNum = -1;
					// 断开连接
					component.end();
				}
				// Reached on both reply and timeout paths, but not after a JMSException.
				receiver.close();
			} else {
				logger.info("conn ems failed!");
				logger.info("serverurl:" + userInfo.getServer_url()
						+ ";username:" + userName + ";");
			}
		} catch (JMSException e) {
			// Any JMS failure, even after the connection was started, ends the component and
			// stores nothing.
			eHandleRNum = -3;
			try {
				// 断开连接
				component.end();
			} catch (JMSException e1) {
				logger.error("disconnect connection error!JMSException:"
						+ e1.getMessage());
			}
			logger.error("JMSException:" + e.getMessage());
		}
		return eHandleRNum;
	}

	/**
	 * @functionName eftp_put
	 * @param eHandleKey
	 * @param key
	 * @param fileName
	 * @param transType
	 * @description 文件发送接口
	 * @return 0|1|-1|-2|-3
	 */
	@Override
	public int put(int eHandleKey, Map<String, String> key, String fileName,
			String transType) {
		logger.info("-------------------------"
				+ ("0".equals(transType) ? "asyn" : "syn")
				+ " put start--------------------------");
		// Every path below overwrites this, with 0 or 1 on a reply, -2 on timeout and -3 on a
		// JMSException.
		int eHandleRNum = -1;
		// 获取用户基本配置信息
		UserBasicInfo userInfo = ParsePropertiesUtil.getUserInfo(key
				.get("serverName"));
		Session assistSession = null;
		// eHandleKey must be a handle currently in conns; an unknown one makes conns.get return
		// null and the resulting NullPointerException leaves the method, as only JMSException is
		// caught.
		try {
			// 新开session
			assistSession = ((Connection) conns.get(
					Integer.valueOf(eHandleKey)).get("conn"))
					.createSession(false, Session.CLIENT_ACKNOWLEDGE);
			logger.info("session:" + assistSession);

			// 生成消息队列
			String destination = getEftpQueue(userInfo.getSys_code(),
					userInfo.getHostid(), 1);
			Destination dest = assistSession.createQueue(destination);// NOSONAR

			// 创建消息发送者
			MessageProducer sender = assistSession.createProducer(dest);// NOSONAR

			// 创建请求消息
			Message msgRequest = assistSession.createTextMessage("");
			// Marks the message as a put request; the matching reply is selected below by
			// Eftp_put='2'.
			msgRequest.setStringProperty("Eftp_put", "1");// put消息类型
			msgRequest.setStringProperty("Send_sys_code", userInfo.getSys_code());// 发送方系统代码
			msgRequest.setStringProperty("Recv_sys_code",
					key.get("recvSysCode"));// 接收方系统代码
			msgRequest.setStringProperty("Msg_type", "1");
			// The regex matches one backslash, so a Windows path such as C:\data\a.txt is sent as
			// C:/data/a.txt.
			msgRequest.setStringProperty("Filename",
					fileName.replaceAll("\\\\", "/"));
			msgRequest.setStringProperty("Syn", transType);
			msgRequest.setStringProperty("hostid", userInfo.getHostid());

			// 发送消息
			sender.send(msgRequest);
			sender.close();
			logger.info("send msg:" + msgRequest);

			// 设置消息过滤条件并创建接收者
			String selector = "JMSCorrelationID='"
					+ msgRequest.getJMSMessageID() + "' AND Eftp_put='2'";
			// The consumer is created in the same session after sending; a reply matched by the
			// selector is held on the queue until then.
			MessageConsumer receiver = assistSession.createConsumer(dest,
					selector);

			// 获取要接收的消息内容
			Message msgRecv = null;
			logger.info("start recv msg");
			// Only the exact string "0" selects the asynchronous timeout; any other value,
			// including null, uses the synchronous put timeout.
			if ("0".equals(transType)) {
				// 异步接收回复报文
				msgRecv = receiver.receive(userInfo.getAsynPutTimeout());
			} else {
				// 同步接收回复报文
				msgRecv = receiver.receive(userInfo.getPutTimeout());
			}

			// 收到回复报文
			if (msgRecv != null) {
				logger.info("recved msg:" + msgRecv);
				String reCodeStr = msgRecv.getStringProperty("re_code");
				// A missing re_code or any value other than "0" is reported as 1, not as an error
				// code.
				if (reCodeStr != null && "0".equals(reCodeStr)) {
					eHandleRNum = 0;
				} else {
					eHandleRNum = 1;
				}

				// 删除JMS Broker中的消息
				msgRecv.acknowledge();
			} else {
				logger.info("no recv msg:timeout");
				eHandleRNum = -2;
			}
			receiver.close();
			assistSession.close();
		} catch (JMSException e) {
			// Closing the session also closes the producer and any consumer it created, so the
			// catch path leaves nothing open in this session.
			eHandleRNum = -3;
			if (assistSession != null) {
				try {
					assistSession.close();
				} catch (JMSException e1) {
					logger.error("session close failed:" + e1.getMessage());
				}
			}

			logger.error("JMSException:" + e.getMessage());
		}

		return eHandleRNum;
	}

	/**
	 * @functionName eftp_getNotice
	 * @param eHandleKey
	 * @param key
	 * @description 获取文件异步准备通知接口
	 * @return 空串|数据名
	 */
	@Override
	public String eftp_getNotice(int eHandleKey, Map<String, String> key) {
		logger.info("-------------------------getNotice start--------------------------");
		// Returned unchanged on timeout, on a JMSException or when the reply has no File_name, so
		// callers get an empty string rather than null.
		String dataName = "";
		Session assistSession = null;
		// 获取用户基本配置信息
		UserBasicInfo userInfo = ParsePropertiesUtil.getUserInfo(key
				.get("serverName"));
		try {
			// 新开session
			assistSession = ((Connection) conns.get(
					Integer.valueOf(eHandleKey)).get("conn"))
					.createSession(false, Session.CLIENT_ACKNOWLEDGE);

			// 生成消息队列
			String destination = getEftpQueue(userInfo.getSys_code(),
					userInfo.getHostid(), 3);
			// Queue serial 3 is read with no selector, so the next message on it is taken whatever
			// it correlates to; eftp_getMsgPros reads the same queue, so a notice acknowledged by
			// one method is not left for the other.
			Destination dest = assistSession.createQueue(destination);// NOSONAR

			// 创建消息接收者
			MessageConsumer receiver = assistSession.createConsumer(dest);

			// 获取要接收的消息内容
			Message msgRecv = null;
			logger.info("start recv msg");
			// Uses the same notice timeout as eftp_getMsgPros.
			msgRecv = receiver.receive(userInfo.getGetNoticeTimeout());

			// 收到回复报文
			if (msgRecv != null) {
				logger.info("recved msg:" + msgRecv);
				String dataNameStr = msgRecv.getStringProperty("File_name");
				if (dataNameStr != null) {
					dataName = dataNameStr;
				}

				// 删除JMS Broker中的消息
				msgRecv.acknowledge();
			} else {
				logger.info("no recv msg:timeout");
			}
			receiver.close();
			assistSession.close();
		} catch (JMSException e) {
			if (assistSession != null) {
				try {
					assistSession.close();
				} catch (JMSException e1) {
					logger.error("session close failed:" + e1.getMessage());
				}
			}

			logger.error("JMSException:" + e.getMessage());
		}

		return dataName == null ? "" : dataName;
	}

	/**
	 * @functionName eftp_getMsgPros
	 * @param eHandleKey
	 * @param key
	 * @description 通知获取文件属性接口
	 * @return null|对象
	 */
	@Override
	public MsgPropertiesInfo eftp_getMsgPros(int eHandleKey,
			Map<String, String> key) {
		logger.info("-------------------------getMsgPros start--------------------------");
		// Stays null on timeout or JMSException; callers must check for null before use.
		MsgPropertiesInfo mpi = null;
		Session assistSession = null;
		// 获取用户基本配置信息
		UserBasicInfo userInfo = ParsePropertiesUtil.getUserInfo(key
				.get("serverName"));
		try {
			// 新开session
			assistSession = ((Connection) conns.get(
					Integer.valueOf(eHandleKey)).get("conn"))
					.createSession(false, Session.CLIENT_ACKNOWLEDGE);

			// 生成消息队列
			String destination = getEftpQueue(userInfo.getSys_code(),
					userInfo.getHostid(), 3);
			Destination dest = assistSession.createQueue(destination);// NOSONAR
			// 创建消息接收者
			MessageConsumer receiver = assistSession.createConsumer(dest);

			// 获取要接收的消息内容
			Message msgRecv = null;
			logger.info("start recv msg");
			msgRecv = receiver.receive(userInfo.getGetNoticeTimeout());

			// 收到回复报文
			if (msgRecv != null) {
				logger.info("recved msg:" + msgRecv);
				// Copies all twenty properties; any property missing from the message is stored as
				// null.
				mpi = getProperties(msgRecv);
				// 删除JMS Broker中的消息
				msgRecv.acknowledge();
			} else {
				logger.info("no recv msg:timeout");
			}
			receiver.close();
			assistSession.close();
		} catch (JMSException e) {
			if (assistSession != null) {
				try {
					assistSession.close();
				} catch (JMSException e1) {
					logger.error("session close failed:" + e1.getMessage());
				}
			}
			logger.error("JMSException:" + e.getMessage());
		}
		return mpi;
	}

	/**
	 * @functionName localGet
	 * @param eHandle
	 * @param sourcePath
	 * @param targetPath
	 * @description 本地文件迁移接口
	 * @return 复制或删除文件的结果
	 */
	@Override
	public int localGet(int eHandle, String sourcePath, String targetPath) {
		logger.info("-------------------------local get start--------------------------");
		// Only targetPath is normalised; sourcePath is used as given for both the source and the
		// target file names.
		targetPath = targetPath.replaceAll("\\\\", "/");
		// 获取EFTP安装路径
		String eftp_location = System.getenv("EFTP_LOCATION");
		logger.info("EFTP_LOCATION path:" + eftp_location);
		eftp_location = eftp_location.replaceAll("\\\\", "/");

		// 源文件
		String realPath = eftp_location + "/" + ".tmp/" + sourcePath;
		File sourcefile = new File(realPath);
		// 目标文件
		File targetfile = null;
		// Adds a slash only when targetPath lacks one, so /data/in and /data/in/ give the same
		// target.
		if (targetPath.endsWith("/")) {
			targetfile = new File(targetPath + sourcePath);
		} else {
			targetfile = new File(targetPath + "/" + sourcePath);
		}
		// 开始copy文件
		logger.info("start copy file:" + sourcePath);
		// The source is deleted only when the copy returns 0; any other copy result is returned as
		// is and the source file is kept.
		int retCopy = CopyFileUtil.copyFile(sourcefile, targetfile);
		if (retCopy == 0) {
			logger.info("copy successful");
			// 开始删除源文件
			logger.info("start delete");
			retCopy = CopyFileUtil.deleteFile(sourcefile);
		}
		return retCopy;
	}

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
	@Override
	public int remoteGet(int eHandleKey, Map<String, String> key, String sendSysCode,
			String sourcePath, String targetPath) {
		logger.info("-------------------------remote get start--------------------------");
		int eHandleRNum = -1;
		// 获取用户基本配置信息
		UserBasicInfo userInfo = ParsePropertiesUtil.getUserInfo(key
				.get("serverName"));
		Session assistSession = null;
		try {
			// 新开session
			assistSession = ((Connection) conns.get(
					Integer.valueOf(eHandleKey)).get("conn"))
					.createSession(false, Session.CLIENT_ACKNOWLEDGE);

			// 生成消息队列
			String destination = getEftpQueue(key.get("recvSysCode"), "000", 1);
			Destination dest = assistSession.createQueue(destination);// NOSONAR

			// 创建消息发送者
			MessageProducer sender = assistSession.createProducer(dest);// NOSONAR

			// 创建请求消息
			Message msgRequest = assistSession.createTextMessage("");
			msgRequest.setStringProperty("Eftp_get", "1");// get消息类型
			// Here the remote side is named as the sender and this system as the receiver, the
			// reverse of put.
			msgRequest.setStringProperty("Send_sys_code", sendSysCode);// 发送方系统代码
			msgRequest.setStringProperty("Recv_sys_code", userInfo.getSys_code());// 接收方系统代码
			msgRequest.setStringProperty("File_name",
					sourcePath.replaceAll("\\\\", "/"));
			msgRequest.setStringProperty("hostid", userInfo.getHostid());

			// 发送消息
			sender.send(msgRequest);
			sender.close();
			logger.info("send msg:" + msgRequest);

			// 生成消息队列
			String destination2 = getEftpQueue(userInfo.getSys_code(),
					userInfo.getHostid(), 1);
			// Unlike put, the reply is read from this system's own serial-1 queue, not from the
			// queue the request was sent to.
			Destination dest2 = assistSession.createQueue(destination2);// NOSONAR

			// 设置消息过滤条件并创建接收者
			String selector = "JMSCorrelationID='"
					+ msgRequest.getJMSMessageID() + "' AND Eftp_get='2'";
			MessageConsumer receiver = assistSession.createConsumer(dest2,
					selector);

			// 获取要接收的消息内容
			Message msgRecv = null;
			logger.info("start recv msg");
			msgRecv = receiver.receive(userInfo.getRemoteGetTimeout());

			// 收到回复报文
			if (msgRecv != null) {
				logger.info("recved msg:" + msgRecv);
				String reCodeStr = msgRecv.getStringProperty("re_code");
				if ("0".equals(reCodeStr)) {
					// localGet moves the file from EFTP_LOCATION/.tmp/sourcePath to targetPath. It
					// receives sourcePath as passed, not the slash-normalised form sent in
					// File_name, and its return code becomes remoteGet's.
					eHandleRNum = localGet(1, sourcePath, targetPath);
				} else {
					// On success the result is localGet's, so 0 means both the copy and the delete
					// returned 0; a non-zero re_code gives 1.
					eHandleRNum = 1;
				}

				// 删除JMS Broker中的消息
				msgRecv.acknowledge();
			} else {
				logger.info("no recv msg:timeout");
				eHandleRNum = -2;
			}

			receiver.close();
			assistSession.close();

		} catch (JMSException e) {
			eHandleRNum = -3;
			if (assistSession != null) {
				try {
					assistSession.close();

				} catch (JMSException e1) {
					logger.error("session close failed:" + e1.getMessage());
				}
			}
			logger.error("JMSException:" + e.getMessage());
		}
		return eHandleRNum;
	}

	/**
	 * @functionName agentPut
	 * @param eHandleKey
	 * @param key
	 * @param msgPropertiesInfo
	 * @param transType
	 * @description 代理文件发送接口
	 * @return 0|1|-1|-2|-3
	 */
	@Override
	public int agentPut(int eHandleKey, Map<String, String> key,
			MsgPropertiesInfo msgPropertiesInfo, String transType) {
		logger.info("-------------------------"
				+ ("0".equals(transType) ? "asyn" : "syn")
				+ " agentPut start--------------------------");
		// Every path below overwrites this, with 0, -1, -2 or -3.
		int eHandleRNum = 1;
		// 获取用户基本配置信息
		UserBasicInfo userInfo = ParsePropertiesUtil.getUserInfo(key
				.get("serverName"));
		Session assistSession = null;
		try {
			// 新开session
			assistSession = ((Connection) conns.get(
					Integer.valueOf(eHandleKey)).get("conn"))
					.createSession(false, Session.CLIENT_ACKNOWLEDGE);

			// 生成消息队列
			String destination = getEftpQueue(userInfo.getSys_code(),
					userInfo.getHostid(), 1);
			Destination dest = assistSession.createQueue(destination);// NOSONAR
			// 创建消息发送者
			MessageProducer sender = assistSession.createProducer(dest);// NOSONAR

			// 创建请求消息
			Message msgRequest = assistSession.createTextMessage("");
			msgRequest.setStringProperty("Eftp_put", "1");// put消息类型
			// setProperties writes onto the same message object and returns it, so Eftp_put set
			// above is kept alongside the twenty copied fields.
			msgRequest = this.setProperties(msgRequest, msgPropertiesInfo);
			// A null or empty sender code from the supplied properties falls back to this system's
			// code, and below a missing receiver code falls back to the key's recvSysCode.
			if (msgRequest.getStringProperty("Send_sys_code") == null
					|| "".equals(msgRequest.getStringProperty("Send_sys_code"))) {
				msgRequest.setStringProperty("Send_sys_code",
						userInfo.getSys_code());// 发送方系统代码
			}
			if (msgRequest.getStringProperty("Recv_sys_code") == null
					|| "".equals(msgRequest.getStringProperty("Recv_sys_code"))) {
				msgRequest.setStringProperty("Recv_sys_code", key.get("recvSysCode"));// 接收方系统代码
			}
			// Directory and name are joined with no separator, so File_dir must end with one:
			// D:\out\ and x.dat give D:/out/x.dat. A null File_dir throws NullPointerException.
			msgRequest.setStringProperty("Filename", msgPropertiesInfo
					.getFile_dir().replaceAll("\\\\", "/")
					+ msgPropertiesInfo.getFile_name());
			msgRequest.setStringProperty("Syn", transType);
			msgRequest.setStringProperty("hostid", userInfo.getHostid());

			// 发送消息
			sender.send(msgRequest);
			sender.close();
			logger.info("send msg:" + msgRequest);

			// 设置消息过滤条件并创建接收者
			String selector = "JMSCorrelationID='"
					+ msgRequest.getJMSMessageID() + "' AND Eftp_put='2'";
			MessageConsumer receiver = assistSession.createConsumer(dest,
					selector);

			// 获取要接收的消息内容
			Message msgRecv = null;
			logger.info("start recv msg");
			if ("0".equals(transType)) {
				msgRecv = receiver.receive(userInfo.getAsynPutTimeout());
			} else {
				msgRecv = receiver.receive(userInfo.getPutTimeout());
			}

			// 收到回复报文
			if (msgRecv != null) {
				logger.info("recved msg:" + msgRecv);
				String reCodeStr = msgRecv.getStringProperty("re_code");
				// Unlike put, a failing or missing re_code gives -1 here rather than 1.
				if (reCodeStr != null && "0".equals(reCodeStr)) {
					eHandleRNum = 0;
				} else {
					eHandleRNum = -1;
				}

				// 删除JMS Broker中的消息
				msgRecv.acknowledge();
			} else {
				logger.info("no recv msg:timeout");
				eHandleRNum = -2;
			}
			receiver.close();
			assistSession.close();
		} catch (JMSException e) {
			eHandleRNum = -3;
			if (assistSession != null) {
				try {
					assistSession.close();
				} catch (JMSException e1) {
					logger.error("session close failed:" + e1.getMessage());
				}
			}
			logger.error("JMSException:" + e.getMessage());
		}

		return eHandleRNum;
	}

	/**
	 * setProperties方法描述：set消息属性
	 * 
	 * @param message
	 *            消息
	 * @param initPropertiesInfo
	 *            消息属性
	 * @return 设置属性后的消息
	 */
	private Message setProperties(Message message,
			MsgPropertiesInfo initPropertiesInfo) throws JMSException {
		// 消息类型
		message.setStringProperty("Msg_type", initPropertiesInfo.getMsg_type());
		// 压缩标志
		message.setStringProperty("Com_flag", initPropertiesInfo.getCom_flag());
		// 加密标志
		message.setStringProperty("Enc_flag", initPropertiesInfo.getEnc_flag());
		// 日期
		message.setStringProperty("Date", initPropertiesInfo.getDateStr());
		// 时间
		message.setStringProperty("Time", initPropertiesInfo.getTimeStr());
		// 发送方系统代码
		message.setStringProperty("Send_sys_code",
				initPropertiesInfo.getSend_sys_code());
		// 数据名
		message.setStringProperty("Data_name", initPropertiesInfo.getData_name());
		// 文件名
		message.setStringProperty("File_name", initPropertiesInfo.getFile_name());
		// 汉字类型
		message.setStringProperty("Han_type", initPropertiesInfo.getHan_type());
		// 批次号
		message.setStringProperty("File_batch_no",
				initPropertiesInfo.getFile_batch_no());
		// 文件序号
		message.setStringProperty("File_no", initPropertiesInfo.getFile_no());
		// 总文件数
		message.setStringProperty("File_num", initPropertiesInfo.getFile_num());
		// 文件路径
		message.setStringProperty("File_dir", initPropertiesInfo.getFile_dir());
		// 数据包大小
		message.setStringProperty("File_len", initPropertiesInfo.getFile_len());
		// 校验方式
		message.setStringProperty("Veri_flag", initPropertiesInfo.getVeri_flag());
		// 校验方法
		message.setStringProperty("Veri_type", initPropertiesInfo.getVeri_type());
		// 校验码
		message.setStringProperty("Veri_code", initPropertiesInfo.getVeri_code());
		// 接收方系统代码
		message.setStringProperty("Recv_sys_code",
				initPropertiesInfo.getRecv_sys_code());
		// 补发标示
		message.setStringProperty("Resend_flag",
				initPropertiesInfo.getResend_flag());
		// 应答码
		message.setStringProperty("Respond_code",
				initPropertiesInfo.getRespond_code());

		// The message passed in has been changed in place; the return value is that same instance.
		return message;
	}

	/**
	 * getProperties方法描述：get消息属性
	 * 
	 * @param message
	 *            消息
	 * @return 消息属性
	 */
	private MsgPropertiesInfo getProperties(Message message)
			throws JMSException {
		// A new object is built on each call, and a property missing from the message is set to
		// null, as getStringProperty returns null for it.
		MsgPropertiesInfo msgPropertiesInfo = new MsgPropertiesInfo();
		// 消息类型
		msgPropertiesInfo.setMsg_type(message.getStringProperty("Msg_type"));
		// 压缩标志
		msgPropertiesInfo.setCom_flag(message.getStringProperty("Com_flag"));
		// 加密标志
		msgPropertiesInfo.setEnc_flag(message.getStringProperty("Enc_flag"));
		// 日期
		msgPropertiesInfo.setDateStr(message.getStringProperty("Date"));
		// 时间
		msgPropertiesInfo.setTimeStr(message.getStringProperty("Time"));
		// 发送方系统代码
		msgPropertiesInfo.setSend_sys_code(message
				.getStringProperty("Send_sys_code"));
		// 数据名
		msgPropertiesInfo
				.setData_name(message.getStringProperty("Data_name"));
		// 文件名
		msgPropertiesInfo
				.setFile_name(message.getStringProperty("File_name"));
		// 汉字类型
		msgPropertiesInfo.setHan_type(message.getStringProperty("Han_type"));
		// 批次号
		msgPropertiesInfo.setFile_batch_no(message
				.getStringProperty("File_batch_no"));
		// 文件序号
		msgPropertiesInfo.setFile_no(message.getStringProperty("File_no"));
		// 总文件数
		msgPropertiesInfo.setFile_num(message.getStringProperty("File_num"));
		// 文件路径
		msgPropertiesInfo.setFile_dir(message.getStringProperty("File_dir"));
		// 数据包大小
		msgPropertiesInfo.setFile_len(message.getStringProperty("File_len"));
		// 校验方式
		msgPropertiesInfo.setVeri_flag(message.getStringProperty("Veri_flag"));
		// 校验方法
		msgPropertiesInfo.setVeri_type(message.getStringProperty("Veri_type"));
		// 校验码
		msgPropertiesInfo.setVeri_code(message.getStringProperty("Veri_code"));
		// 接收方系统代码
		msgPropertiesInfo.setRecv_sys_code(message
				.getStringProperty("Recv_sys_code"));
		// 补发标示
		msgPropertiesInfo.setResend_flag(message
				.getStringProperty("Resend_flag"));
		// 应答码
		msgPropertiesInfo.setRespond_code(message
				.getStringProperty("Respond_code"));

		return msgPropertiesInfo;
	}

	/**
	 * @functionName close
	 * @param eHandle
	 * @description 连接关闭接口
	 * @return 0
	 */
	@Override
	public int close(int eHandle) {
		// An unknown handle is a no-op; the entry is removed even when closing fails, and the
		// result of endConn is not passed on, so 0 is returned in every case.
		Map<String, Object> connMap = conns.get(Integer
				.valueOf(eHandle));
		if (connMap != null && !connMap.isEmpty()) {
			endConn(connMap);
		}
		conns.remove(Integer.valueOf(eHandle));
		return 0;
	}

	/**
	 * endConn方法描述：关闭指定连接
	 */
	private int endConn(Map<String, Object> connMap) {
		// Only the stored connection is closed; closing a JMS connection also closes the sessions
		// created on it. Returns -1 after logging when close throws.
		Connection connection = (Connection) connMap
				.get("conn");
		try {
			// 关闭连接
			if (connection != null) {
				connection.close();
			}
			return 0;
		} catch (JMSException e) {
			logger.error("disconnect connection error!JMSException:"
					+ e.getMessage());
			return -1;
		}
	}

	/**
	 * @functionName close
	 * @description 全关闭接口
	 * @return 0
	 */
	@Override
	public int close() {
		// Each stored connection is ended in turn; a failure in one is logged by endConn and does
		// not stop the rest, and the map is cleared afterwards.
		Set<Map.Entry<Integer, Map<String, Object>>> set = conns.entrySet();
		for (Iterator<Map.Entry<Integer, Map<String, Object>>> it = set
				.iterator(); it.hasNext();) {
			Map.Entry<Integer, Map<String, Object>> entry = it.next();
			Map<String, Object> connMap = entry.getValue();
			endConn(connMap);

		}
		conns.clear();
		return 0;
	}

	/**
	 * @functionName getEftpQueue
	 * @param sysCode
	 * @param hostid
	 * @param qcSerialNumber
	 * @description 获取中心交换平台tibco队列描述
	 * @return 队列描述
	 */
	private String getEftpQueue(String sysCode, String hostid,
			int qcSerialNumber) {
		// Built by plain concatenation, e.g. sysCode SYS, hostid 12 and serial 1 give
		// QM.SYS.01.EFTP.12001.
		return "QM." + sysCode + ".01" + ".EFTP." + hostid + "00"
				+ qcSerialNumber;
	}

	/**
	 * @functionName mput
	 * @param key
	 * @param dirName
	 * @description 多文件发送接口
	 * @return 0|1|2|-1|-3
	 */
	@Override
	public int mput(Map<String, String> key, String dirName) {
		// Returned when the component fails to start; a JMSException gives -3, otherwise the
		// result of mputSend is returned.
		int ret = -1;
		// 获取用户基本配置信息
		UserBasicInfo userInfo = ParsePropertiesUtil.getUserInfo(key
				.get("serverName"));

		// 建立ems连接
		try {
			// Unlike open, no open request is exchanged here; the connection is used as soon as it
			// starts.
			if (component.start(userInfo.getServer_url(), key.get("userName"),
					key.get("password"))) {
				// 执行连接
				component.getConnection().start();
				logger.info("conn ems successful:" + userInfo.getServer_url());

				// 保存本次链接信息
				Map<String, Object> connsMap = new HashMap<String, Object>();
				connsMap.put("factory", component.getFactory());
				connsMap.put("conn", component.getConnection());
				// mput always stores under the fixed key -1, so a later mput replaces the previous
				// entry and ends its connection. The connection stays in conns until close is called.
				Map<String, Object> lastConnsMap = conns.put(Integer.valueOf(-1), connsMap);
				if (lastConnsMap != null) {
					endConn(lastConnsMap);
				}
				// mputSend passes -1 as the handle, so each put it makes looks up the entry stored
				// just above.
				ret = mputSend(dirName, key, -1);
			} else {
				logger.info("conn ems failed!");
				ret = -1;
				logger.info("serverurl:" + userInfo.getServer_url()
						+ ";username:" + key.get("userName") + ";");
			}
		} catch (JMSException e) {
			logger.error("JMSException:" + e.getMessage());
			ret = -3;
		}
		return ret;
	}

	/**
	 * mputSend 方法描述：递归发送目录下的全部文件
	 * 
	 * @param fileName
	 *            目录路径
	 * @param key
	 *            连接参数
	 * @param serNum
	 *            连接编号
	 * @return 0|1|2
	 */
	public int mputSend(String fileName, Map<String, String> key, int serNum) {
		// Returns 1 when the path is not a directory, 2 when listFiles returns null, and otherwise
		// 0; the results of each put and of each nested call are not checked.
		File file = new File(fileName);
		File[] tempFile = null;
		String tempName = null;
		if (file.isDirectory()) {
			tempFile = file.listFiles();
			if (tempFile == null) {
				logger.error(fileName + "is a null directory!");
				return 2;
			}
			for (int i = 0; i < tempFile.length; i++) {
				// Walks depth first in whatever order listFiles gives, sending files one at a
				// time.
				if (tempFile[i].isDirectory()) {
					// 若是文件夹 则递归调用
					mputSend(tempFile[i].getAbsolutePath(), key, serNum);
				} else {
					// 若不是文件夹 则异步发送该文件
					tempName = tempFile[i].getAbsolutePath();
					System.out.println("---" + tempName);
					// Every file is sent asynchronously ("0"), so each call waits up to the
					// asynchronous put timeout before the next file starts.
					put(serNum, key, tempName, "0");
				}
			}
			return 0;
		} else {
			logger.error(fileName + "is not a directory or is not exited!");
			return 1;// 所传文件夹不存在或不能打开
		}
	}
}
