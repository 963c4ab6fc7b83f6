/*
 * Routes a SnowballEnemy's path events to battle effects. On reaching the goal, a hit damages the
 * wall by the enemy's speed and places smoke. It also has a 20% chance, when beat-back damage is
 * positive, to show text and damage the enemy with a push of -999. A miss shows miss text. Attacks
 * damage the shooter, if there is one.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.effect.AttackSmokeManager;
import com.evrario.gnz.battle.BattleScene3;
import com.evrario.gnz.battle.events.BattleEvents;

public class ZombieCallback implements SnowballEnemy.EnemyListener {
	private SnowballEnemy owner;
	private ZombieManager spawner;

	public ZombieCallback(SnowballEnemy owner, ZombieManager spawner) {
		this.owner = owner;
		this.spawner = spawner;
	}

	@Override
	public void onTileChanged(int flyNo) {
		AttackSmokeManager.placeSmoke(flyNo);
	}

	@Override
	public void onReachedGoal(int flyNo) {
		// A hit happens when the roll is at least the miss chance. Example: a miss chance of 0.3
		// gives about 70% hits.
		if ((float) Math.random() >= BattleEvents.getController().getMissChance()) {
			BattleEvents.hitWall(owner.getSpeed());

			if ((float) Math.random() < 0.2f
					&& BattleEvents.getController().getBeatBackDamage() > 0) {
				owner.showBeatBackText();
				owner.applyDamage(BattleEvents.getController().getBeatBackDamage(), -999, false,
						false);
			}

			AttackSmokeManager.placeSmoke(flyNo);
		} else {
			owner.showMissText();
		}
	}

	@Override
	public void onAttack(int flyNo) {
		if (BattleScene3.shooter != null) {
			BattleScene3.shooter.takeDamage(owner.getSpeed());
			AttackSmokeManager.placeSmoke(flyNo);
		}
	}

}
