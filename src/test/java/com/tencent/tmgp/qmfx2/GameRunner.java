package com.tencent.tmgp.qmfx2;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Plays the game by typed commands, one a line: tap X Y, tap NAME, drag X1 Y1 X2 Y2 MS, hold X Y MS, back,
 * wait MS, dump, quit.
 * Not a test: surefire leaves it out (see README for the command that starts it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class GameRunner {
	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(GameRunner.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		GameDriver game = new GameDriver().start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] word = line.trim().split("\\s+");
			if (word[0].equals("quit")) {
				break;
			} else if (word[0].equals("tap") && word.length == 3) {
				game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			} else if (word[0].equals("tap") && word.length == 2) {
				game.tap(word[1]);
			} else if (word[0].equals("drag")) {
				game.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]),
						Float.parseFloat(word[4]), Long.parseLong(word[5]));
			} else if (word[0].equals("hold")) {
				game.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[1]),
						Float.parseFloat(word[2]), Long.parseLong(word[3]));
			} else if (word[0].equals("back")) {
				game.back();
			} else if (word[0].equals("wait")) {
				game.waitMs(Long.parseLong(word[1]));
			} else if (word[0].equals("dump")) {
				System.out.print(game.dump());
			}
			System.out.println("> " + line);
		}
		game.stop();
	}
}
