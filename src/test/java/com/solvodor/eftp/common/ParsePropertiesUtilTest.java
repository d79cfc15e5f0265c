/*
 * Checks that the byhost group, whose hostid is ***, takes 07 from hostlist by this host's
 * upper-cased name, and that nohost, with no matching hostlist entry, gives null.
 */
package com.solvodor.eftp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParsePropertiesUtilTest {

	@Test
	public void hostidIsTakenFromTheHostlistByThisHostsName() {
		assertEquals("01", ParsePropertiesUtil.getUserInfo("server").getHostid());
		assertEquals("07", ParsePropertiesUtil.getUserInfo("byhost").getHostid());
		assertNull(ParsePropertiesUtil.getUserInfo("nohost"));
	}
}
