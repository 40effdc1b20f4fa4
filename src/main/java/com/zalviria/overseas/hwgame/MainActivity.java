/*
 * Android activity that hosts the libGDX game GMIDlet, installs AndroidPay as its payment handler
 * and turns game requests into dialogs on a static Handler. Game code posts a message whose what
 * code is 0 (payment, with an Integer in obj), 1 (exit prompt), 2 (about box) or 3 (the ZZZZ
 * dialog). The static dialog methods and the handler use the static me as their Context, so they
 * depend on onCreate having finished. Lifecycle, permission and back-key events are passed to ZZZZ
 * after or before the framework call, as each method shows.
 */
package com.zalviria.overseas.hwgame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {
	/**
	 * Set only in onCreate, after initialize; it stays null if onCreate returns early or has not
	 * yet run.
	 */
	static MainActivity me;
	
	/**
	 * Cached across messages: fetched from ZZZZ on the first what==3 message and reused
	 * afterwards.
	 */
	static Dialog mDialog=null;
	@Override
	public void onCreate (Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes this instance before
		// initialize, so no second game starts; the return also leaves me unchanged.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
		        finish();
		        return;
		        }
		
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		GMIDlet game = new GMIDlet();
		// Assigned before initialize hands control to the game, so GMIDlet.pay is already set when
		// game code runs.
		GMIDlet.pay = new AndroidPay(this);
		
		
        initialize(game, config);
        
		me = this;
		ZZZZ.init(me);
	} 

	public void send1(int code){
		ZZZZ.pay(code);
	}
	
	/**
	 * Single dispatch point for UI work requested by the game; each what code is tested
	 * separately, and codes outside 0 to 3 are ignored.
	 */
	public static Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg) 
		{
			if (msg.what == 0) {
				// obj must be an Integer: any other type throws ClassCastException, and null
				// throws NullPointerException on unboxing.
				int i = (Integer)msg.obj;
				me.send1(i);
			}
			if (msg.what == 1) {
				exitGame();
			}
			if (msg.what == 2) {
				aboutDialog();
			}
			if(msg.what == 3)
			{
				// If getDialog returns null, mDialog stays null, so the next what==3 message asks
				// ZZZZ again.
				if(mDialog==null)
					mDialog = ZZZZ.getDialog(me);
				Log.e("ZZZZ","mDialog:"+(mDialog!=null));
				// Skips show() while the dialog is up, so repeated messages do not stack dialogs.
				if(mDialog != null &&!mDialog.isShowing())
					mDialog.show();
			}
			
		} 
	};
	
	public static void aboutDialog()
	{
		AlertDialog.Builder about = new AlertDialog.Builder(me);
		about.setMessage("");
		about.setTitle("ABOUT");
		about.setNegativeButton("BACK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}			
		});
		about.create().show();
	}
	
	public static void exitGame()
	{
		AlertDialog.Builder exit = new AlertDialog.Builder(me);
		// Calls GCanvas.me.showNotify unless gameStatus is already ST_PAUSE.
		if (GCanvas.gameStatus!=GCanvas.ST_PAUSE)
		GCanvas.me.showNotify();
		// Not cancelable, so only YES or NO can close the prompt.
		exit.setCancelable(false);
		exit.setMessage("Are You Sure to Quit?");
		exit.setTitle("PROMPT");
		exit.setPositiveButton("YES", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Ends the whole process directly instead of finishing the activity.
				System.exit(0);
			}
			
		});
		exit.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		exit.create().show();
	}
	
	private static String[] payCode={"99555","99556","99557","99558","99559","99560","99555","99555","99561"};
	/**
	 * id indexes Message.PPName and Message.PPInfo. YES calls Message.sendSucess(id), which grants
	 * the item; NO calls Message.sendfaile(id), which returns at once unless Message.send has set
	 * isSend.
	 */
	public static void sendDialog(final int id)
	{
		if (GCanvas.gameStatus!=GCanvas.ST_PAUSE)
		GCanvas.me.showNotify();
		AlertDialog.Builder b=new AlertDialog.Builder(me);
		b.setMessage(Message.PPInfo[id]);
		b.setCancelable(false);
		b.setTitle(Message.PPName[id]);
		b.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Message.sendSucess(id);
			}
		});
		b.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Message.sendfaile(id);
				dialog.dismiss();
			}
		});
		AlertDialog d=b.create();
		d.show();
	}
	

	@Override
	public void onBackPressed() {
		// Builds the same prompt as exitGame, but uses this as the Context, so it does not depend
		// on me.
		AlertDialog.Builder exit = new AlertDialog.Builder(this);
		exit.setCancelable(false);
		if (GCanvas.gameStatus!=GCanvas.ST_PAUSE)
			GCanvas.me.showNotify();
		exit.setMessage("Are You Sure to Quit?");
		exit.setTitle("PROMPT");
		exit.setPositiveButton("YES", new DialogInterface.OnClickListener(){
			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();
				System.exit(0);
			}
			
		});
		exit.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		exit.create().show();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ZZZZ.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		// ZZZZ gets the event before super.onDestroy tears the activity down.
		ZZZZ.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Both calls read isMusicSinlenced, so sound effects follow the music setting.
		SSound.setMusicSilence(GCanvas.isMusicSinlenced);
		SSound.setSoundSilence(GCanvas.isMusicSinlenced);
		super.onResume();
		ZZZZ.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ZZZZ.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While an ad is showing, Back closes it and is consumed. While ZZZZ.isShowing is set,
		// Back is consumed with no action. Any other key goes to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(ZZZZ.isAdShowing)
			{
				ZZZZ.closeAd();
				return true;
			}
			if(ZZZZ.isShowing)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
