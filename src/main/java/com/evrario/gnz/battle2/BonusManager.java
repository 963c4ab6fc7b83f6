/*
 * Keeps one BonusBox pool per bonus type and a list of the boxes in play, all under one root node.
 * spawn takes a box from the type's pool and resets it. It then registers the box for rendering
 * and attaches it to the root. update ticks every active box, then runs the depth pass. A box
 * leaves play when its releaseNode raises battleFreeBonus, and FreeListener, once registered,
 * returns it to its pool.
 */
package com.evrario.gnz.battle2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.evrario.gnz.battle2.BonusData.BonusType;
import com.evrario.gnz.ui.util.EventBus;

public class BonusManager {
	
	private FreeListener freeListener = new FreeListener();
	private List<BonusBox> activeBonuses = new ArrayList<BonusBox>();

	/**
	 * Each of the seven types gets a pool in the constructor. A type missing from this map would
	 * make getPool return null.
	 */
	public HashMap<BonusType, com.solbelor.glengine3d.g.b<BonusBox>> pools = new HashMap<BonusType, com.solbelor.glengine3d.g.b<BonusBox>>();

	public BonusManager() {
		pools.put(BonusType.Bonus_gold, new com.solbelor.glengine3d.g.b<BonusBox>());
		pools.put(BonusType.Bonus_Strengthen, new com.solbelor.glengine3d.g.b<BonusBox>());
		pools.put(BonusType.Bonus_Angry, new com.solbelor.glengine3d.g.b<BonusBox>());
		pools.put(BonusType.Bonus_Stunb, new com.solbelor.glengine3d.g.b<BonusBox>());
		pools.put(BonusType.Bonus_life, new com.solbelor.glengine3d.g.b<BonusBox>());
		pools.put(BonusType.Bonus_time, new com.solbelor.glengine3d.g.b<BonusBox>());
		pools.put(BonusType.Bonus_BigGlod, new com.solbelor.glengine3d.g.b<BonusBox>());

		rootNode = new com.solbelor.glengine3d.d.j.a.d();
	}

	private com.solbelor.glengine3d.d.j.a.d rootNode;

	public com.solbelor.glengine3d.d.j.a.d getRoot() {
		return rootNode;
	}

	public void attachTo(com.solbelor.glengine3d.d.j.a.d parent) {
		parent.a(rootNode);
		rootNode.f(0, 0);
	}

	public com.solbelor.glengine3d.g.b<BonusBox> getPool(BonusType key) {
		return pools.get(key);
	}

	public BonusBox spawn(BonusData badge) {
		return createBonus(badge);
	}

	/**
	 * When pool.a() holds, a box built from this data is added first. A pooled box keeps the data
	 * it was built with, so later data for the same type is used only when a new box is made.
	 */
	private BonusBox createBonus(BonusData data) {
		BonusType key = data.getType();
		com.solbelor.glengine3d.g.b<BonusBox> pool = getPool(key);

		if (pool.a()) {
			pool.a(instantiate(data));
		}

		BonusBox unit = pool.b();
		unit.reset();

		activeBonuses.add(unit);
		unit.addToRenderer();

		unit.attachTo(rootNode);
		return unit;
	}

	final private BonusBox instantiate(BonusData model) {
		return new BonusBox(model);
	}

	/**
	 * The pool is chosen from the box's own data, not from any data passed to spawn.
	 */
	public void recycleBonus(BonusBox aka) {
		BonusType key = aka.initBeatBackEffect().getType();
		com.solbelor.glengine3d.g.b<BonusBox> pool = getPool(key);

		aka.removeFromRenderer();
		pool.b(aka);

		activeBonuses.remove(aka);
	}

	/**
	 * Returns 1 when a is active and b is not, or when both have the same activity and a's y() is
	 * below b's. Otherwise it returns -1, including on ties.
	 */
	private static int compareDepth(BonusBox a, BonusBox b) {
		int result;

		if ((a instanceof BonusBox) && (b instanceof BonusBox)) {
			BonusBox aka1 = (BonusBox) a;
			BonusBox aka2 = (BonusBox) b;

			if (aka1.isActive()) {
				if (!aka2.isActive()) {
					return 1;
				}
			} else {
				if (aka2.isActive()) {
					return -1;
				}
			}
		}

		if (a.getNode().y() < b.getNode().y()) {
			result = 1;
		} else {
			result = -1;
		}

		return result;
	}

	public void update() {
		for (int i = 0; i < activeBonuses.size(); i++) {
			BonusBox unit = activeBonuses.get(i);
			unit.update();
		}

		sortBonuses();
	}

	/**
	 * Calls g() on the earlier box of each adjacent pair that compares positive. The list order
	 * itself is never changed. With three boxes this checks the pairs (0,1), (1,2) and (1,2)
	 * again.
	 */
	public void sortBonuses() {
		BonusBox a;
		BonusBox b;

		for (int i = 0; i < activeBonuses.size() - 1; i++) {
			for (int j = i + 1; j < activeBonuses.size(); j++) {
				a = activeBonuses.get(j - 1);
				b = activeBonuses.get(j);

				if (compareDepth(a, b) > 0) {
					a.getNode().g();
				}
			}
		}

	}
	
	/**
	 * Boxes are only recycled while this listener is registered. Pair this call with
	 * unregisterFreeListener.
	 */
	public void registerFreeListener() {
		EventBus.getInstance().addListener("battleFreeBonus", freeListener);
	}

	public void unregisterFreeListener() {
		EventBus.getInstance().removeListener("battleFreeBonus", freeListener);
	}
	
	public class FreeListener implements EventBus.Listener {
		@Override
		public void onEvent(Object... obj) {
			// Expects the freed box as the first event argument.
			BonusBox unit = (BonusBox) obj[0];
			recycleBonus(unit);
		}
	}
}
