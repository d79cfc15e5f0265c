/*
 * Stand-in for the EMS server and the central exchange, which can't be had here: an embedded,
 * non-persistent ActiveMQ broker on server.server_url of eftp_app_conf, and a consumer that answers
 * the open, put and remote get requests of EmsActionImpl from the files on this machine. A put copies
 * the file into $EFTP_LOCATION/.tmp and sends the receiver a notice; a remote get copies
 * <store>/<Send_sys_code>/<File_name> there.
 */
package com.solvodor.eftp.centre;

import com.solvodor.eftp.common.CopyFileUtil;
import com.solvodor.eftp.common.ParsePropertiesUtil;

import java.io.File;
import java.util.Enumeration;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class EftpCentre implements MessageListener {
	private final File store;
	private final File tmp = new File(System.getenv("EFTP_LOCATION"), ".tmp").getAbsoluteFile();
	private BrokerService broker;
	private Connection conn;
	private Session session;
	private MessageProducer producer;

	/**
	 * args[0]: the store folder of remote get, "store" when absent.
	 */
	public static void main(String[] args) throws Exception {
		EftpCentre centre = new EftpCentre(new File(args.length > 0 ? args[0] : "store"));
		centre.start();
		System.out.println("eftp centre started");
		centre.broker.waitUntilStopped();
	}

	public EftpCentre(File store) {
		this.store = store;
	}

	public void start() throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(ParsePropertiesUtil.getUserInfo("server").getServer_url());
		broker.start();
		conn = new ActiveMQConnectionFactory(broker.getVmConnectorURI()).createConnection();
		session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
		producer = session.createProducer(null);
		session.createConsumer(session.createQueue("QM.>"),
				"Eftp_open='1' OR Eftp_put='1' OR Eftp_get='1'").setMessageListener(this);
		conn.start();
	}

	public void stop() throws Exception {
		conn.close();
		broker.stop();
		broker.waitUntilStopped();
	}

	@Override
	public void onMessage(Message request) {
		try {
			Message reply = session.createTextMessage("");
			reply.setJMSCorrelationID(request.getJMSMessageID());
			if ("1".equals(request.getStringProperty("Eftp_open"))) {
				reply.setStringProperty("Eftp_open", "2");
				producer.send(request.getJMSDestination(), reply);
			} else if ("1".equals(request.getStringProperty("Eftp_put"))) {
				reply.setStringProperty("Eftp_put", "2");
				reply.setStringProperty("re_code", put(request));
				producer.send(request.getJMSDestination(), reply);
			} else {
				String fileName = request.getStringProperty("File_name");
				File file = new File(new File(store, request.getStringProperty("Send_sys_code")), fileName);
				reply.setStringProperty("Eftp_get", "2");
				reply.setStringProperty("re_code", copyToTmp(file, fileName) ? "0" : "1");
				producer.send(queue(request.getStringProperty("Recv_sys_code"),
						request.getStringProperty("hostid"), 1), reply);
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	private String put(Message request) throws JMSException {
		File file = new File(request.getStringProperty("Filename"));
		if (!copyToTmp(file, file.getName())) {
			return "1";
		}
		Message notice = session.createTextMessage("");
		for (Enumeration<?> names = request.getPropertyNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			if (!"Eftp_put".equals(name)) {
				notice.setObjectProperty(name, request.getObjectProperty(name));
			}
		}
		notice.setStringProperty("File_name", file.getName());
		notice.setStringProperty("File_dir", tmp.getPath() + File.separator);
		producer.send(queue(request.getStringProperty("Recv_sys_code"),
				request.getStringProperty("hostid"), 3), notice);
		return "0";
	}

	private boolean copyToTmp(File file, String name) {
		return CopyFileUtil.copyFile(file, new File(tmp, name)) == 0;
	}

	private javax.jms.Queue queue(String sysCode, String hostid, int qcSerialNumber) throws JMSException {
		return session.createQueue("QM." + sysCode + ".01.EFTP." + hostid + "00" + qcSerialNumber);
	}
}
