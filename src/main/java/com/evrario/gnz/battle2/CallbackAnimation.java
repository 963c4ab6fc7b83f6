/*
 * Plays the given sprite clips, and a callback registered in the constructor calls j() and removes
 * this animation from the ZombieManager passed in once U() reports true.
 */
package com.evrario.gnz.battle2;

public class CallbackAnimation extends com.solbelor.glengine3d.d.j.a.b.a_2 {

	public CallbackAnimation(com.solbelor.glengine3d.d.j.a.b.a.c[] sprites, final ZombieManager zm) {
		super(sprites);

		i(2);
		this.a(new com.solbelor.glengine3d.d.d.b() {

			@Override
			public void a() {
				if (CallbackAnimation.this.U()) {
					CallbackAnimation.this.j();
					zm.removeDrill(CallbackAnimation.this);
				}
			}
		});
	}

}
