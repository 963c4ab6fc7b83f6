/*
 * Builds and drives cannon effects and projectiles in a private d, scene, that init attaches to
 * the caller's d. init must run first; it fills the static fields that every other method reads.
 * The cannon updates place a fire shot and a six-sprite fan each frame, passing rotations as
 * changes from stored angles. Spawn and acquire methods take an object from a pool, first creating
 * one when the pool's a() returns true; destroy drops the state.
 */
package com.evrario.gnz.weapon;

import android.util.Log;

import com.solbelor.glengine3d.d.j.a.b.a.c;
import com.solbelor.glengine3d.d.j.a.b.a_2;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.boss.BossWall;
import com.evrario.gnz.numbers.NumberSprites;

import java.util.ArrayList;

public class WeaponManager
{
	public static d scene;

	private static BulletPool bulletPool;

	private static a_2 leftCannon;
	private static a_2 rightCannon;

	/**
	 * Indexed [level - 1][fan position], five by six; grids 1 and 2 belong to the left cannon and
	 * 3 and 4 to the right, with 2 and 4 at the full radius and 1 and 3 at the 0.7 scales below.
	 */
	private static a_2[][] bullet1Sprites;
	private static a_2[][] bullet2Sprites;
	private static a_2[][] bullet3Sprites;
	private static a_2[][] bullet4Sprites;

	private static ArrayList<com.solbelor.glengine3d.g.b> weaponSlot;

	private static com.solbelor.glengine3d.d.j.a.b.a.a_2 blendMode1 = new com.solbelor.glengine3d.d.j.a.b.a.a_2(1);
	private static com.solbelor.glengine3d.d.j.a.b.a.a_2 blendMode2 = new com.solbelor.glengine3d.d.j.a.b.a.a_2(2);
	private static com.solbelor.glengine3d.d.j.a.b.a.a_2 blendMode3 = new com.solbelor.glengine3d.d.j.a.b.a.a_2(3);
	private static com.solbelor.glengine3d.d.j.a.b.a.a_2 blendMode4 = new com.solbelor.glengine3d.d.j.a.b.a.a_2(4);

	private static float leftBulletScale = 0.7f;
	private static float rightBulletScale = 0.7f;
	private static float fireShotOffset = 0.3f;

	/**
	 * The fan covers 40 to 140 degrees in steps of 20, plus the cannon angle, centred on the fire
	 * shot's 90.
	 */
	private static float BULLET_1_1_ANGLE = 40;
	private static float BULLET_1_1_INTERVEL_ANGLE = 20;
	private static float RIGHT_BULLET_1_1_ANGLE = 40;
	private static float RIGHT_BULLET_1_1_INTERVEL_ANGLE = 20;

	/**
	 * Last absolute rotation sent per sprite: entries 0 to 5 for the fan, 6 for the fire shot;
	 * init zeroes them, so the first update sends the whole angle.
	 */
	private static float[] prevAnglesLeft = new float[7];
	private static float[] prevAnglesRight = new float[7];

	public static final void init(d parentScene)
	{

		bulletPool = new BulletPool();
		scene = new d();
		// scene is created first because the pool attaches its 15 bullets and its update callback
		// to it.
		bulletPool.init(scene);

		// init firesh---------
		weaponSlot = new ArrayList<com.solbelor.glengine3d.g.b>();
		// Slot 0 serves spawnBullet, 1 spawnBoss1Attack and 2 spawnBoss2Missile; addToWeaponSlot
		// uses the same indices.
		weaponSlot.add(new com.solbelor.glengine3d.g.b());
		weaponSlot.add(new com.solbelor.glengine3d.g.b());
		weaponSlot.add(new com.solbelor.glengine3d.g.b());
		c fireShot = new c(
				NumberSprites.createFrameSprites(0, 1, "new_fire_shot"),
				blendMode1);
		// leftCannon is read only when the callback runs, so it sees the a_2 assigned just below.
		fireShot.a(new com.solbelor.glengine3d.d.j.a.b.a.d()
		{
			@Override
			public void a()
			{
				leftCannon.j();
			}
		});
		leftCannon = new a_2(new c[] { fireShot });
		c rightFireShot = new c(
				NumberSprites.createFrameSprites(0, 1, "new_fire_shot"),
				blendMode1
		);
		rightFireShot.a(new com.solbelor.glengine3d.d.j.a.b.a.d() {
			@Override
			public void a() {
				rightCannon.j();
			}
		});
		rightCannon = new a_2(new c[] { rightFireShot });

		for (int index = 0; index < 7; ++index)
		{
			prevAnglesLeft[index] = 0;
			prevAnglesRight[index] = 0;
		}

		// init bullet
		bullet1Sprites = new a_2[5][];
		for (int i = 0; i < bullet1Sprites.length; i++)
		{
			bullet1Sprites[i] = new a_2[6];
			for (int j = 0; j < bullet1Sprites[i].length; j++)
			{
				final int m = i;
				final int n = j;

				// Concatenation gives names new_bullet_201 to new_bullet_205, one per level,
				// shared by that level's six sprites; grids 2 to 4 repeat this with other
				// arguments and blend modes.
				c bulletSprite = new c(
						NumberSprites.createFrameSprites(0, 2, "new_bullet_20"
								+ (i + 1)), blendMode1);

				bulletSprite.a(new com.solbelor.glengine3d.d.j.a.b.a.d()
				{
					@Override
					public void a()
					{
						bullet1Sprites[m][n].j();
					}
				});
				Log.e("SHOOTSMOKE", bulletSprite.toString());
				bullet1Sprites[i][j] = new a_2(new c[] { bulletSprite });
			}
		}

		bullet2Sprites = new a_2[5][];
		for (int i = 0; i < bullet2Sprites.length; i++)
		{
			bullet2Sprites[i] = new a_2[6];
			for (int j = 0; j < bullet2Sprites[i].length; j++)
			{
				final int m = i;
				final int n = j;

				c bulletSprite = new c(
						NumberSprites.createFrameSprites(3, 9, "new_bullet_20"
								+ (i + 1)), blendMode2);

				bulletSprite.a(new com.solbelor.glengine3d.d.j.a.b.a.d()
				{
					@Override
					public void a()
					{
						bullet2Sprites[m][n].j();
					}
				});
				Log.e("SHOOTSMOKE", bulletSprite.toString());
				bullet2Sprites[i][j] = new a_2(new c[] { bulletSprite });
			}
		}

		// init right bullet
		bullet3Sprites = new a_2[5][];
		for (int i = 0; i < bullet3Sprites.length; i++)
		{
			bullet3Sprites[i] = new a_2[6];
			for (int j = 0; j < bullet3Sprites[i].length; j++)
			{
				final int m = i;
				final int n = j;

				c bulletSprite = new c(
						NumberSprites.createFrameSprites(0, 2, "new_bullet_20"
								+ (i + 1)), blendMode3);

				bulletSprite.a(new com.solbelor.glengine3d.d.j.a.b.a.d()
				{
					@Override
					public void a()
					{
						bullet3Sprites[m][n].j();
					}
				});
				Log.e("SHOOTSMOKE", bulletSprite.toString());
				bullet3Sprites[i][j] = new a_2(new c[] { bulletSprite });
			}
		}

		bullet4Sprites = new a_2[5][];
		for (int i = 0; i < bullet4Sprites.length; i++)
		{
			bullet4Sprites[i] = new a_2[6];
			for (int j = 0; j < bullet4Sprites[i].length; j++)
			{
				final int m = i;
				final int n = j;

				c shootSmokeSprite = new c(
						NumberSprites.createFrameSprites(3, 9, "new_bullet_20"
								+ (i + 1)), blendMode4);

				shootSmokeSprite.a(new com.solbelor.glengine3d.d.j.a.b.a.d()
				{
					@Override
					public void a()
					{
						bullet4Sprites[m][n].j();
					}
				});
				Log.e("SHOOTSMOKE", shootSmokeSprite.toString());
				bullet4Sprites[i][j] = new a_2(new c[] { shootSmokeSprite });
			}
		}

		parentScene.a(scene);
	}

	/**
	 * level must be 1 to 5, since it indexes rows level - 1; reloadDirSpeed is the radius around
	 * (cannerX, cannerY) at which the sprites are placed.
	 */
	public static void updateLeftCannon(int level, float reloadDirSpeed,
			float angle, float cannerX, float cannerY)
	{
		// calculate the offset from the cannon x,y to firesh x,y
		float fireShotRadian = (float) ((90.0f + angle) * Math.PI / 180.0);
		// With angle 0 the 90-degree shift gives offset (0, reloadDirSpeed), which the fire shot
		// uses at 0.3 of its length.
		float fireShotOffsetX = (float) (reloadDirSpeed * Math.cos(fireShotRadian));
		float fireShotOffsetY = (float) (reloadDirSpeed * Math.sin(fireShotRadian));

		scene.a(leftCannon);
		leftCannon.a(1, 1);
		leftCannon
				.f(fireShotOffsetX * fireShotOffset + cannerX,
						fireShotOffsetY * fireShotOffset + cannerY);
		// Only the change since the last update is passed: angle 30 then 35 sends 30, then 5.
		leftCannon.f(angle - prevAnglesLeft[6]);

		leftCannon.b(blendMode1);

		prevAnglesLeft[6] = angle;

		for (int i = 0; i < 6; i++)
		{
			float bulletRadian = (float) ((BULLET_1_1_ANGLE
					+ i
					* BULLET_1_1_INTERVEL_ANGLE
					+ angle) * Math.PI / 180.0);
			float bulletOffsetX = (float) (reloadDirSpeed
					* Math.cos(bulletRadian));
			float bulletOffsetY = (float) (reloadDirSpeed
					* Math.sin(bulletRadian));

			scene.a(bullet1Sprites[level - 1][i]);
			bullet1Sprites[level - 1][i].a(1, 1);
			bullet1Sprites[level - 1][i].f(bulletOffsetX * leftBulletScale
					+ cannerX, bulletOffsetY * leftBulletScale + cannerY);

			// Same delta scheme with target angle + 20i + 40 - 90; on a first call with angle 0, i
			// = 0 sends -50, and -50 is stored below.
			bullet1Sprites[level - 1][i].d(angle - prevAnglesLeft[i] + i
					* BULLET_1_1_INTERVEL_ANGLE + BULLET_1_1_ANGLE - 90);

			bullet1Sprites[level - 1][i].b(blendMode1);

			scene.a(bullet2Sprites[level - 1][i]);
			bullet2Sprites[level - 1][i].f(bulletOffsetX + cannerX, bulletOffsetY
					+ cannerY);

			bullet2Sprites[level - 1][i].d(angle - prevAnglesLeft[i] + i
					* BULLET_1_1_INTERVEL_ANGLE + BULLET_1_1_ANGLE - 90);

			bullet2Sprites[level - 1][i].b(blendMode2);

			// Stored after both grids have subtracted the old value.
			prevAnglesLeft[i] = angle + i * BULLET_1_1_INTERVEL_ANGLE
					+ BULLET_1_1_ANGLE - 90;
		}
	}

	/**
	 * Mirrors updateLeftCannon with rightCannon, grids 3 and 4, the RIGHT_ constants and
	 * prevAnglesRight, so each cannon keeps its own angle history.
	 */
	public static void updateRightCannon(int level, float reloadDirSpeed,
			float angle, float cannerX, float cannerY)
	{
		// calculate the offset from the cannon x,y to firesh x,y
		float rightFireShotRadian = (float) ((90.0f + angle) * Math.PI / 180.0);
		float rightFireShotOffsetX = (float) (reloadDirSpeed * Math.cos(rightFireShotRadian));
		float rightFireShotOffsetY = (float) (reloadDirSpeed * Math.sin(rightFireShotRadian));

		scene.a(rightCannon);
		rightCannon.a(1, 1);
		rightCannon.f(rightFireShotOffsetX * fireShotOffset + cannerX,
				rightFireShotOffsetY * fireShotOffset + cannerY);
		rightCannon.f(angle - prevAnglesRight[6]);
		rightCannon.b(blendMode1);

		prevAnglesRight[6] = angle;

		for (int i = 0; i < 6; i++)
		{
			float bulletRadian = (float) ((RIGHT_BULLET_1_1_ANGLE
					+ i
					* RIGHT_BULLET_1_1_INTERVEL_ANGLE
					+ angle) * Math.PI / 180.0);
			float bulletOffsetX = (float) (reloadDirSpeed
					* Math.cos(bulletRadian));
			float bulletOffsetY = (float) (reloadDirSpeed
					* Math.sin(bulletRadian));

			scene.a(bullet3Sprites[level - 1][i]);
			bullet3Sprites[level - 1][i].a(1, 1);
			bullet3Sprites[level - 1][i].f(bulletOffsetX * rightBulletScale + cannerX,
					bulletOffsetY * rightBulletScale + cannerY);

			bullet3Sprites[level - 1][i].d(angle - prevAnglesRight[i] + i
					* RIGHT_BULLET_1_1_INTERVEL_ANGLE + RIGHT_BULLET_1_1_ANGLE - 90);

			bullet3Sprites[level - 1][i].b(blendMode3);

			scene.a(bullet4Sprites[level - 1][i]);
			bullet4Sprites[level - 1][i].f(bulletOffsetX + cannerX, bulletOffsetY
					+ cannerY);

			bullet4Sprites[level - 1][i].d(angle - prevAnglesRight[i] + i
					* RIGHT_BULLET_1_1_INTERVEL_ANGLE + RIGHT_BULLET_1_1_ANGLE - 90);

			bullet4Sprites[level - 1][i].b(blendMode4);

			prevAnglesRight[i] = angle + i * RIGHT_BULLET_1_1_INTERVEL_ANGLE
					+ RIGHT_BULLET_1_1_ANGLE - 90;
		}
	}

	/**
	 * scene, bulletPool and weaponSlot become null, and every other method reads one of them, so
	 * init must run again before further calls.
	 */
	public static final void destroy()
	{
		scene.j();
		scene = null;

		bulletPool.release();
		bulletPool = null;

		weaponSlot.clear();
		weaponSlot = null;
	}

	/**
	 * A boss bullet is created only when slot 0's a() returns true; its callback calls d(10.0f).
	 * Whatever b() returns is cast to d.j.a.b.c, so slot 0 must hold only that type.
	 */
	public static void spawnBullet(float x, float y)
	{
		com.solbelor.glengine3d.g.b pool = weaponSlot.get(0);
		if (pool.a())
		{
			final com.solbelor.glengine3d.d.j.a.b.c bossBullet = BulletFactory.createBossBullet();
			bossBullet.a(new com.solbelor.glengine3d.d.d.b()
			{
				@Override
				public void a() {
					bossBullet.d(10.0f);
				}
			});
			pool.a(bossBullet);
		}

		com.solbelor.glengine3d.d.j.a.b.c bullet = (com.solbelor.glengine3d.d.j.a.b.c) pool.b();

		scene.a(bullet);
		bullet.f(x, y);
		bullet.b(0, -5);

		int angle = com.solbelor.glengine3d.e.a_2.a(0, 360);
		bullet.e(angle);
	}

	/**
	 * direction scales the horizontal value given to b, so -1 negates it; a BossWall is built only
	 * when slot 1's a() returns true.
	 */
	public static void spawnBoss1Attack(float x, float y, int direction)
	{
		com.solbelor.glengine3d.g.b pool = weaponSlot.get(1);
		if (pool.a())
		{
			c attack = new c(
					NumberSprites.createFrameSprites(0, 5, "boss1_attack_bullet"),
					new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
			c attack2 = new c(
					NumberSprites.createFrameSprites(0, 1, "boss1_pliers_attack"),
					BossWall.STATE_ATTACK);
			c smoke = new c(
					NumberSprites.createFrameSprites(0, 5, "rpg_smoke"),
					new com.solbelor.glengine3d.d.j.a.b.a.a_2(3));
			pool.a(new BossWall(new c[]
					{ attack, attack2, smoke }, 30, 1
			));
		}


		final BossWall wall = (BossWall)pool.b();
		wall.activate();
		scene.a(wall);
		wall.f(x, y);
		wall.b(com.solbelor.glengine3d.e.a_2.a(2, 5) * direction, com.solbelor.glengine3d.e.a_2.a(-2, -5));
		wall.a(new com.solbelor.glengine3d.d.d.b()
		{
			@Override
			public void a()
			{
				float x = wall.x();
				float y = wall.y();
				// once out of the area, head back towards the target point at a random speed
				if(x > 600.0f
						|| x < 200.0f
						|| y < 150.0f)
				{
					// Outside x 200 to 600 or below y 150, b gets (427 - x, 50 - y) over length
					// times speed: at (650, 300) that is (-223, -250) over length, times speed.
					float length = com.solbelor.glengine3d.e.a_2.a(427.0f, 50.0f, x, y);
					float speed = com.solbelor.glengine3d.e.a_2.a(2, 5);
					float vx = (427.0f - x) / length * speed;
					float vy = (50.0f - y) / length * speed;
					wall.b(vx, vy);
					wall.updateCollider();
				}
			}
		});

	}

	/**
	 * Unlike spawnBoss1Attack, the callback is registered before activate, and the wall is
	 * returned to the caller.
	 */
	public static a_2 spawnBoss2Missile(float x, float y)
	{
		com.solbelor.glengine3d.g.b pool = weaponSlot.get(2);
		if (pool.a())
		{
			c missile = new c(
					NumberSprites.createFrameSprites(0, 1, "boss2_missile"),
					new com.solbelor.glengine3d.d.j.a.b.a.a_2(1));
			c attack = new c(
					NumberSprites.createFrameSprites(0, 1, "boss2_missile_attack_eff"),
					BossWall.STATE_ATTACK);
			c smoke = new c(
					NumberSprites.createFrameSprites(0, 5, "rpg_smoke"),
					new com.solbelor.glengine3d.d.j.a.b.a.a_2(3));
			BossWall missile2 = new BossWall(new c[]{missile, attack, smoke}, 20, 2);
			// Set only when a wall is built; each spawn sets b(0, 0.1f) again, and the callback
			// calls c again on every run.
			missile2.b(0, 0.1f);
			missile2.c(0, 0f);

			pool.a(missile2);
		}

		final BossWall wall = (BossWall)pool.b();
		wall.a(new com.solbelor.glengine3d.d.d.b()
		{
			@Override
			public void a()
			{
				float x = wall.x();
				float y = wall.y();
				// accelerate towards the target point and face the direction of travel
				float length = com.solbelor.glengine3d.e.a_2.a(427.0f, 50.0f, x, y);
				float a = 1.0f;
				// With a = 1 the values passed to c are (427 - x, 50 - y) over length; at (427,
				// 250) that is (0, -200) over length.
				float cx = (427.0f - x) / length * a;
				float cy = (50.0f - y) / length * a;
				wall.c(cx, cy);

				// atan2(n(), m()) in degrees plus 90 goes to e: n() = 1 with m() = 0 gives 180.
				float angle = (float)(Math.atan2(wall.n(), wall.m()) * 180 / Math.PI) + 90;
				wall.e(angle);
				wall.updateCollider();
			}
		});
		wall.activate();
		wall.b(0, 0.1f);
		scene.a(wall);
		wall.f(x, y);
		return wall;
	}

	/**
	 * When bulletPool.bullets.a() returns true, one Weapon is added by the same steps as fillPool;
	 * the bullet taken is reset, activated and given registerAimer before return, and
	 * releaseBullet takes it back.
	 */
	public static Weapon acquireBullet()
	{
		if (bulletPool.bullets.a())
		{
			Weapon bullet = BulletFactory.createWeapon();
			bullet.setActive(false);
			bullet.addToScene(scene);
			bulletPool.bullets.a(bullet);
		}
		Weapon bullet = bulletPool.bullets.b();
		bullet.resetState();
		bullet.setActive(true);
		bullet.registerAimer();
		return bullet;
	}

	public static void addToScene(a_2 sprite)
	{
		scene.a(sprite);
	}

	public static synchronized void releaseBullet(Weapon bullet)
	{
		bulletPool.bullets.b(bullet);
	}

	/**
	 * Both synchronized methods lock the WeaponManager class; index picks the slot whose b
	 * receives the wall.
	 */
	public static synchronized void addToWeaponSlot(int index, BossWall returnedWall)
	{
		weaponSlot.get(index).b(returnedWall);
	}


}
