/*
 * Routes named events to listeners: callers register a listener under an event name, and dispatch
 * calls every listener registered under that name, in registration order, with the same arguments.
 * One lazily created instance holds the registry.
 */
package com.evrario.gnz.ui.util;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBus {
	private HashMap<String, ArrayList<Listener>> listeners = new HashMap<String, ArrayList<Listener>>();

	public interface Listener {
		public void onEvent(Object... objs);
	}

	private static EventBus instance;

	private EventBus() {
	}

	/**
	 * The same listener can be added twice under one name and is then called twice per dispatch.
	 */
	public void addListener(String eventName, Listener listener) {
		if (!listeners.containsKey(eventName)) {
			listeners.put(eventName, new ArrayList<Listener>());
		}
		listeners.get(eventName).add(listener);
	}

	public boolean removeListener(String eventName, Listener listener) {
		if (!listeners.containsKey(eventName))
			return false;

		return listeners.get(eventName).remove(listener);
	}

	public void removeListeners(String eventName) {
		listeners.remove(eventName);
	}

	public void clear() {
		listeners.clear();
	}

	public void dispatch(String eventName, Object... objs) {
		ArrayList<Listener> list = listeners.get(eventName);

		if (list == null)
			return;

		// The size is re-read on each pass, so a listener added to this same name during dispatch
		// is called in this same pass.
		for (int i = 0; i < list.size(); i++) {
			Listener l = list.get(i);
			l.onEvent(objs);
		}
	}

	public static EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}
}
