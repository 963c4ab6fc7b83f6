package com.tencent.tmgp.qmfx2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.evrario.gnz.net.RpcClient;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.framework.view.ReplicaView;
import com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel;
import com.solbelor.glengine3d.scene.node.sprite.text.TextLabel;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Does the host's part for a run of the game under Robolectric: starts the server stand-in,
 * launches FirstPage, follows the activities it starts, plays the intro to its end, advances the
 * clock frame by frame and delivers touches and the back key in the 854x480 design space.
 */
public class GameDriver {
	public final GameServer server = new GameServer();
	public Activity activity;

	/** Boots the app from FirstPage and follows it to GameActivity. */
	public GameDriver start() throws Exception {
		// The game's simulated clock starts at the machine's time, which Calendar reads, as on a device.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		RpcClient.baseUrl = "http://127.0.0.1:" + server.start();
		// A device decodes the bundled sounds and video; here each plays for a second.
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
				source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(FirstPage.class).setup().get();
		for (int i = 0; i < 3 && !(activity instanceof GameActivity); i++) {
			waitMs(4500);
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				break;
			}
			ActivityController<? extends Activity> controller = next.getComponent().getClassName()
					.equals(VideoActivity.class.getName())
					? Robolectric.buildActivity(VideoActivity.class, next)
					: Robolectric.buildActivity(GameActivity.class, next);
			activity = controller.setup().visible().get();
			if (activity instanceof VideoActivity) {
				waitMs(1000);
				VideoView video = (VideoView) activity.findViewById(R.id.videoView);
				shadowOf(video).getOnCompletionListener().onCompletion(null);
			}
		}
		return this;
	}

	/** Boots the app, logs in with the platform button and waits in the lobby. */
	public GameDriver login() throws Exception {
		start();
		waitMs(12000);
		await("wx_logon_qqbt", 40000);
		tap("wx_logon_qqbt");
		waitMs(15000);
		await("wx_newmenu_top", 40000);
		return this;
	}

	/** Server replies come on worker threads in real time: a busy machine may need more frames. */
	void await(String name, long ms) {
		for (long t = 0; t < ms && find(name) == null; t += 250) {
			waitMs(250);
		}
	}

	/**
	 * Logs in as a player whose tutorial an earlier session finished (its progress is on the server,
	 * as the game saves it), and closes the notice and the activity board the lobby opens with.
	 */
	public GameDriver lobby() throws Exception {
		start();
		ask("/z/new_course_info?index1=17&index2=8&index3=14&index4=7&index5=5&index6=11&index7=8&index8=7"
				+ "&index9=9&index10=7");
		waitMs(12000);
		await("wx_logon_qqbt", 40000);
		tap("wx_logon_qqbt");
		waitMs(15000);
		await("wx_newmenu_top", 40000);
		tap("wx_newcommon_close");
		waitMs(1000);
		tap("wx_newcommon_close");
		waitMs(1000);
		return this;
	}

	public void stop() {
		server.stop();
	}

	/** The server stand-in's reply to a request path with its query, as JSON. */
	public org.json.JSONObject ask(String pathAndQuery) throws Exception {
		java.net.URL url = new java.net.URL(com.evrario.gnz.net.RpcClient.baseUrl + pathAndQuery);
		try (java.io.InputStream in = url.openStream()) {
			return new org.json.JSONObject(new String(in.readAllBytes(), "utf-8"));
		}
	}

	/** Lets the clock run; the frame loop and the app's handlers run as on a device. */
	public void waitMs(long ms) {
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** One touch event at a design point (854x480, y up, as node positions give it) on the game's view. */
	public void touch(int action, long downTime, long eventTime, float x, float y) {
		ReplicaView view = (ReplicaView) activity.findViewById(R.id.main_view);
		float sx = view.getWidth() > 0 ? view.getWidth() / 854f : 1f;
		float sy = view.getHeight() > 0 ? view.getHeight() / 480f : 1f;
		view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x * sx, (480f - y) * sy, 0));
	}

	/** A touch down and up at design coordinates, as node positions give them. */
	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, now, now, x, y);
		waitMs(50);
		touch(MotionEvent.ACTION_UP, now, now + 50, x, y);
		waitMs(100);
	}

	/** A finger pressed at one point, slid to another over ms and lifted there; hold is a drag that stays. */
	public void drag(float x0, float y0, float x1, float y1, long ms) {
		long now = SystemClock.uptimeMillis();
		long n = Math.max(1, ms / 16);
		for (long i = 0; i <= n; i++) {
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, now, now + i * 16, x0 + (x1 - x0) * i / n,
					y0 + (y1 - y0) * i / n);
			waitMs(16);
		}
		touch(MotionEvent.ACTION_UP, now, now + n * 16, x1, y1);
		waitMs(100);
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitMs(100);
	}

	public b_2 root() {
		return com.solbelor.glengine3d.d.g.d.c().a("2d").b;
	}

	/** The visible node tree: class, position, size, region name or text. */
	public String dump() {
		StringBuilder out = new StringBuilder();
		dump(root(), 0, out);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog ").append(dialog.getClass().getSimpleName()).append('\n');
		}
		return out.toString();
	}

	private void dump(b_2 node, int depth, StringBuilder out) {
		if (!node.isVisible()) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		out.append(node.getClass().getSimpleName().isEmpty() ? node.getClass().getName() : node.getClass().getSimpleName())
				.append(String.format(" (%.0f,%.0f) %.0fx%.0f", node.getWorldX(), node.getWorldY(),
						node.getWidth(), node.getHeight()));
		if (node instanceof com.solbelor.glengine3d.d.j.a.b.c
				&& ((com.solbelor.glengine3d.d.j.a.b.c) node).getRegion() != null) {
			out.append(' ').append(((com.solbelor.glengine3d.d.j.a.b.c) node).getRegion());
		}
		if (node instanceof TextLabel) {
			out.append(" \"").append(((TextLabel) node).getText()).append('"');
		}
		if (node instanceof BitmapFontLabel) {
			out.append(" \"").append(text((BitmapFontLabel) node)).append('"');
		}
		out.append('\n');
		for (int i = 0; i < node.getChildCount(); i++) {
			dump(node.getChild(i), depth + 1, out);
		}
	}

	/** The digits a bitmap-font label shows (the label keeps them to itself). */
	public static String text(BitmapFontLabel label) {
		try {
			java.lang.reflect.Field field = BitmapFontLabel.class.getDeclaredField("text");
			field.setAccessible(true);
			return (String) field.get(label);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Finds a visible node whose region name or text (digits too) is the given one; null if none. */
	public b_2 find(String name) {
		return find(root(), name);
	}

	/** The first visible node of a class in the tree; null if none. */
	public b_2 find(Class<?> type) {
		return find(root(), type::isInstance);
	}

	/** A visible node by name within a node's subtree. */
	public b_2 find(b_2 node, String name) {
		return find(node, n -> n instanceof com.solbelor.glengine3d.d.j.a.b.c
				&& String.valueOf(((com.solbelor.glengine3d.d.j.a.b.c) n).getRegion()).equals(name)
				|| n instanceof TextLabel && name.equals(((TextLabel) n).getText())
				|| n instanceof BitmapFontLabel && name.equals(text((BitmapFontLabel) n)));
	}

	/** The first visible node in a subtree that a test matches, topmost (last added) first; null if none. */
	public b_2 find(b_2 node, java.util.function.Predicate<b_2> match) {
		if (!node.isVisible()) {
			return null;
		}
		if (match.test(node)) {
			return node;
		}
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			b_2 found = find(node.getChild(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the centre of a node found by name, once it shows (within ten seconds). */
	public void tap(String name) {
		await(name, 10000);
		b_2 node = find(name);
		if (node == null) {
			throw new AssertionError("no visible node " + name + "\n" + dump());
		}
		tap(node.getWorldX(), node.getWorldY());
	}
}
