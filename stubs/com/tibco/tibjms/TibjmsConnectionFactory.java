/*
 * Stand-in for TIBCO EMS's connection factory, whose client no registry serves. It hands the work
 * to ActiveMQ Classic: the server URL (one or a comma-separated list) is reached through ActiveMQ's
 * failover transport, with the reconnect count and delay given here.
 */
package com.tibco.tibjms;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.thread.TaskRunnerFactory;

public class TibjmsConnectionFactory extends ActiveMQConnectionFactory {
	private String serverUrl;
	private int reconnAttemptCount;
	private int reconnAttemptDelay;

	public void setServerUrl(String serverUrl) throws JMSException {
		this.serverUrl = serverUrl;
	}

	public void setReconnAttemptCount(int reconnAttemptCount) {
		this.reconnAttemptCount = reconnAttemptCount;
	}

	public void setReconnAttemptDelay(int reconnAttemptDelay) {
		this.reconnAttemptDelay = reconnAttemptDelay;
	}

	@Override
	public Connection createConnection(String userName, String password) throws JMSException {
		// The first connect is tried once; a lost connection is tried again reconnAttemptCount times.
		// The client's threads are daemons, so an open connection doesn't keep a program alive.
		setBrokerURL("failover:(" + serverUrl + ")?startupMaxReconnectAttempts=0&maxReconnectAttempts="
				+ reconnAttemptCount + "&initialReconnectDelay=" + reconnAttemptDelay
				+ "&useExponentialBackOff=false&nested.daemon=true");
		setSessionTaskRunner(new TaskRunnerFactory("ActiveMQ Session Task", Thread.NORM_PRIORITY, true, 1000, false));
		return super.createConnection(userName, password);
	}
}
