/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread that is
 * shared through a lazily created instance.
 */
package com.evrario.gnz.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundWorker {
	private static BackgroundWorker instance;
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	private BackgroundWorker() {
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}

	public static BackgroundWorker getInstance() {
		if (instance == null) {
			instance = new BackgroundWorker();
		}
		return instance;
	}
}
