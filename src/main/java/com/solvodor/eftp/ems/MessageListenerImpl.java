/*
 * Acknowledges each incoming message and, depending on the action set beforehand, records whether
 * the expected reply arrived. The flag, respond code and file name are read back through the
 * getters; setAction must be called before messages arrive, since the default empty action matches
 * no branch.
 */
package com.solvodor.eftp.ems;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * listener 监听器
 *
 */
public class MessageListenerImpl implements MessageListener {
	boolean flag = false;
	String action  = "";
	String Respond_code="";
	String fileName = "";
	public void onMessage(Message message) {
		try {
			//ack 
			message.acknowledge();
			if("open".equals(action)){				
				// For open, an Eftp_open value of 2 after trimming sets the flag; the put branch
				// compares Eftp_put without trimming.
				if ("2".equals(message.getStringProperty("Eftp_open").trim())) {
					flag = true;
				} 	
			}else if("put".equals(action)){
				if("2".equals(message.getStringProperty("Eftp_put"))){
					Respond_code = message.getStringProperty("Respond_code");
					flag = true;
				}
			}else if("getNotice".equals(action)){
				// getNotice sets the flag on any message; fileName joins directory and name with
				// no separator, or is empty if either property is missing.
				String dir = message.getStringProperty("File_dir");
				String name = message.getStringProperty("File_name");	
				if (dir!= null&&name!=null){
					fileName = dir+name;
				}else{
					fileName = "";
				}
				flag = true;
			}
		} catch (JMSException e) {
			e.printStackTrace();
		}
		
	}
	public boolean getFlag() {
		return flag;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getRespond_code() {
		return Respond_code;
	}
	public String getFileName() {
		return fileName;
	}
}
