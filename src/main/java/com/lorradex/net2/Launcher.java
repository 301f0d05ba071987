/*
 * Declares one launch operation taking an Android Context and MediaOptions, reporting back through
 * a Listener with error, state and load callbacks.
 */
package com.lorradex.net2;

import android.content.Context;

public interface Launcher
{
	
	public static interface Listener
	{

		public void onError(MediaOptions options,int code,String message);

		public void onStateChanged(MediaOptions options,int state);

		public void onLoaded(MediaOptions options,int code);

	}

	public void launch(Context context,MediaOptions options,Listener listener);

}
