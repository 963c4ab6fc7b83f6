/*
 * Runs queued network tasks one at a time, in submission order, on a single daemon thread named
 * ScheConnection. The daemon flag lets the process exit without waiting for that thread.
 * getInstance is synchronized, so concurrent first calls share one instance.
 */
package com.dallavan.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** 依次在后台线程执行排队的网络请求 */
public class ConnectionManager {
	private static ConnectionManager instance = null;

	private final ExecutorService queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ScheConnection");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public void push(Runnable connection) {
		queue.execute(connection);
	}
}
