/*
 * Puts the player's hero into a battle scene. It builds body and head sprite sets from a Hero, a
 * gun controller for GameConfig.currentWeapon with the hero's talents applied, a health bar and a
 * name label. The constructor registers a callback whose a() runs updateAction. In Attack state,
 * updateAction aims at the stored target on each call and picks body and head frames by angle
 * band; in Stay it stops firing once. The same callback advances a timer and, past 20000, may swap
 * the gun for a random one from the selected rank entry. alive, gunChangeTimer and lastAngle are
 * static, so every instance shares them and each constructor resets them.
 */
package com.evrario.gnz.battle.ui;

import android.annotation.SuppressLint;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.b.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.ExpTable;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.weapon2.Talent;
import com.evrario.gnz.weapon2.TalentType;
import com.evrario.gnz.flow.RankManager;
import com.evrario.gnz.battle.events.BattleEvents;
import com.evrario.gnz.scene2.SkillSprite;
import com.evrario.gnz.scene2.SpriteEffect;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.inventory.WeaponController;
import com.evrario.gnz.model.ItemEntry;
import com.evrario.gnz.battle2.HealthBar;
import com.evrario.gnz.numbers.SpriteArrays;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

@SuppressLint("UseSparseArrays")
public class BattleHero extends d
{
	/**
	 * Stays null until attachParts runs near the end of the constructor; the gun controller is
	 * passed to it there and again after each random weapon swap.
	 */
	public d gunLayer;
	
	/**
	 * Static, so one counter serves every BattleHero; the constructor and each swap reset it to 0,
	 * and the update callback adds to it on each call.
	 */
	private static long gunChangeTimer = 0;
	
	/**
	 * Public and replaced whole on a weapon swap, so code still holding an earlier controller
	 * keeps that one rather than the new gun.
	 */
	public WeaponController gun;
	private Gun gunInfo;
	
	private SkillSprite head;
	private SpriteEffect body;
	
	/**
	 * Indexed by the numbers passed to setHeadFrame; createHead lays it out as head frames, then
	 * variants, then one icon frame.
	 */
	private a_2[] headFrames;
	/**
	 * One entry per hero line from createBody; setBodyFrame indexes it directly and aimAt uses
	 * indices 0 to 4.
	 */
	private a_2[] bodyFrames;
	
	/**
	 * Stored by setTarget and read by updateAction on every Attack update.
	 */
	private float targetX = 0, targetY = 0;
	/**
	 * Pivot passed to the gun and the head when aiming; fixed at construction.
	 */
	private float heroX, heroY;
	
	/**
	 * 0 once Stay has been handled, 1 while attacking, so Stay calls stopFiring only on the change
	 * away from Attack.
	 */
	private int actionState = 0;
	/**
	 * Public so other code can switch the hero between Stay and Attack; updateAction reads it on
	 * each update.
	 */
	public HeroAction action;
	
	/**
	 * Static: every constructor sets it true and any instance's lethal takeDamage sets it false,
	 * so isAlive on any instance reports whichever of these happened last.
	 */
	private static boolean alive = false;
	/**
	 * Starts at hero.calculateDamage() and is lowered by takeDamage without clamping, so it can go
	 * below zero.
	 */
	private float hp = 0;	
	
	/**
	 * Keyed by talent type, so a second talent of the same type replaces the first.
	 */
	private HashMap<TalentType, Talent> talents;
	
	private HeroType heroType;
	
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel nameLabel;
	
	private HealthBar healthBar;
	
	/**
	 * lastAngle holds the adjusted angle last sent to the head, so aimAt can pass only the change;
	 * static, so all instances share it.
	 */
	private static float lastAngle = 0, lastTurn = 0;
	
	
	/**
	 * Shortens GameConfig.pendingMessage in place to six characters plus two dots, e.g.
	 * "Commander" becomes "Comman.."; six or fewer characters are left as is. The field must be
	 * non-null, since length() is called on it.
	 */
	void trimPendingMessage()
	{
		final int TRIM = 6;
		
		String name = GameConfig.pendingMessage;
		
		if (name.length() > TRIM)
			GameConfig.pendingMessage = name.substring(0, TRIM) + "..";
	}
	
	public BattleHero(Hero hero, float heroX, float heroY)
	{
		super();
		
		this.heroX = heroX;
		this.heroY = heroY;
		
		body = createBody(hero);
		head = createHead(hero);
		heroType = hero.getType();
		
		// The same value seeds the current health and the health bar's maximum.
		hp = hero.calculateDamage();
		
		this.action = HeroAction.Stay;
		
		healthBar = new HealthBar(hp, this);
		healthBar.setMaxHealth(hp);
		healthBar.setPosition(95.0f, 80.0f);
		healthBar.updateHealth(hp);
		
		nameLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		
		// Must run before the label text is set below, which reads the shortened message.
		trimPendingMessage();
		
		nameLabel.a(GameConfig.pendingMessage, 150);
		nameLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		
		this.a(nameLabel);
	
		nameLabel.d(90.0f, -22.0f);
		
		// Resets the shared statics so a new battle starts alive with a fresh swap timer.
		BattleHero.alive = true;
		gunChangeTimer = 0;
		
		// A weapon GunType cannot find falls back to GUN_101 before the lookup below, which needs
		// a valid index.
		if (GunType.indexOf(GameConfig.currentWeapon) == -1)
			GameConfig.currentWeapon = GunType.GUN_101;
		
		gunInfo = ExpTable.getGun(GunType.indexOf(GameConfig.currentWeapon));
		gun = new WeaponController(gunInfo, 0);
		
		// Talents must be gathered before applyTalents runs at the end of the constructor.
		talents = new HashMap<TalentType, Talent>();
		for (int i = 0; i < hero.talentCount(); ++i)
			addTalent(hero.getTalent(i));
		
		lastAngle = 0;
		
		// The overridden a() runs the hero's state, refreshes the health bar and advances the swap
		// timer.
		this.a(new b()
		{
			
			@Override
			public void a()
			{
				updateAction();
				healthBar.updateHealth(hp);
				// Adds whatever a_2.a() returns, so the 20000 threshold below is in those same
				// units.
				gunChangeTimer += com.solbelor.glengine3d.d.h.a_2.a();
				
				// Past the threshold each call has an even chance to swap; on a miss the timer
				// stays high, so the next call flips again.
				if (gunChangeTimer > 20000)
					if (new Random().nextBoolean())
					{
						// Change weapon of friends
						gunChangeTimer = 0;
						
						// The old controller goes to gunLayer.c before the new one is passed to
						// gunLayer.a.
						gunLayer.c(gun);
						// Candidates come from the ItemEntry list of the rank entry at
						// GameConfig.selectedIndex; the list must hold at least one entry, since
						// get is called on the pick.
						List<ItemEntry> weaponPool = RankManager.allRanks.get(GameConfig.selectedIndex).getAttributes();
						int pickId = -1;
						while (pickId == -1)
						{
							// Math.random() is in [0, 1), so the cast yields 0 to size-1; with 5
							// entries and 0.73 the pick is 3.
							pickId = (int) (Math.random() * weaponPool.size());
						}
						GameConfig.currentWeapon = GunType.fromId(weaponPool.get(pickId).id);
						gunInfo = ExpTable.getGun(GunType.indexOf(GameConfig.currentWeapon));
						gun = new WeaponController(gunInfo, 0);

						gunLayer.a(gun);
						// Places the new gun the same way attachParts places the first one.
						gun.d(gun.offsetX + gun.r() / 2.0f, gun.offsetY + gun.s() / 2.0f);
						// A new controller starts from the table values in gunInfo, so the talents
						// must be applied again to it.
						applyTalents();
						// aimAt sends the head only angle changes, whose running sum equals
						// lastAngle; sending its negation brings that sum back to 0, matching the
						// reset of lastAngle on the next line.
						head.d(0-lastAngle, heroX, heroY);
						lastAngle = 0;
				}
			}
		});
		
		// attachParts creates gunLayer and must come before applyTalents, which edits the gun
		// already built above.
		attachParts();
		applyTalents();
	}
	
	/**
	 * Reads the static flag, so all instances give the same answer.
	 */
	public boolean isAlive()
	{
		return alive;
	}
	
	/**
	 * Stay calls stopFiring only on the first update after attacking, guarded by actionState;
	 * Attack re-aims at the stored target with shoot set on every update.
	 */
	private void updateAction()
	{
		if (action == HeroAction.Stay)
		{
			if (actionState != 0)
			{
				actionState = 0;
				
				stopFiring();
			}
		}
		else if (action == HeroAction.Attack)
		{
			actionState = 1;
			
			aimAt(targetX, targetY, true);
		}
	}
	
	/**
	 * Every call shows the health bar; once hp reaches 0 or below, the hero is marked dead, die()
	 * runs and BattleEvents is told a friend died.
	 */
	public void takeDamage(float value)
	{
		hp -= value;
		
		healthBar.show();
		
		if (hp <= 0)
		{
			alive = false;
			
			die();
			
			BattleEvents.notifyFriendDead();
		}
	}
	
	/**
	 * Called from takeDamage once hp reaches 0; the health bar is hidden last.
	 */
	private void die()
	{
		gunLayer.k();
		nameLabel.a(false);
		body.a(false);
		head.a(false);
		gun.a(false);
		gunLayer.a(false);
		
		healthBar.hide();
	}
	
	/**
	 * frame must be below hero.lineCount(); aimAt uses 0 to 4, so the hero needs at least five
	 * lines.
	 */
	public void setBodyFrame(int frame)
	{
		body.b(bodyFrames[frame]);
	}
	
	/**
	 * Compares by reference with the current frame, so b() is called only when the frame changes;
	 * frame must index headFrames, and aimAt uses 0 to 9.
	 */
	public void setHeadFrame(int frame)
	{
		if (head.getCurrentFrame() != headFrames[frame])
			head.b(headFrames[frame]);
	}
	
	/**
	 * Builds one sprite and one matching a_2 per hero line, each a_2 made from its index i, so
	 * bodyFrames[i] and sprites[i] stay paired.
	 */
	private SpriteEffect createBody(Hero hero)
	{
		bodyFrames = new a_2[hero.lineCount()];
		
		c[] sprites = new c[hero.lineCount()];
		
		for (int i = 0; i < hero.lineCount(); ++i)
		{
			a_2 bodyFrame = new a_2(i);
			
			sprites[i] = new c(new com.solbelor.glengine3d.f.g.c[] { TextureRegistry.findRegion(hero.getLine(i)) }, bodyFrame);
			bodyFrames[i] = bodyFrame;
		}
		
		SpriteEffect body = new SpriteEffect(sprites);
		// Index 2 is the body frame aimAt picks for the straight band of -18 to 18, so the hero
		// starts there; this needs at least three lines.
		body.b(bodyFrames[2]);
		
		return body;
	}
	
	
	/**
	 * Indices 0 to headCount-1 hold head frames, the next variantCount hold variants and the last
	 * holds the icons. With 5 heads and 5 variants the arrays have 11 entries: variants sit at 5
	 * to 9, where aimAt's firing frames land, and the icon at 10.
	 */
	public SkillSprite createHead(Hero hero)
	{
		int headCount = hero.frameCount();
		int variantCount = hero.variantCount();

		headFrames = new a_2[headCount + variantCount + 1];
		c[] sprites = new c[headCount + variantCount + 1];

		for (int i = 0; i < headCount; i++) // Create all head now
		{
			a_2 headFrame = new a_2(i);
			c sprite = new c(SpriteArrays.loadSprites(hero.getFrame(i)), headFrame);

			headFrames[i] = headFrame;
			sprites[i] = sprite;
		}

		for (int i = 0; i < variantCount; i++) // Create all variants now
		{
			a_2 actionFrame = new a_2(i + headCount);
			c sprite = new c(SpriteArrays.loadSprites(hero.getVariant(i)), actionFrame);

			headFrames[i + headCount] = actionFrame;
			sprites[i + headCount] = sprite;
		}
		
		a_2 iconFrame = new a_2(headCount + variantCount);
		c sprite = new c(SpriteArrays.loadSprites(hero.getIcons()), iconFrame);

		headFrames[headCount + variantCount] = iconFrame;
		sprites[headCount + variantCount] = sprite;

		SkillSprite head = new SkillSprite(sprites);
		// Starts on head frame 2, the same straight band the body starts on.
		head.b(headFrames[2]);

		return head;
	}
	
	
	/**
	 * Only stores the talent; it affects the gun when applyTalents next runs.
	 */
	public void addTalent(Talent talent)
	{
		talents.put(talent.type, talent);
	}
	

	/**
	 * Must run after the gun exists; it creates gunLayer, then passes gunLayer, body and head to
	 * this node's a() in that order, each with fixed values.
	 */
	private void attachParts()
	{
		gunLayer = new d();
		
		this.a(gunLayer);
		gunLayer.a(gun);
		gunLayer.h(0, 0);
		
		// Offsets the gun by half of its r() and s() on top of its own offsetX and offsetY; the
		// swap code repeats this.
		gun.d(gun.offsetX + gun.r() / 2.0f, gun.offsetY + gun.s() / 2.0f);
		
		this.a(body);
		body.h(54, -2);
		
		this.a(head);
		head.h(2,0);
	
		// Only HeroLoli gets non-zero head values; HeroMask and Trainer pass 0,0, and any other
		// type makes no call.
		if(heroType == HeroType.HeroLoli)
		{
			head.d(2,5);
		}
		else if(heroType == HeroType.HeroMask)
		{
			head.d(0,0);
		}
		else if(heroType == HeroType.Trainer)
		{
			head.d(0,0);
		}
	}
	
	
	/**
	 * Greed and revenge go to the battle controller; the rest change the current gun. The gun
	 * changes multiply, so a second call on the same controller would compound them, which is why
	 * it runs once per new controller.
	 */
	private void applyTalents()
	{
		if (talents.containsKey(TalentType.TALENT_GREED))
		{
			Talent talent = talents.get(TalentType.TALENT_GREED);
			
			BattleEvents.getController().setGreedBonus(talent.getValue());
		}
		
		if (talents.containsKey(TalentType.TALENT_REVENGE))
		{
			Talent talent = talents.get(TalentType.TALENT_REVENGE);
			
			BattleEvents.getController().setRevengeBonus(talent.getValue());
		}
		
		for (int i = 0; i < 1; ++i)
		{
			if (talents.containsKey(TalentType.TALENT_SPEED))
			{
				Talent talent = talents.get(TalentType.TALENT_SPEED);
				
				// Divides the interval by value + 1: a value of 0.25 turns 500 into 400.
				gun.setFireInterval(gun.getFireInterval() / (talent.getValue() + 1.0f));
			}
			
			if (talents.containsKey(TalentType.TALENT_POWER))
			{
				Talent talent = talents.get(TalentType.TALENT_POWER);
				
				// Scales damage by value + 1: a value of 0.5 turns 100 into 150.
				gun.setDamage((talent.getValue() + 1.0f) * gun.getDamage());
			}
			if (talents.containsKey(TalentType.TALENT_CRIT))
			{
				Talent talent = talents.get(TalentType.TALENT_CRIT);
				
				gun.addCritChance(talent.getValue());
			}
			if (talents.containsKey(TalentType.TALENT_STUN))
			{
				Talent talent = talents.get(TalentType.TALENT_STUN);
				
				gun.addStunChance(talent.getValue());
			}
			if (talents.containsKey(TalentType.TALENT_PIERCE))
			{
				Talent talent = talents.get(TalentType.TALENT_PIERCE);
				
				gun.addPierceChance(talent.getValue());
			}
			if (talents.containsKey(TalentType.TALENT_DEAD))
			{
				Talent talent = talents.get(TalentType.TALENT_DEAD);
				
				gun.addDeadChance(talent.getValue());
			}
		}
	}
	
	/**
	 * Only stores the point; aiming happens on the next Attack update.
	 */
	public void setTarget(float newTargetX, float newTargetY)
	{
		this.targetX = newTargetX;
		this.targetY = newTargetY;
	}
	
	/**
	 * The angle from hero to target in degrees is shifted by -90, so a target directly at greater
	 * y (dx 0) gives 0 and one directly to the right gives -90. Five 36-degree bands from -90 to
	 * 90 pick body frames 0 to 4 and head frames 0 to 4, or 5 to 9 when shoot is set.
	 */
	public void aimAt(float x, float y, boolean shoot)
	{
		// The gun is always called with true, whatever shoot is.
		gun.aimManually(x, y, heroX, heroY, true);

		// atan2 yields -180 to 180, so adjustedAngle spans -270 to 90; a target directly at lower
		// y (angle -90, adjusted -180) matches no band and leaves the frames unchanged.
		float angle = (float) (Math.atan2((y - heroY), (x - heroX)) * 180 / 3.1415926535897932384626);
		float adjustedAngle = angle - 90;
				
		// change the spritesheet of head here.
		
		if (adjustedAngle <= 90 && adjustedAngle >= 54)
		{
			setBodyFrame(4);
			
			if (shoot)
				setHeadFrame(9);
			else
				setHeadFrame(4);
		}
		
		// Bands share their edges and are checked in order, so an exact edge ends in the later
		// band: 18 first picks body 3, then body 2.
		if (adjustedAngle <= 54 && adjustedAngle >= 18)
		{
			setBodyFrame(3);
			
			if (shoot)
				setHeadFrame(8);
			else
				setHeadFrame(3);
		}
		
		if (adjustedAngle <= 18 && adjustedAngle >= -18)
		{
			setBodyFrame(2);
			
			if (shoot)
				setHeadFrame(7);
			else
				setHeadFrame(2);
		}
		
		if (adjustedAngle <= -18 && adjustedAngle >= -54)
		{
			setBodyFrame(1);
			
			if (shoot)
				setHeadFrame(6);
			else
				setHeadFrame(1);
		}
		
		if (adjustedAngle <= -54 && adjustedAngle >= -90)
		{
			setBodyFrame(0);
			
			if (shoot)
				setHeadFrame(5);
			else
				setHeadFrame(0);
		}
		
		// Passes only the change since the last aim, e.g. going from 0 to 30 passes 30; head.d
		// gets this even when no band matched.
		head.d(adjustedAngle - lastAngle, heroX, heroY);
		
		lastAngle = adjustedAngle;
	}
	
	/**
	 * Releases manual aim with false and tells BattleEvents to stop the continuous kill;
	 * updateAction calls it once when the hero returns to Stay.
	 */
	public void stopFiring()
	{
		gun.stopManualAim(false);
		
		BattleEvents.stopContinuousKill();
	}
}
