/*
 * Holds one EMS connection factory, connection and session per instance: start builds them from a
 * server URL and credentials, the getters expose them, and end closes them. Callers must call
 * start and check that it returns true before using getConnection or getSession, which return null
 * until a start succeeds.
 */
package com.solvodor.eftp.ems;

import com.tibco.tibjms.TibjmsConnectionFactory;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EMS连接组件实现类
 *
 */
public class EMSComponentImpl implements EMSComponent {
	final Logger logger = LoggerFactory.getLogger(EMSComponentImpl.class);
	//ems连接工厂.
	private TibjmsConnectionFactory EMS_Factory = null;
	//ems连接.
	private Connection EMS_Conn = null;
	//ems-session.
	private Session EMS_Session = null;

	public EMSComponentImpl() {
		EMS_Factory = null;
		EMS_Conn = null;
		EMS_Session = null;
	}

	// 启动.
	@Override
	public boolean start(String url, String uname, String password) {
		
		EMS_Factory = new TibjmsConnectionFactory();
		try {
			EMS_Factory.setServerUrl(url);
		} catch (JMSException e1) {
			// A URL the factory rejects is logged, and start gives up without connecting.
			logger.info("----------ems conning...---------");
			logger.error("JMSException:"+e1.getMessage());
			return false;
		}
		//重试次数
		EMS_Factory.setReconnAttemptCount(2);
		//重试间隔时间（毫秒）
		EMS_Factory.setReconnAttemptDelay(1000);
		try {

			EMS_Conn = EMS_Factory.createConnection(uname, password);
			// The session is non-transacted and uses CLIENT_ACKNOWLEDGE, so a message received
			// through it stays unacknowledged until acknowledge is called on it.
			EMS_Session = EMS_Conn.createSession(false,
					Session.CLIENT_ACKNOWLEDGE);

			return true;
		} catch (JMSException e) {
			logger.info("no conn:" + url);
			e.printStackTrace();
			return false;
		}
		
	}

	//关闭.
	@Override
	public void end() throws JMSException {

		// The closes are nested: the connection is closed and the factory dropped only when a
		// session exists, so after a start whose createSession threw, end closes nothing.
		if (EMS_Session != null) {
			EMS_Session.close();
			if (EMS_Conn != null) {
				EMS_Conn.close();
				if (EMS_Factory != null) {
					EMS_Factory = null;
				}
			}

		}
	}

	// 获取connect.
	@Override
	public Connection getConnection() {

		return EMS_Conn;
	}

	// 获取session.
	@Override
	public Session getSession() {
		return EMS_Session;
	}

	// get factory.
	@Override
	public TibjmsConnectionFactory getFactory() {
		return EMS_Factory;
	}

}
