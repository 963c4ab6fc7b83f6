package com.evrario.gnz.zombie.spawn;

/**
 * Spawn tally of a zombie manager.
 */
public class SpawnCounter {
}
