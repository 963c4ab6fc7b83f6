/*
 * Builds the sprites and animation cells used for shots. createBossBullet makes one sprite from
 * the "boss0_bullet" region. createWeapon gathers one cell per Weapon constant, looking up every
 * texture through TextureRegistry, and hands the array to a new Weapon. Both methods are static
 * and keep no state, so every call looks the regions up again and returns new objects.
 */
package com.evrario.gnz.weapon;

import com.solbelor.glengine3d.f.g.c;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;

public class BulletFactory
{
	
	/**
	 * Each call returns a separate sprite from the same region, so no instance is shared between
	 * bullets.
	 */
	public final static com.solbelor.glengine3d.d.j.a.b.c createBossBullet()
	{
		com.solbelor.glengine3d.d.j.a.b.c bullet = new com.solbelor.glengine3d.d.j.a.b.c(TextureRegistry.findRegion("boss0_bullet"));
		return bullet;
	}
	
	/**
	 * Builds a new Weapon with its own cell array on every call.
	 */
	public final static Weapon createWeapon()
	{
		// Each element pairs sprite regions with a Weapon constant, 39 cells in all. Most wrap one
		// region in a one-element array. The three missile_ regions, FIRE_ELECTRIC_GUN,
		// FIRE_GOLDEN_RPG, the three ANIM_ cells and FIRE_GUN_305 take their regions from
		// NumberSprites.createFrameSprites(0, n, name) with the n shown. "new_bullet_101" backs
		// FIRE_GOLDEN_AK, FIRE_ELECTRIC_GUN, FIRE_GOLDEN_RPG, FIRE_GOLDEN_GATLING and
		// FIRE_GUN_101. The 403, 404 and 405 guns each have a second cell, FIRE_GUN_4031, 4041 and
		// 4051, drawn from a "new_bullet_light_" region.
		com.solbelor.glengine3d.d.j.a.b.a.c[] frames = {
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_ump")}, Weapon.FIRE_UMP), 
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_uzi") }, Weapon.FIRE_UZI),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_mp5") }, Weapon.EFFECT_3),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_95m") }, Weapon.EFFECT_5),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_de") }, Weapon.FIRE_DE),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_ak")}, Weapon.FIRE_AK),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_m4") }, Weapon.FIRE_M4),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_m249") }, Weapon.FIRE_M249),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 1, "missile_rpg"), Weapon.FIRE_RPG),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("bullet_m82a1") }, Weapon.FIRE_M82A1),
						
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] {
						TextureRegistry.findRegion("bullet_gatling") }, Weapon.FIRE_GATLING),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 1, "missile_m202a1"), Weapon.FIRE_M202A1),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 1, "missile_m32"), Weapon.FIRE_M32),
				
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_101") }, Weapon.FIRE_GOLDEN_AK),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 4, "new_bullet_101"), Weapon.FIRE_ELECTRIC_GUN),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 1, "new_bullet_101"), Weapon.FIRE_GOLDEN_RPG),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_101") }, Weapon.FIRE_GOLDEN_GATLING),
						
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 5, "rpg_smoke"), Weapon.ANIM_SHOOT),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 3, "new_bullet_explosion"), Weapon.ANIM_IDLE),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 4, "bullet_golden_ak"), Weapon.ANIM_RELOAD),
				
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_101") }, Weapon.FIRE_GUN_101),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_102") }, Weapon.FIRE_GUN_102),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_103") }, Weapon.FIRE_GUN_103),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_104") }, Weapon.FIRE_MP5),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_105") }, Weapon.FIRE_GUN_105),
				
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_301") }, Weapon.FIRE_GUN_301),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_302") }, Weapon.FIRE_GUN_302),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_303") }, Weapon.FIRE_GUN_303),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_304") }, Weapon.FIRE_GUN_304),
				new com.solbelor.glengine3d.d.j.a.b.a.c(NumberSprites.createFrameSprites(0, 2, "new_bullet_305"), Weapon.FIRE_GUN_305),
				
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_401") }, Weapon.FIRE_GUN_401),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_402") }, Weapon.FIRE_GUN_402),
						
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_403") }, Weapon.FIRE_GUN_403),		
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_light_403") }, Weapon.FIRE_GUN_4031),
						
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_404") }, Weapon.FIRE_GUN_404),
						
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_light_404") }, Weapon.FIRE_GUN_4041),
						
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_405") }, Weapon.FIRE_GUN_405),
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_light_405") }, Weapon.FIRE_GUN_4051),
				
				new com.solbelor.glengine3d.d.j.a.b.a.c(new c[] { 
						TextureRegistry.findRegion("new_bullet_501") }, Weapon.FIRE_GUN_501),

		};
		// The Weapon receives the whole array in this order; nothing here checks that each
		// constant appears only once.
		Weapon weapon = new Weapon(frames);
		return weapon;
	}
	
}
