/*
 * An ordered list of LoadTasks that allows duplicates; intersect and subtract return new lists and
 * match tasks through their equals.
 */
package com.evrario.gnz.resource.loading;

import java.util.ArrayList;
import java.util.List;

public class TaskList
{
	private List<LoadTask> tasks = new ArrayList<LoadTask>();

	public TaskList()
	{

	}

	public TaskList(TaskList tasks)
	{
		this.tasks.addAll(tasks.tasks);
	}

	public void add(LoadTask... tasks)
	{
		for (int i = 0; i < tasks.length; ++i)
		{
			this.tasks.add(tasks[i]);
		}
	}

	public void addAll(List<LoadTask> tasks)
	{
		int len = tasks.size();
		for (int i = 0; i < len; ++i)
		{
			this.tasks.add(tasks.get(i));
		}
	}

	public int size()
	{
		return this.tasks.size();
	}

	public LoadTask get(int index)
	{
		return this.tasks.get(index);
	}

	public TaskList intersect(TaskList other)
	{
		// For [A,B,A] against [A], intersect gives [A,A] and subtract gives [B]; the receiver is
		// left unchanged.
		TaskList list = new TaskList(this);
		list.tasks.retainAll(other.tasks);
		return list;
	}

	public TaskList subtract(TaskList other)
	{
		TaskList list = new TaskList(this);
		// A null other returns a plain copy, which unloadScene relies on when the current scene
		// has no loader.
		if (other != null)
		{
			list.tasks.removeAll(other.tasks);
		}
		return list;
	}

	public List<LoadTask> getTasks()
	{
		return this.tasks;
	}
}
