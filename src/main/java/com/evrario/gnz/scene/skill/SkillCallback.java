/*
 * Hooks that SkillTimer calls: onStart inside start, and onEnd when the timer times out.
 */
package com.evrario.gnz.scene.skill;

public interface SkillCallback {
	void onStart();

	void onEnd();
}
