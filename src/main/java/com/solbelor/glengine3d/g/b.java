package com.solbelor.glengine3d.g;

import java.util.ArrayList;

/**
 * Object pool: a(T) adds a free object, b() hands one out, b(T) takes it back, d() takes back
 * all; c() lists the objects handed out.
 */
public class b<T> {
	private final ArrayList<T> free = new ArrayList<T>();
	private final ArrayList<T> used = new ArrayList<T>();

	public boolean a() {
		return free.isEmpty();
	}

	public boolean isEmpty() {
		return a();
	}

	public void a(T item) {
		free.add(item);
	}

	public void add(T item) {
		a(item);
	}

	/** Hands out a free object, or null when none is left. */
	public T b() {
		if (free.isEmpty()) {
			return null;
		}
		T item = free.remove(free.size() - 1);
		used.add(item);
		return item;
	}

	public T obtain() {
		return b();
	}

	public void b(T item) {
		if (used.remove(item)) {
			free.add(item);
		}
	}

	public ArrayList<T> c() {
		return used;
	}

	public ArrayList<T> getUsed() {
		return c();
	}

	public void d() {
		free.addAll(used);
		used.clear();
	}

	public void freeAll() {
		d();
	}
}
