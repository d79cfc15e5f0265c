package com.solvodor.eftp.ems;

import com.tibco.tibjms.TibjmsConnectionFactory;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;

/**
 * EMS连接组件
 *
 */
public interface EMSComponent {
	/**
	 * 创建连接和会话，成功返回true。
	 */
	boolean start(String url,String uname,String password);

	/**
	 * 关闭连接。
	 * @throws JMSException 
	 */
	void end() throws JMSException;
	
	/**
	 * Server connection factory
	 */
	TibjmsConnectionFactory getFactory();
	
	/**
	 *server connect. 
	 */
	Connection getConnection();
	
	/**
	 * Server session
	 */
	Session getSession();
}
