/*
 * After the normal death handling, rolls RandomUtil.nextInt2(500) and may show a medal of level 1
 * to 4 at the zombie's node position.
 */
package com.evrario.gnz.battle2;

import com.evrario.gnz.battle.zombie.ZombieInfo;
import com.evrario.gnz.medal.MedalPool;
import com.evrario.gnz.numbers.RandomUtil;

/**
 * Zombies that can drop items when destroyed.
 */
public abstract class DropZombie extends SnowballEnemy {

	public DropZombie(ZombieInfo zombieInfo) {
		super(zombieInfo);
	}

	@Override
	public void die(boolean isScaled) {
		super.die(isScaled);

		int medal = 0;
		// Rolls 0–2 give medal 4, 3–8 give 3, 9–15 give 2 and 16–24 give 1. Any other roll keeps
		// medal at 0 and shows nothing, so a roll of 10 shows a level 2 medal.
		int random = RandomUtil.nextInt2(500);

		if (random >=0 && random < 3) {
			medal = 4;
		}
		else if(random >= 3 && random < 9){
			medal = 3;
		}
		else if(random >= 9 && random < 16){
			medal = 2;
		}
		else if(random >=16 && random < 25){
			medal = 1;
		}

		// Spawn the medal drop
		if (medal > 0) {
			MedalPool.obtain().showMedal(medal, this.getNode().x(),
					this.getNode().y());
		}
	}
}
