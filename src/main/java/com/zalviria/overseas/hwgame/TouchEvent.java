package com.zalviria.overseas.hwgame;

/**
 * One pointer's pending touch. GCanvas.onTouch records it and GCanvas.touch hands it on; state 0
 * is a press, 1 a move, 2 a release and -1 nothing pending, which executed() brings back.
 */
public class TouchEvent {
	private int id;
	private int x;
	private int y;
	private int state = -1;

	public void press(int id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
		state = 0;
	}

	public void move(int x, int y) {
		this.x = x;
		this.y = y;
		state = 1;
	}

	public void release(int x, int y) {
		this.x = x;
		this.y = y;
		state = 2;
	}

	public void executed() {
		state = -1;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getId() {
		return id;
	}

	public int getState() {
		return state;
	}
}
