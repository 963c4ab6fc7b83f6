package com.net.api;

import com.dallavan.core.IpFileStore;
import com.dallavan.core.SchedulingUrls;
import com.dallavan.server.DispatchServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IP-list library at work: starts the dispatch stand-in, fetches the list with ApiClient.init
 * and prints the stored list as the library reads it back.
 * Not a test: surefire leaves it out (see README for the command that starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class IpListExample {
	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(IpListExample.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void fetch() throws Exception {
		SchedulingUrls.ipListHost = "127.0.0.1:" + DispatchServer.start("127.0.0.2:8000", "127.0.0.3:8000");
		ApiClient.init(RuntimeEnvironment.getApplication(), false, "1", "app", "key");
		System.out.println(IpFileStore.readIpList());
		DispatchServer.stop();
	}
}
