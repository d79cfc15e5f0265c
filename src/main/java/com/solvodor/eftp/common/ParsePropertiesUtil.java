/*
 * Builds a UserBasicInfo from the eftp_app_conf resource bundle, reading every value under keys
 * that start with the given config key. The hostid is taken literally, unless it is configured as
 * ***, in which case it is looked up in a host list by the local host name from GetHostNameUtil.
 */
package com.solvodor.eftp.common;

import com.solvodor.eftp.ems.UserBasicInfo;

import java.util.ResourceBundle;

/**
 * 解析配置文件工具类
 *
 */
public class ParsePropertiesUtil {
	
	/**
	 * 解析配置文件eftp_app_conf
	 * 获得用户的基本配置信息
	 * @param configKey		数据与配置文件key相对应的前缀
	 * @return		包含基本配置信息的实体类，无法确定hostid时返回null
	 */
	public static  UserBasicInfo getUserInfo(String configKey){
		// A missing key makes getString throw MissingResourceException, and a non-numeric timeout
		// makes Long.parseLong throw NumberFormatException; neither is caught here.
		ResourceBundle rb = ResourceBundle.getBundle("eftp_app_conf");
		UserBasicInfo userBasicInfo = new UserBasicInfo();
		userBasicInfo.setServer_url(rb.getString(configKey+".server_url"));
		userBasicInfo.setSys_code(rb.getString(configKey+".sys_code"));
		userBasicInfo.setOpenTimeout(Long.parseLong(rb.getString(configKey+".open_timeout")));
		userBasicInfo.setPutTimeout(Long.parseLong(rb.getString(configKey+".put_timeout")));
		userBasicInfo.setAsynPutTimeout(Long.parseLong(rb.getString(configKey+".asyn_put_timeout")));
		userBasicInfo.setGetNoticeTimeout(Long.parseLong(rb.getString(configKey+".get_Notice_timeout")));
		userBasicInfo.setRemoteGetTimeout(Long.parseLong(rb.getString(configKey+".remote_get_timeout")));
		//配置文件中配置了hostid为***，从配置文件中取出主机名和hostid对应关系，按本机主机名获得hostid
		String hostId = rb.getString(configKey+".hostid");
		if("***".equals(hostId.trim())){
			//从eftp_app_conf的hostlist获取ems的hostname和hostid信息
			String hostList = rb.getString(configKey+".hostlist");
			// Each entry has the form name:id; for hostlist app01:H1;APP02:H2 on host app02, the
			// case-insensitive compare matches the second entry and sets hostid H2.
			String[] hostArray = hostList.split(";");
			String hostName = GetHostNameUtil.getHostName();
			if(hostName==null){
				return null;
			}else{
				//遍历hostArray获取对应主机名hostid
				for(int i=0;i<hostArray.length;i++){
					String hostname = hostArray[i].split(":")[0];
					String hostid = hostArray[i].split(":")[1];
					//忽略大小写
					if(hostName.toLowerCase().equals(hostname.toLowerCase())){
						userBasicInfo.setHostid(hostid);
						break;
					}
				}
				String checkHostId = userBasicInfo.getHostid();
				// If no entry matched, hostid is still null, so the caller gets null rather than
				// settings without a host id.
				if(checkHostId==null||"".equals(checkHostId)){
					return null;
				}		
			}
		}else{
			userBasicInfo.setHostid(rb.getString(configKey+".hostid"));
		}
		return userBasicInfo;
	}
	

}
