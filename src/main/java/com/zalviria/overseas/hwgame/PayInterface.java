/*
 * Payment operations the game calls: buy an item by index, show about, more games, exit, and check
 * whether an item can be bought again.
 */
package com.zalviria.overseas.hwgame;

public interface PayInterface {

	public abstract void send(int index);

	public abstract void about();

	public abstract void moreGame();

	public abstract void exit();

	public abstract boolean canSendAgain();
}
