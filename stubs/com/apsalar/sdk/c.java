// Stand-in for the Apsalar analytics SDK: keeps only whether a session is open; nothing is sent.
package com.apsalar.sdk;

import android.app.Activity;

public class c {
	public static boolean sessionOpen = false;

	/** Starts a session. */
	public static void b(Activity activity, String apiKey, String secret) {
		sessionOpen = true;
	}

	/** Ends the session. */
	public static void a() {
		sessionOpen = false;
	}
}
