/*
 * Switches the game between registered scenes and loads only the resources each new scene adds.
 * startScene records the scene being left on a back stack, asks the target SceneLoader for its
 * TaskList, drops the tasks the previous scene already holds, and starts all the rest at once.
 * Each completion feeds onLoadingStep; the last one unloads the previous scene's unshared
 * resources and calls the new loader's onLoad. goBack pops the stack and routes through the
 * Loading scene. All of this state lives in one lazily created instance.
 */
package com.evrario.gnz.resource.loading;

import android.content.Context;

import com.evrario.gnz.scheduler.TaskScheduler;

import java.util.HashMap;
import java.util.Stack;

public class SceneManager
{
	private com.solbelor.glengine3d.d.j.a.d engine = null;
	/**
	 * Counts completions for the load in progress; beginLoad resets it, and onLoadingStep compares
	 * it with the task total to find the last one.
	 */
	private int loadedCount = 0;

	public static interface ProgressListener
	{
		public void onProgress(float percent);
	}

	public static class SceneContext
	{
		private SceneType from;
		private SceneType to;
		private HashMap<String, Object> data = new HashMap<String, Object>();

		public SceneContext(SceneType from, SceneType to)
		{
			this.from = from;
			this.to = to;
		}

		public void putData(HashMap<String, Object> data)
		{
			this.data.putAll(data);
		}

		public Object getData(String key)
		{
			return this.data.get(key);
		}
	}

	public static class SceneTransition
	{
		private ProgressListener listener;
		/**
		 * Its only effect here: when false, beginLoad stores the previous scene's TaskList in the
		 * context under "preRes".
		 */
		private boolean blocking = true;
		private HashMap<String, Object> params = new HashMap<String, Object>();
		/**
		 * When false, startScene leaves the current scene off the back stack, which goBack uses so
		 * that returning does not push again.
		 */
		private boolean persistent = true;

		public SceneTransition()
		{
		}

		public void setListener(ProgressListener listener)
		{
			this.listener = listener;
		}

		public void setBlocking(boolean block)
		{
			this.blocking = block;
		}

		public void setPersistent(boolean b)
		{
			this.persistent = b;
		}

		public boolean isPersistent()
		{
			return this.persistent;
		}

		public void putParam(String key, Object value)
		{
			this.params.put(key, value);
		}

		public boolean isBlocking()
		{
			return this.blocking;
		}

		protected ProgressListener getListener()
		{
			return this.listener;
		}
	}

	public static abstract class SceneLoader
	{
		/**
		 * Holds the last list built by prepare; it is read again when this scene is left, both to
		 * skip shared tasks and to decide what to unload.
		 */
		private TaskList resources = null;

		private TaskList prepare(SceneContext context)
		{
			this.resources = this.createResources(context);

			return this.resources;
		}

		private TaskList getResources()
		{
			return this.resources;
		}

		protected abstract TaskList createResources(SceneContext context);

		protected abstract void onLoad(SceneContext context);

		protected abstract void release();

		private void reset()
		{

		}
	}

	public enum SceneType
	{
		None, Logon, Menu, LevelMode, Weapon, Role, Email, End, Loading, Battle, WorldMap
	}

	private static SceneManager instance = null;

	public static SceneManager getInstance()
	{
		if (instance == null)
		{
			instance = new SceneManager();
		}

		return instance;
	}

	private HashMap<SceneType, SceneLoader> sceneLoaders = new HashMap<SceneManager.SceneType, SceneManager.SceneLoader>();
	private SceneType currentScene = SceneType.None;
	/**
	 * Scenes to return to: startScene pushes the scene being left and goBack pops it.
	 */
	private Stack<SceneType> sceneStack = new Stack<SceneType>();
	private Context context;
	private SceneTransition transition;

	private SceneManager()
	{
		this.engine = new com.solbelor.glengine3d.d.j.a.d();

		this.engine.a(10000.0f, 10000.0f);

		this.engine.e(true);

		this.engine.a(new com.solbelor.glengine3d.d.d.a.b()
		{
			@Override
			public void a(float x, float y)
			{
			}
		});

		this.engine.a(new com.solbelor.glengine3d.d.d.a.a_2()
		{
			@Override
			public void a(float x, float y)
			{
			}
		});

		this.engine.a(new com.solbelor.glengine3d.d.d.a.f()
		{
			@Override
			public boolean a()
			{
				return true;
			}
		});
	}

	public SceneType getCurrentScene()
	{
		return this.currentScene;
	}

	public void runTask(LoadTask task, Runnable onDone)
	{
		task.load(onDone);
	}

	public void unloadTask(LoadTask task)
	{
		task.unload();
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public Context getContext()
	{
		return this.context;
	}

	public void registerScene(SceneType scene, SceneLoader loader)
	{
		this.sceneLoaders.put(scene, loader);
	}

	public void loadScene(SceneType to)
	{
		this.startScene(to, null);
	}

	public void startScene(SceneType to, SceneTransition transition)
	{
		// A request that arrives while engine.f() is non-null is dropped, not queued.
		if (this.engine.f() != null)
		{
			com.solbelor.glengine3d.b.a_2.a("call " + to + " but loading..");

			return;
		}

		if (to == SceneType.Battle)
		{
			com.solbelor.glengine3d.d.b.a_2.m().j();
		}
		else if (to == SceneType.Menu)
		{
			com.solbelor.glengine3d.d.b.a_2.m().j();
		}

		TaskScheduler.getUiRoot().a(this.engine);
		this.transition = transition;
		com.solbelor.glengine3d.b.a_2.a("load to scene=" + to);
		final SceneType from = this.currentScene;
		SceneLoader loader = sceneLoaders.get(to);

		if (loader == null)
		{
			com.solbelor.glengine3d.b.a_2.b("Cant find a scene with type=" + to);
			return;
		}
		// A null transition counts as persistent, so loadScene records the scene being left,
		// including None at start.
		if (this.transition == null || this.transition.isPersistent())
		{
			this.sceneStack.add(this.currentScene);
		}

		// Set before loading starts, so getCurrentScene already reports the target and unloadScene
		// treats the target's resources as the current ones.
		this.currentScene = to;

		this.beginLoad(from, to);
	}

	public void goBack()
	{
		if (this.sceneStack.size() == 0)
		{
			com.solbelor.glengine3d.b.a_2.b("Scene stack is empty.");
			return;
		}
		if (this.engine.f() != null)
		{
			com.solbelor.glengine3d.b.a_2.a("call goBack but loading..");
			return;
		}
		// The entry is popped before the lookup, so an unregistered entry leaves the stack even
		// though nothing loads.
		SceneType top = this.sceneStack.pop();
		SceneLoader loader = sceneLoaders.get(top);

		if (loader == null)
		{
			com.solbelor.glengine3d.b.a_2.b("Cant find a scene with type=" + top);
			return;
		}

		// The return trip goes through the Loading scene with the target stored under "scene"; the
		// transition is non-persistent so the stack is not pushed again.
		SceneTransition trans = new SceneTransition();
		trans.setPersistent(false);
		trans.putParam("scene", top);
		trans.setBlocking(false);

		this.startScene(SceneType.Loading, trans);
	}

	public void unloadScene(SceneType scene)
	{
		SceneLoader toLoader = sceneLoaders.get(scene);
		// Called from onLoadingStep after currentScene has become the target, so cur is the new
		// scene's loader.
		SceneLoader cur = sceneLoaders.get(this.currentScene);

		if (toLoader != null)
		{
			toLoader.release();

			// keep the resources the current scene still uses
			TaskList toList = toLoader.getResources();
			// For example, leaving a scene holding [A,B] for one holding [B,C] unloads only A.
			this.unloadResources(toList.subtract(cur != null ? cur.getResources() : null));

			toLoader.reset();
		}
		else
		{
			com.solbelor.glengine3d.b.a_2.b("Unregisted Scene,type=" + scene);
		}
	}

	private void onLoadingStep(SceneType from, SceneType to, SceneContext context, int step, int total)
	{
		com.solbelor.glengine3d.b.a_2.a("onLoading,step=" + step + ",total=" + total);
		SceneLoader newSceneLoader = sceneLoaders.get(to);

		if (this.transition != null && this.transition.getListener() != null)
		{
			// Fraction done. With 3 tasks the listener gets 0, 0.33, 0.67 and 1. With 0 tasks it
			// gets 1.
			this.transition.getListener().onProgress(total == 0 ? 1.0f : step * 1.0f / total);
		}

		if (step == total)
		{
			// The old resources are freed before the new scene's onLoad runs; tasks shared with
			// the new scene survive because unloadScene subtracts them.
			this.unloadScene(from);
			newSceneLoader.onLoad(context);
			this.engine.j();
		}
	}

	private void beginLoad(final SceneType from, final SceneType to)
	{
		com.solbelor.glengine3d.b.a_2.a("========start load======");
		SceneLoader toLoader = sceneLoaders.get(to);
		SceneLoader curLoader = sceneLoaders.get(from);

		final SceneContext context = new SceneContext(from, to);

		if (this.transition != null)
		{
			if (!this.transition.isBlocking() && curLoader != null)
			{
				this.transition.putParam("preRes", curLoader.getResources());
			}
			context.putData(this.transition.params);
		}
		toLoader.prepare(context);
		TaskList toList = toLoader.getResources();

		// skip the resources the previous scene already holds
		if (curLoader != null)
		{
			// Target [A,B,C] with previous [B] leaves [A,C], so total is 2 and progress reports 0,
			// 0.5 and 1.
			toList = toList.subtract(toList.intersect(curLoader.getResources()));
		}

		final int total = toList.size();
		this.loadedCount = 0;

		// Step 0 reports the starting progress; with no tasks it is also the last step, so the
		// scene switches before beginLoad returns.
		this.onLoadingStep(from, to, context, 0, total);

		// Every task is started without waiting for the others; the count of completions, not
		// their order, decides when the last step fires.
		for (int i = 0; i < total; ++i)
		{
			toList.get(i).load(new Runnable()
			{
				@Override
				public void run()
				{
					onLoadingStep(from, to, context, ++loadedCount, total);
				}
			});
		}
	}

	private void unloadResources(TaskList list)
	{
		com.solbelor.glengine3d.b.a_2.a("=====start unload=====");
		for (int i = 0; i < list.size(); ++i)
		{
			com.solbelor.glengine3d.b.a_2.a("unload res,step=" + i + ",total=" + list.size());
			list.get(i).unload();
		}
	}
}
