/*
 * Drives one skill slot in battle: a button that fires its Listener on release and then runs a
 * cooldown. startCasting sets casting and a per-update step from the skill's duration. The
 * per-frame callback advances progress until it reaches 1, then plays AssetLoader.cooldownReady
 * and clears casting, so a release can fire again. setSkill must run before a cooldown starts
 * because it supplies duration and skillIcon.
 */
package com.evrario.gnz.battle;

import com.solbelor.glengine3d.d.d.a.b;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.scene.skill.Skill;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class SkillButton extends b_2 {
	public interface Listener {
		void onFire();
	}

	private Listener listener;
	private c bottom;
	private c skillIcon;
	private c grayIcon;
	/**
	 * True from startCasting until progress reaches 1; while it is true, releases do not call the
	 * listener.
	 */
	private boolean casting = false;
	private float progress = 0;
	private float duration;
	private float step;
	private int index;
	private boolean enabled = true;
	private com.solbelor.glengine3d.d.j.a.b.a_2 readyEffect;
	

	public SkillButton(int index) {
		this.index = index;
		initBottom();
		initReadyEffect();
		f(true);

		a(new b() {
			@Override
			public void a(float x, float y) {
				com.solbelor.glengine3d.b.a_2.b("WXBattleSkill down "
						+ SkillButton.this);
				// Stores this slot's index, 0 to 2, in the shared BattleEvents.bestIndex on each
				// press.
				BattleEvents.bestIndex = SkillButton.this.index;
				Skill.screenWidth = 427;
				Skill.screenHeight = 240;
			}
		});

		a(new com.solbelor.glengine3d.d.d.a.a_2() {

			@Override
			public void a(float x, float y) {
				if (!casting) {
					if (listener != null) {
						listener.onFire();
					}
				}
			}

		});
		
		// Per-frame update: reveals the skill icon while the cooldown runs
		a(new com.solbelor.glengine3d.d.d.b() {

			@Override
			public void a() {
				if(enabled){
					if (casting) {
						skillIcon.c(0, 0, 1.0f, progress);

						// Progress is passed to skillIcon before it grows, so the first update
						// after startCasting uses 0. Example: if a_2.b() gives 0.02 and duration
						// is 2, step is 0.01 and about 100 updates pass before casting ends.
						progress += step;

						if (progress >= 1.0f) {
							AssetLoader.cooldownReady.a();
							casting = false;
							b(true);
						}
						if(readyEffect.c()){
						    readyEffect.a(false);
						}
					}else{
						// readyEffect is switched through a() only when c() differs from the
						// wanted state: off while casting, on when idle.
						if(!readyEffect.c()){
							readyEffect.a(true);
						}
					}
				}
			}
		});
	}

	/** Starts the cooldown after the skill was cast. */
	public void reset() {
		startCasting();
	}

	public void startCasting() {
		casting = true;
		b(false);
		progress = 0;
		step = com.solbelor.glengine3d.d.h.a_2.b() / duration;
	}

	public void initBottom() {
		bottom = new c(TextureRegistry
				.findRegion("wx_battlt_skill_bottom"));

		a(bottom);

		a(bottom.r(), bottom.s());
	}
	
	private void initReadyEffect(){
		readyEffect = NumberSprites
				.createFrameAnimation(0, 5, "wx_skill_cd_complete");
		a(readyEffect);
		readyEffect.b(0.85f);
		readyEffect.d(-2, 15);
		readyEffect.i(3);
	}

	public void setSkill(Skill skill) {
		if (skill == null) {
			// A null skill only calls a(false); skillIcon stays unset and setEnabled is not
			// reached.
			a(false);
		} else {
			a(true);
			this.duration = skill.duration;
			step = com.solbelor.glengine3d.d.h.a_2.b() / duration;

			this.skillIcon = skill.image;

			this.grayIcon = new c(
					TextureRegistry.findRegion(skill.name + "_gray"));

			// grayIcon is added before skillIcon, and both get the same offset.
			a(grayIcon);

			a(skillIcon);

			skillIcon.d(-2, 3);
			grayIcon.d(-2, 3);
			
			// Runs last because it uses skillIcon, which is set just above.
			setEnabled(skill.enabled);
		}
	}
	
	/**
	 * While disabled, the per-frame callback does nothing, so cooldown progress stays where it
	 * was.
	 */
	private void setEnabled(boolean enabled){
		this.enabled = enabled;
		if(this.enabled){
			b(true);
			this.skillIcon.c(0, 0, 1.0f, 1.0f);
		}else{
			this.readyEffect.a(false);
			b(false);
			this.skillIcon.c(0, 0, 1.0f, 0.0f);
		}
	}

}
