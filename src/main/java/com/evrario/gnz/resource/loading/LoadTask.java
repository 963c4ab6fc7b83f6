/*
 * One loadable resource: load must run its callback when finished, and unload frees it.
 */
package com.evrario.gnz.resource.loading;

public abstract class LoadTask
{
	protected abstract void unload();

	protected abstract void load(Runnable callback);
}
