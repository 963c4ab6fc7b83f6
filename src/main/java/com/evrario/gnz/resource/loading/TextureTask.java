/*
 * Loads one texture through TextureCache with optional scale factors, then registers the region
 * map built from texturePath under the id as a string; unload reverses both steps. SceneManager's
 * context must be set before load runs.
 */
package com.evrario.gnz.resource.loading;

import java.util.HashMap;

public class TextureTask extends LoadTask
{
	private int textureId;
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private String texturePath;

	public TextureTask(int textureId, String path)
	{
		this.textureId = textureId;
		this.texturePath = path;
	}

	public TextureTask(int textureId, String path, float scaleX, float scaleY)
	{
		this(textureId, path);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	protected void load(final Runnable onDone)
	{
		com.solbelor.glengine3d.f.g.a_2.a_3 opt = new com.solbelor.glengine3d.f.g.a_2.a_3();
		opt.d = this.scaleX;
		opt.e = this.scaleY;
		TextureCache.getInstance().loadTexture(SceneManager.getInstance().getContext().getResources(), this.textureId, opt, new TextureCache.TextureCallback()
		{

			@Override
			public void onLoaded(com.solbelor.glengine3d.f.g.a_2 texutre)
			{
				HashMap<String, com.solbelor.glengine3d.f.g.c> regions = com.solbelor.glengine3d.f.g.b.g().a(SceneManager.getInstance().getContext(), texturePath, texutre);

				TextureRegistry.register(String.valueOf(textureId), regions);
				onDone.run();
			}
		});
	}

	@Override
	protected void unload()
	{
		// Regions are removed first, so findRegion stops returning them before the texture is
		// freed.
		TextureRegistry.unregister(String.valueOf(this.textureId));
		com.solbelor.glengine3d.b.a_2.a("remove tex " + this.texturePath + ",drawableID=" + this.textureId);

		TextureCache.getInstance().releaseTexture(this.textureId);
	}

	@Override
	public int hashCode()
	{
		return this.textureId;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Only textureId counts, so tasks with the same id but another path or scale are the same
		// task to TaskList. When two scenes share such a task, only the instance loaded first is
		// ever loaded.
		if (obj == null || !(obj instanceof TextureTask))
		{
			return false;
		}
		else
		{
			TextureTask task = (TextureTask) obj;
			return task.textureId == this.textureId;
		}
	}
}
