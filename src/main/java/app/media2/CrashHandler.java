/*
 * Installs itself as the process's default handler for uncaught exceptions and remembers the
 * handler that was installed before. Each uncaught exception is logged with its stack trace and
 * then passed to that earlier handler. If there was none, the process is killed.
 */
package app.media2;

import android.content.Context;

import java.util.Arrays;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
	//单例模式
	public static volatile CrashHandler instance;
	
	public static synchronized CrashHandler getInstance()
	{
		if (instance == null)
		{
			synchronized (CrashHandler.class)
			{
				if (instance == null)
				{
					instance = new CrashHandler();
				}
			}
		}
		
		return instance;
	}

	//程序的Context对象
	public Context context;

	//转交异常的处理类
	public Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Keeps the application context and the handler installed before, then becomes the default
	 * handler of uncaught exceptions.
	 */
	public void install(Context context)
	{
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping reinstallation keeps the instance from storing itself as defaultHandler, which
		// would make uncaughtException call itself endlessly.
		if (current != this)
		{
			this.defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable)
	{
		Logger.d("CrashHandler", "exception !" + Arrays.toString(throwable.getStackTrace()));

		if (defaultHandler != null)
		{
			defaultHandler.uncaughtException(thread, throwable);
		}
		else
		{
			//退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
