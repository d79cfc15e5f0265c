/*
 * Drives one shared EFTP_APP against the EftpCentre started once for the class, and checks return
 * codes and where files land: TMP, the requested local folders, or the centre's store. The single
 * static instance and the centre's notice queues are shared by all tests, and JUnit does not
 * promise declaration order. So each test that causes a notice for OWN must read that notice
 * itself, or a later test would read a stray one. The broker's client count is used to see how
 * many connections stay open. Relative paths resolve against the working directory.
 */
package com.solvodor.eftp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvodor.eftp.centre.EftpCentre;
import com.solvodor.eftp.ems.EMSComponent;
import com.solvodor.eftp.ems.EMSComponentImpl;
import com.solvodor.eftp.ems.MessageListenerImpl;
import com.solvodor.eftp.ems.MsgPropertiesInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.BrokerService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs EFTP_APP against the stand-in centre of stubs/. Puts that notify this system (12345678901)
 * read their notice back, so that each test finds its own notice; the others send to 99700070000.
 */
public class EftpAppTest {
	static final String OWN = "12345678901";
	static final String OTHER = "99700070000";
	/**
	 * With EFTP_LOCATION unset, getenv gives null and new File(null, ".tmp") means a relative
	 * .tmp. The centre builds the same folder the same way, so both sides still agree.
	 */
	static final File TMP = new File(System.getenv("EFTP_LOCATION"), ".tmp");
	static EftpCentre centre;
	/**
	 * This instance is closed only in stopCentre, so handles opened by tests stay open until all
	 * tests have run.
	 */
	static EFTP_APP eftp = new EFTP_APP();

	@BeforeClass
	public static void startCentre() throws Exception {
		// This is the file remoteGetFetchesFromTheSender expects the centre to find, at
		// <store>/<sender code>/<name>. It has to exist before any remote get is answered.
		write(new File("store/12345678902/remote.txt"), "remote");
		centre = new EftpCentre(new File("store"));
		centre.start();
	}

	@AfterClass
	public static void stopCentre() throws Exception {
		// With no handle, eftp_close ends every connection of the instance, as
		// closeEndsOneConnectionOrAll checks on its own instance.
		eftp.eftp_close();
		centre.stop();
	}

	static File write(File file, String text) throws Exception {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void localGetMovesTheFileOutOfTmp() throws Exception {
		write(new File(TMP, "local.txt"), "local");
		// Handle 1 is used without any eftp_open. The next two asserts expect the file to be
		// moved, present in in/local and gone from TMP.
		assertEquals(0, eftp.eftp_get(1, "local.txt", "in/local"));
		assertEquals("local", read(new File("in/local/local.txt")));
		assertFalse(new File(TMP, "local.txt").exists());

		// A missing file must give a non-zero code and must not create the destination folder.
		assertTrue(eftp.eftp_get(1, "absent.txt", "in/absent") != 0);
		assertFalse(new File("in/absent").exists());
	}

	@Test
	public void openAnswersWhenNothingReplies() throws Exception {
		assertEquals(0, eftp.eftp_open("silent", "admin", "admin", OWN));
		// This broker on 7223 has no consumer, so the open request is accepted but never answered,
		// and the second open is expected to give -1.
		BrokerService silent = new BrokerService();
		silent.setBrokerName("silent");
		silent.setPersistent(false);
		silent.setUseJmx(false);
		silent.addConnector("tcp://localhost:7223");
		silent.start();
		try {
			assertEquals(-1, eftp.eftp_open("silent", "admin", "admin", OWN));
		} finally {
			// Stopped even when the assert fails, so that port 7223 does not stay bound.
			silent.stop();
		}
	}

	@Test
	public void openGivesANewHandleEachTime() {
		int first = eftp.eftp_open("server", "admin", "admin", OTHER);
		int second = eftp.eftp_open("server", "admin", "admin", OTHER);
		assertTrue(first > 0);
		// Handles are expected to be consecutive, so 5 would be followed by 6. This holds only if
		// nothing else opens in between.
		assertEquals(first + 1, second);
	}

	@Test
	public void putAndAsynPutCopyTheFile() throws Exception {
		int handle = eftp.eftp_open("server", "admin", "admin", OTHER);
		assertEquals(0, eftp.eftp_put(handle, write(new File("out/syn.txt"), "syn").getPath()));
		assertEquals(0, eftp.eftp_asyn_put(handle, write(new File("out/asyn.txt"), "asyn").getPath()));
		assertEquals("syn", read(new File(TMP, "syn.txt")));
		assertEquals("asyn", read(new File(TMP, "asyn.txt")));

		// A missing source gives 1 from both path forms, while the MsgPropertiesInfo form below
		// gives -1.
		assertEquals(1, eftp.eftp_put(handle, "out/missing.txt"));
		assertEquals(1, eftp.eftp_asyn_put(handle, "out/missing.txt"));
	}

	@Test
	public void agentPutPropertiesComeBackWithTheNotice() throws Exception {
		int handle = eftp.eftp_open("server", "admin", "admin", OTHER);
		write(new File("agent/agent.txt"), "agent");
		MsgPropertiesInfo sent = new MsgPropertiesInfo();
		sent.setFile_dir("agent/");
		sent.setFile_name("agent.txt");
		sent.setData_name("aaa4");
		sent.setFile_no("0007");
		sent.setRecv_sys_code(OWN);
		assertEquals(0, eftp.eftp_put(handle, sent));

		MsgPropertiesInfo got = eftp.eftp_getMsgPros(handle);
		assertEquals("aaa4", got.getData_name());
		assertEquals("0007", got.getFile_no());
		// The centre copies every request property except Eftp_put onto the notice, so this OWN
		// code must come from the request the application built. File_name and File_dir are
		// overwritten by the centre with the bare name and TMP.
		assertEquals("12345678901", got.getSend_sys_code());
		assertEquals("agent.txt", got.getFile_name());
		assertEquals(TMP.getAbsolutePath() + File.separator, got.getFile_dir());

		sent.setFile_name("missing.txt");
		assertEquals(-1, eftp.eftp_asyn_put(handle, sent));
	}

	@Test
	public void noticeNamesThePutFileAndGetFetchesIt() throws Exception {
		int handle = eftp.eftp_open("server", "admin", "admin", OWN);
		assertEquals(0, eftp.eftp_put(handle, write(new File("out/notice.txt"), "notice").getPath()));
		// The notice yields the bare File_name. The listener test below instead gets File_dir
		// joined with File_name.
		String name = eftp.eftp_getNotice(handle);
		assertEquals("notice.txt", name);
		assertEquals(0, eftp.eftp_get(handle, name, "in/notice/"));
		assertEquals("notice", read(new File("in/notice/notice.txt")));
		// A get on an opened handle also moves the file out of TMP, as in the handle-1 case.
		assertFalse(new File(TMP, name).exists());
	}

	@Test
	public void mputSendsEveryFileOfTheTree() throws Exception {
		int handle = eftp.eftp_open("server", "admin", "admin", OTHER);
		write(new File("tree/m1.txt"), "m1");
		write(new File("tree/sub/m2.txt"), "m2");
		// Counted first, because other clients such as the centre's own connection stay open
		// throughout.
		int before = clients();
		assertEquals(0, eftp.eftp_mput(handle, "tree"));
		assertEquals("m1", read(new File(TMP, "m1.txt")));
		assertEquals("m2", read(new File(TMP, "m2.txt")));

		// A single file instead of a folder is expected to give 1. The following check, before +
		// 1, means exactly one of the two mput connections is still open.
		assertEquals(1, eftp.eftp_mput(handle, "tree/m1.txt"));
		// A second mput ends the connection of the first.
		assertEquals(before + 1, clients());
	}

	@Test
	public void remoteGetFetchesFromTheSender() throws Exception {
		int handle = eftp.eftp_open("server", "admin", "admin", OTHER);
		// The centre copies store/12345678902/remote.txt into TMP and replies on the receiver's
		// queue with serial 1. The test expects the file to end up in in/remote.
		assertEquals(0, eftp.eftp_remote_get(handle, "12345678902", "remote.txt", "in/remote"));
		assertEquals("remote", read(new File("in/remote/remote.txt")));

		// absent.txt is not in the store, so the centre replies with re_code 1 and the call gives
		// 1.
		assertEquals(1, eftp.eftp_remote_get(handle, "12345678902", "absent.txt", "in/remote"));
	}

	@Test
	public void closeEndsOneConnectionOrAll() throws Exception {
		// A separate instance, so closing all of its connections cannot end the shared instance's
		// handles.
		EFTP_APP own = new EFTP_APP();
		int before = clients();
		int first = own.eftp_open("server", "admin", "admin", OTHER);
		own.eftp_open("server", "admin", "admin", OTHER);
		assertEquals(before + 2, clients());
		assertEquals(0, own.eftp_close(first));
		assertEquals(before + 1, clients());
		assertEquals(0, own.eftp_close());
		assertEquals(before, clients());
	}

	static int clients() throws Exception {
		// "localhost" is the default name of an embedded BrokerService. Each open JMS connection
		// counts as one client, which is why tests compare against a before count.
		return BrokerRegistry.getInstance().lookup("localhost").getBroker().getClients().length;
	}

	@Test
	public void listenerOnTheNoticeQueueJoinsDirAndName() throws Exception {
		EMSComponent component = new EMSComponentImpl();
		// This URL must be the server group's server_url, where the centre listens.
		assertTrue(component.start("tcp://localhost:7222", "admin", "admin"));
		MessageListenerImpl listener = new MessageListenerImpl();
		listener.setAction("getNotice");
		// The centre's pattern QM.<sys>.01.EFTP.<hostid>00<serial> gives hostid 01 and serial 3
		// here, so 01+00+3 gives 01003, the notice queue. This consumer takes the notice, so no
		// later getNotice sees it.
		component.getSession().createConsumer(component.getSession().createQueue("QM." + OWN + ".01.EFTP.01003"))
				.setMessageListener(listener);
		// The listener receives nothing until the connection is started.
		component.getConnection().start();

		int handle = eftp.eftp_open("server", "admin", "admin", OWN);
		assertEquals(0, eftp.eftp_put(handle, write(new File("out/listened.txt"), "listened").getPath()));
		// Polls at most 50 times at 100 ms intervals, about five seconds, for the asynchronous
		// delivery.
		for (int i = 0; i < 50 && !listener.getFlag(); i++) {
			Thread.sleep(100);
		}
		component.end();
		assertTrue(listener.getFlag());
		assertEquals(TMP.getAbsolutePath() + File.separator + "listened.txt", listener.getFileName());
	}

	@Test
	public void eftpMulityThreadsEachDeliverTheirFile() throws Exception {
		Thread[] threads = new Thread[3];
		for (int n = 0; n < threads.length; n++) {
			// Three distinct names, test(1).txt to test(3).txt. The set below must equal exactly
			// these, so each must be noticed once.
			write(new File("D:/testThread/test(" + (n + 1) + ").txt"), "thread");
			threads[n] = new Thread(new EftpMulity());
		}
		for (Thread thread : threads) {
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		HashSet<String> noticed = new HashSet<String>();
		int handle = eftp.eftp_open("server", "admin", "admin", OWN);
		for (int n = 0; n < threads.length; n++) {
			// One notice is read per thread. The set makes the check independent of the order in
			// which the notices arrive.
			noticed.add(eftp.eftp_getNotice(handle));
		}
		assertEquals(new HashSet<String>(Arrays.asList("test(1).txt", "test(2).txt", "test(3).txt")), noticed);
		for (String name : noticed) {
			assertEquals("thread", read(new File(TMP, name)));
		}
	}
}
