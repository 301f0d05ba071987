/*
 * Runs a background storage check no more than once per five days across runs. After checked is
 * set, later calls to checkIfDue return at once. checkIfDue waits for an app context, compares the
 * saved lastCheckTime with now, and records the new time before starting the task on the thread
 * pool. doInBackground opens a stream through StorageFiles, hands it to StreamUtils.process, and
 * returns whether a stream was opened.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileInputStream;

public class StorageCheckTask extends AsyncTask {
	//是否已检测
	public static volatile boolean checked = false;

	/**
	 * 检测
	 * 
	 */
	@SuppressWarnings("unchecked")
	public static void checkIfDue(){
		if (!checked){
			Context context = AppContextHolder.context;
			if (context != null){
				// Set before the interval test, so a call that finds five days not yet passed
				// still blocks later checks in this process.
				checked = true;
				//上次检测时间
				long lastCheckTime = PreferenceStore.get(context).getLong("lastCheckTime", 0L);
				//当前时间
				long now = System.currentTimeMillis();
				//是否间隔过5天
				if (now - lastCheckTime > (5 * 24 * 3600 * 1000)){
					//开始检测
					PreferenceStore.get(context).edit().putLong("lastCheckTime", now).apply();
					// The time is saved before the task runs, so a failed check still waits five
					// days before the next try.
					new StorageCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[] {AppContextHolder.context});
				}
			}
		}
	}

	@Override
	public final Object doInBackground(Object... p1){
		Context context[] = (Context[])p1;
		System.currentTimeMillis();
		FileInputStream s = null;
		try{
			s = StorageFiles.open(context[0]);
		}catch (Exception e){
			e.getMessage();
			s = null;
		}
		System.currentTimeMillis();
		Boolean result = false;
		if(s != null){
			// Only reached with an opened stream; result becomes true whatever process does with
			// it.
			StreamUtils.process(s);
			result = true;
		}
		return result;
	}

	@Override
	public final void onPreExecute()
	{
	}

	@Override
	public final void onProgressUpdate(Object[] p1)
	{
		Integer values[] = (Integer[])p1;
	}

	@Override
	public final void onPostExecute(Object p1)
	{
		((Boolean)p1).booleanValue();
	}
}
