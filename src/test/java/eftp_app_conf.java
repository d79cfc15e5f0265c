import com.solvodor.eftp.common.GetHostNameUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ListResourceBundle;
import java.util.Properties;

/**
 * The settings in the tests: the shipped eftp_app_conf.properties, with its "server" group copied
 * under more names whose hostid or server_url differ. As a class it is found before the file.
 */
public class eftp_app_conf extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		Properties settings = new Properties();
		try (InputStream in = eftp_app_conf.class.getResourceAsStream("/eftp_app_conf.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String key : settings.stringPropertyNames()) {
			for (String group : new String[] { "byhost", "nohost", "silent" }) {
				settings.setProperty(key.replace("server.", group + "."), settings.getProperty(key));
			}
		}
		settings.setProperty("byhost.hostid", "***");
		settings.setProperty("byhost.hostlist", "otherhost:02;" + GetHostNameUtil.getHostName().toUpperCase() + ":07");
		settings.setProperty("nohost.hostid", "***");
		settings.setProperty("nohost.hostlist", "otherhost:02");
		settings.setProperty("silent.server_url", "tcp://localhost:7223");
		return settings.entrySet().stream().map(e -> new Object[] { e.getKey(), e.getValue() }).toArray(Object[][]::new);
	}
}
