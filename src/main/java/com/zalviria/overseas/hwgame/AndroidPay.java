package com.zalviria.overseas.hwgame;

import android.content.Context;

public class AndroidPay implements PayInterface
{

	public Context	    context;
	public AndroidPay(Context context)
	{
		this.context = context;
	}

	@Override
	public void send(int id)
	{
		// Message what 0 carries the pay id as obj for MainActivity.handler.
		MainActivity.handler.sendMessage(MainActivity.handler.obtainMessage(0, id));
	}

	@Override
	public void about()
	{
		// Message what 2 asks MainActivity.handler to show the about dialog.
		MainActivity.handler.sendMessage(MainActivity.handler.obtainMessage(2));
	}

	@Override
	public boolean canSendAgain()
	{
		// Always false.
		return false;
	}

	@Override
	public void moreGame()
	{
		// Message what 3 asks MainActivity.handler to show the SDK's dialog.
		MainActivity.handler.sendMessage(MainActivity.handler.obtainMessage(3));
	}

	@Override
	public void exit()
	{
		// Message what 1 asks MainActivity.handler to exit.
		MainActivity.handler.sendMessage(MainActivity.handler.obtainMessage(1));
	}
}
