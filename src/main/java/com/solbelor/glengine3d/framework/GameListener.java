package com.solbelor.glengine3d.framework;

import javax.microedition.khronos.opengles.GL10;

/**
 * Engine callbacks to the game: surface ready, game start, pause, resume and exit.
 */
public interface GameListener {
	void onSurfaceCreated(GL10 gl);

	void onGameStart();

	void onGamePause();

	void onGameResume();

	void onExit();
}
