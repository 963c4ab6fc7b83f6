/*
 * Builds a weapon card on the frame sprite and fills it from a catalog Gun. Every build step
 * attaches nodes through getRoot(), which returns frame. buildFrame must therefore run first, and
 * buildStats must fill labelIcons before setStats reads it. bind(SlotEntry) looks up the Gun
 * through GameConfig and writes its title, stars, effect region, subtitle and stats. clear sets
 * the same nodes to a(false) and zeroes them. A frame tap plays a sound and calls the
 * CardListener.
 */
package com.evrario.gnz.r.h.weapon;

import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.ui.util.TextCache;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.weapon2.Gun;
import com.evrario.gnz.weapon2.GunType;
import com.evrario.gnz.zombie.model.SlotEntry;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.aidbox.util.InputState;
import com.evrario.gnz.resource.AssetLoader;

public class WeaponCard {
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel titleLabel;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel subtitle;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel powerValue;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel speedValue;
	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel costValue;

	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel pierceValue;
	private c frame;
	private c nameLabel;
	private PowerGauge gauge;

	/**
	 * buildStars fills the five star slots and setStars later swaps their regions. labelIcons
	 * index by stat: 0 pierce, 1 power, 2 speed, 3 cost, 4 crit, 5 doublehit.
	 */
	private c[] starIcons = new c[5];
	private c[] labelIcons = new c[6];

	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel critValue;

	private CardListener listener;

	private com.solbelor.glengine3d.scene.node.sprite.text.TextLabel doubleHitValue;

	public c getNameLabel() {
		return nameLabel;
	}

	public static interface CardListener {
		public void onClick();
	}

	public void bind(SlotEntry model) {
		// The cast throws ClassCastException if the catalog entry for this kind is not a Gun.
		Gun gun = (Gun) GameConfig.getCatalogEntry(model.getKind());
		setGaugeState(gun.isLocked(), gun.available, gun.isEquipped(), gun.isSelected());
		gauge.clearLevel(gun.maxLevel);
		// For GUN_M4 a fixed string replaces the stage text set here.
		subtitle.a(formatStage(gun.unlockCost));
		if (gun.type == GunType.GUN_M4) {
			subtitle.a("通过活动获得");
		}
		String suffix = "";
		// Categories not listed here leave suffix empty, so the title is the bare name.
		switch (gun.getCategory()) {
		case CATEGORY_BARREL:
			suffix = " (散)";
			break;
		case CATEGORY_CANNON:
			suffix = " (榴)";
			break;
		case CATEGORY_LIGHT_MACHINE_GUN:
			suffix = " (冲)";
			break;
		case CATEGORY_SNIFER:
			suffix = " (狙)";
			break;
		}
		titleLabel.a(gun.getName() + suffix);
		InputState.applyStarColor(titleLabel, gun.sortOrder);

		setStars(gun.sortOrder);
		nameLabel.b(TextureRegistry.findRegion(gun.shootEffect));

		titleLabel.a(true);
		nameLabel.a(true);
		// All six icons get a(true) here. setStats then runs last and sets icons 0, 4 and 5 again
		// from their values, so it must stay after this loop.
		for (int i = 0; i < labelIcons.length; i++) {
			labelIcons[i].a(true);
		}
		pierceValue.a(true);
		powerValue.a(true);
		speedValue.a(true);
		costValue.a(true);
		critValue.a(true);
		doubleHitValue.a(true);
		// Power is the damage at the spawn tick times ten, rounded up: 2.34 becomes 23.4 and then
		// 24.
		setStats((int) Math.ceil(gun.getDamageAt(model.getSpawnTick()) * 10), gun.getBaseDamage(), gun.getBaseFireRate(),
				gun.getPierceRate(model.getSpawnTick()), gun.getStunRate(),gun.getCritRate());
	}

	/**
	 * setStats(0, ...) sets the three rate rows to a(false) through its > 0 tests, and the lines
	 * below repeat that.
	 */
	public void clear() {
		titleLabel.a(false);
		nameLabel.a(false);
		setStars(0);
		gauge.getRoot().a(false);
		setStats(0, 0, 0, 0, 0, 0);
		for (int i = 0; i < labelIcons.length; i++) {
			labelIcons[i].a(false);
		}
		pierceValue.a(false);
		powerValue.a(false);
		speedValue.a(false);
		costValue.a(false);
		critValue.a(false);
		doubleHitValue.a(false);
	}

	/**
	 * id / 42 picks the region and id % 42 gives the stage, with six per group. For id 50: 50/42 =
	 * 1 picks case 1, 50%42 = 8, 8/6+1 = 2 and 8%6+1 = 3, giving "2-3". An id of 252 or more falls
	 * to default. A negative id such as -1 truncates to case 0 and yields "1-0".
	 */
	private String formatStage(int id) {
		String country = "";
		switch (id / 42) {
		case 0:
			country = "美国 ";
			break;
		case 1:
			country = "欧洲 ";
			break;
		case 2:
			country = "埃及 ";
			break;
		case 3:
			country = "USA ";
			break;
		case 4:
			country = "USA ";
			break;
		case 5:
			country = "USA ";
			break;
		default:
			country = "美国 ";
			break;
		}
		return "通关 " + country + ((id % 42) / 6 + 1) + "-" + ((id % 42) % 6 + 1) + "解锁";
	}

	public b_2 getRoot() {
		return frame;
	}

	/**
	 * Besides the tap handler, the e and b handlers call frame.d with opposite offsets, (0, 2) and
	 * (0, -2).
	 */
	private c buildFrame() {
		frame = new c(TextureRegistry.findRegion("wx_weapon_frameback"));
		frame.a(new com.solbelor.glengine3d.d.d.a.a_2() {
			@Override
			public void a(float px, float py) {
				AssetLoader.textureJ.play();
				if (listener != null) {
					listener.onClick();
				}
			}
		});
		frame.a(new com.solbelor.glengine3d.d.d.a.e() {
			@Override
			public void a(float px, float py) {
				frame.d(0, 2);
			}
		});

		frame.a(new com.solbelor.glengine3d.d.d.a.b() {
			@Override
			public void a(float px, float py) {
				frame.d(0, -2);
			}
		});
		frame.a(415.0F, 310.0F);

		return frame;
	}

	/**
	 * The pierce, crit and doublehit icons all sit at y -32 and their values at -47, so they share
	 * one spot. setStats turns each one on only when its rate is above zero. The other icon rows
	 * step by 20, and each value sits 15 below its icon.
	 */
	private void buildStats() {
		// weapon_label_power
		c labelPower = new c(TextureRegistry.findRegion("wx_weapon_label_power"));
		getRoot().a(labelPower);
		labelPower.d(85 + 10f, -52);
		labelIcons[1] = labelPower;
		// weapon_label_speed
		c labelSpeed = new c(TextureRegistry.findRegion("wx_weapon_label_speed"));
		getRoot().a(labelSpeed);
		labelSpeed.d(85 + 10f, -72);
		labelIcons[2] = labelSpeed;
		// weapon_label_cost
		c labelCost = new c(TextureRegistry.findRegion("wx_weapon_label_cost"));
		getRoot().a(labelCost);
		labelCost.d(85 + 10f, -92);
		labelIcons[3] = labelCost;
		// weapon_label_pierce
		c labelPierce = new c(TextureRegistry.findRegion("wx_weapon_label_pierce"));
		getRoot().a(labelPierce);
		labelPierce.d(85 + 10f, -32);
		labelIcons[0] = labelPierce;
		// weapon_label_crit
		c labelCrit = new c(TextureRegistry.findRegion("wx_weapon_label_crit"));
		getRoot().a(labelCrit);
		labelCrit.d(85 + 10f, -32);
		labelIcons[4] = labelCrit;
		// weapon_label_doublehit
		c labelDoubleHit = new c(TextureRegistry.findRegion("wx_weapon_label_doublehit"));
		getRoot().a(labelDoubleHit);
		labelDoubleHit.d(85 + 10f, -32);
		labelIcons[5] = labelDoubleHit;
		// power
		powerValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		getRoot().a(powerValue);
		powerValue.d(120, -67);
		// Speed
		speedValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		getRoot().a(speedValue);
		speedValue.d(120, -87);
		// Cost
		costValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		getRoot().a(costValue);
		costValue.d(120, -107);
		// Pierce
		pierceValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		getRoot().a(pierceValue);
		pierceValue.d(120, -47);
		// Critical Rate
		critValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		getRoot().a(critValue);
		critValue.d(120, -47);
		// doublehit Rate
		doubleHitValue = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		getRoot().a(doubleHitValue);
		doubleHitValue.d(120, -47);
	}

	/**
	 * A rate of 0.125 shows as "12.5%". String.format follows the default locale, so the decimal
	 * mark can be a comma.
	 */
	private void setStats(int power, int speed, int cost, float pierce, float crit, float doublehit) {
		powerValue.a(power + "");
		speedValue.a(speed + "");
		costValue.a(cost + "");
		pierceValue.a(String.format("%.1f", 100f * pierce) + "%");
		critValue.a(String.format("%.1f", 100f * crit) + "%");
		doubleHitValue.a(String.format("%.1f", 100f * doublehit) + "%");

		if (pierce > 0) {
			pierceValue.a(true);
			labelIcons[0].a(true);
		} else {
			pierceValue.a(false);
			labelIcons[0].a(false);
		}
		if (crit > 0) {
			critValue.a(true);
			labelIcons[4].a(true);
		} else {
			critValue.a(false);
			labelIcons[4].a(false);
		}
		if (doublehit > 0) {
			doubleHitValue.a(true);
			labelIcons[5].a(true);
		} else {
			doubleHitValue.a(false);
			labelIcons[5].a(false);
		}
	}

	/**
	 * An empty text gives a c with no region. The default constructor passes "", so nameLabel has
	 * no region until bind sets one from shootEffect. y is 65 - 40 = 25.
	 */
	private void setTitle(String text) {
		nameLabel = text.isEmpty() ? new c() : new c(TextureRegistry.findRegion(text));
		getRoot().a(nameLabel);
		nameLabel.d(0, 65 - 40);
	}

	/**
	 * This builds titleLabel, left-aligned at (-162, 100).
	 */
	private void buildSubtitle(String text) {
		titleLabel = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		titleLabel.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Left);
		getRoot().a(titleLabel);
		titleLabel.d(-150 - 12, 40 + 60);
	}

	/**
	 * This also creates subtitle at 0.8 scale, centred at (0, -50). The gauge root is placed at
	 * (-112, -122).
	 */
	private void buildGauge() {
		gauge = new PowerGauge();
		getRoot().a(gauge.getRoot());
		gauge.getRoot().d(-100 - 12, -80 - 42);
		gauge.getRoot().a(false);

		subtitle = new com.solbelor.glengine3d.scene.node.sprite.text.TextLabel(TextCache.getInstance().getTexture("TestFont"));
		subtitle.b(0.8f);
		getRoot().a(subtitle);
		subtitle.a(com.solbelor.glengine3d.scene.node.sprite.text.TextLabel.Alignment.Middle);
		subtitle.d(0, -50);
	}

	/**
	 * The first num stars get the light region and the rest the dark one. Any num of 5 or more
	 * lights all five. x runs -150, -120, -90, -60, -30. For num 0 all five get a(false).
	 */
	private void buildStars(int num) {
		for (int i = 0; i < 5; i++) {
			if (i < num) {
				starIcons[i] = new c(TextureRegistry.findRegion("wx_newweapon_star_light"));
			} else {
				starIcons[i] = new c(TextureRegistry.findRegion("wx_newweapon_star_dark"));
			}
			getRoot().a(starIcons[i]);
			starIcons[i].d(i * 30 - 150, -90);
			starIcons[i].b(1f);
		}
		if (num == 0) {
			for (int i = 0; i < 5; i++) {
				starIcons[i].a(false);
			}
		}
	}

	/**
	 * Unlike buildStars, this calls a(true) on every star when num is not 0. A negative num shows
	 * five dark stars.
	 */
	private void setStars(int num) {
		if (num == 0) {
			for (int i = 0; i < 5; i++) {
				starIcons[i].a(false);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				if (i < num) {
					starIcons[i].b(TextureRegistry.findRegion("wx_newweapon_star_light"));
				} else {
					starIcons[i].b(TextureRegistry.findRegion("wx_newweapon_star_dark"));
				}
				starIcons[i].a(true);
			}
		}
	}

	public void setListener(CardListener listener) {
		this.listener = listener;
	}

	public WeaponCard() {
		buildFrame();
		setTitle("");
		buildSubtitle("");
		buildGauge();
		buildStars(0);
		buildStats();
	}

	/**
	 * The gun is looked up here and again in bind. bind runs after every build step because it
	 * touches each field.
	 */
	public WeaponCard(SlotEntry model) {
		Gun gun = (Gun) GameConfig.getCatalogEntry(model.getKind());
		buildFrame();
		setTitle(gun.shootEffect);
		buildSubtitle(gun.modelName);
		buildGauge();
		buildStars(gun.sortOrder);
		buildStats();
		bind(model);
		// The spawn tick goes to the gauge as its level, so tick 7 shows "l7".
		setPower(model.getSpawnTick());
	}

	public void setPower(int level) {
		gauge.setLevel(level);
	}

	/**
	 * Whatever the four flags, this calls a(true) on the gauge root and a(false) on subtitle. bind
	 * calls it before it writes the subtitle text.
	 */
	private void setGaugeState(boolean locked, boolean unlocked, boolean equipped, boolean selected) {
		gauge.getRoot().a(true);
		subtitle.a(false);
	}
}
