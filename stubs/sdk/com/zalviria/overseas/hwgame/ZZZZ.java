/*
 * The ad and billing SDK is not rebuilt here. This is a plain stand-in with only the members the
 * game calls: every payment answers unpaid through Message's failure callback, no ad is ever
 * showing, and the more-games dialog is a plain one.
 */
package com.zalviria.overseas.hwgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class ZZZZ {
	static boolean isAdShowing, isShowing;

	static void init(Activity a) {
	}

	/** No billing service here: the purchase always fails. */
	static void pay(int code) {
		Message.me.smsFail("", 0);
	}

	static void showAd(byte b) {
	}

	static void showAd2(byte b) {
	}

	static void closeAd() {
	}

	static Dialog getDialog(Activity a) {
		AlertDialog.Builder b = new AlertDialog.Builder(a);
		b.setTitle("MORE GAMES");
		b.setMessage("");
		b.setNegativeButton("BACK", null);
		return b.create();
	}

	static void testLog(String s) {
	}

	static void onPause(Activity a) {
	}

	static void onResume(Activity a) {
	}

	static void onDestroy(Activity a) {
	}

	static void onRequestPermissionsResult(Activity a, int code, String[] p, int[] r) {
	}
}
