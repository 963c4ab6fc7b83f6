/*
 * Checks the server-address list against a local dispatch server. setUp starts the server with two
 * addresses and points SchedulingUrls.ipListHost at it; each test then calls ApiClient.init or a
 * post, and tearDown stops the server and clears the host. The stored list is read back through
 * IpFileStore as JSON strings whose "iplist" array holds the addresses.
 */
package com.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.dallavan.core.IpFileStore;
import com.dallavan.core.SchedulingUrls;
import com.dallavan.network.AsyncHttpConnection;
import com.dallavan.server.DispatchServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The server-address list: fetched from the dispatch stand-in, stored in ip.data, read back. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		SchedulingUrls.ipListHost = "127.0.0.1:" + DispatchServer.start("127.0.0.2:8000", "127.0.0.3:8000");
	}

	@After
	public void tearDown() {
		DispatchServer.stop();
		// Cleared so that no later test reaches the stopped server.
		SchedulingUrls.ipListHost = null;
	}

	@Test
	public void initFetchesTheListAndStoresIt() throws Exception {
		ApiClient.init(context, false, "1", "app", "key");

		List<String> stored = IpFileStore.readIpList();
		assertEquals(1, stored.size());
		JSONArray ips = new JSONObject(stored.get(0)).getJSONArray("iplist");
		assertEquals("127.0.0.2:8000", ips.getString(0));
		assertEquals("127.0.0.3:8000", ips.getString(1));
	}

	@Test
	public void anUnreachableServerLeavesTheSeededList() throws Exception {
		// Nothing listens on port 1, so init's fetch fails; the single stored list then still
		// begins with 127.0.0.1.
		SchedulingUrls.ipListHost = "127.0.0.1:1";
		ApiClient.init(context, false, "1", "app", "key");

		List<String> stored = IpFileStore.readIpList();
		assertEquals(1, stored.size());
		assertEquals("127.0.0.1", new JSONObject(stored.get(0)).getJSONArray("iplist").getString(0));
	}

	@Test
	public void aPostTheServerRefusesIsReportedAsFailed() {
		// A path the dispatch server doesn't serve must make syncPost report false.
		assertFalse(AsyncHttpConnection.syncPost(SchedulingUrls.getSchedulingBaseUrl(false) + "/nowhere", "", null));
	}
}
