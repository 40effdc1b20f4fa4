/*
 * Defines a checked exception for game errors that carries only a message.
 */
package com.zalviria.overseas.hwgame;

public class GameException extends Exception {

	private static final long serialVersionUID = 1L;

	public GameException(String msg) {
		super(msg);
	}
}
