/*
 * Keeps one monitor per process that reads battery state from the sticky broadcast returned by
 * registerReceiver with a null receiver. recordSample packs status and percent into one int and
 * appends it to a list that is trimmed as it grows. getSamples returns up to the latest ten
 * samples. getInstance must be called first, and the context passed on that first call is the one
 * every later read uses.
 */
package app.device.probe;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public final class BatteryMonitor
{
    private static BatteryMonitor instance = null;
    private Context context = null;
    /**
     * After each recordSample call the list holds at most 20 entries, because reaching 21 cuts it
     * back to the latest 10.
     */
    private ArrayList samples = new ArrayList();

    /**
     * Returns -1 when no sticky intent is available. Otherwise it divides the first extra by the
     * second, multiplies by 1000, rounds, and divides by 10 as an int. For example, 57/100 gives
     * round(570.0) = 570, then 57.
     */
    public final int getBatteryPercent()
    {
        Intent intent = this.context.registerReceiver(null,
                new IntentFilter((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                new byte[]{})));
        if (intent == null)
            return -1;
        // Ratio of the two extras as a percentage
        return Math.round((float) intent.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L,
                "", new byte[]{}), -1)
                / intent.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                new byte[]{}), -1) * 100.0F * 10.0F) / 10;
    }

    /**
     * Skips recording when ConfigHolder yields null or throws.
     */
    public final void recordSample()
    {
        boolean ready;
        try
        {
            ready = ConfigHolder.get() != null;
        }
        catch (Throwable e)
        {
            ready = false;
        }
        if (!ready)
        {
            com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                    new byte[]{});
            return;
        }
        // -10001 marks a sample whose status or percent read threw an exception.
        int sample = -10001;
        try
        {
            // Packs status and percent into a single value
            synchronized (this)
            {
                // Status 2 with 57 percent packs as 20057. With no sticky intent both reads return
                // -1, giving -10001, the same value as the failure marker.
                sample = getBatteryStatus() * 10000 + getBatteryPercent();
            }
        }
        catch (Exception e)
        {
        }
        this.samples.add(Integer.valueOf(sample));

        try
        {
            int size = this.samples.size();
            // Keeps only the latest ten once more than twenty are stored
            if (size > 20)
            {
                // The copy is taken before clear, since subList is a view backed by the list being
                // cleared.
                ArrayList recent = new ArrayList(this.samples.subList(size - 10, size));
                this.samples.clear();
                this.samples = recent;
            }
        }
        catch (Throwable e)
        {
        }
    }

    /**
     * Copies into a new int array, so callers never hold a view of the internal list.
     */
    public final synchronized int[] getSamples()
    {
        int size = this.samples.size();
        if (size > 0)
        {
            if (size == 1)
                return new int[]{((Integer) this.samples.get(0)).intValue()};
            try
            {
                // At most the latest ten samples
                int from = size - 10;
                // With 25 stored, from is 15 and entries 15 to 24 are returned. With 4 stored,
                // from is -6 and is clamped to 0.
                List recent = this.samples.subList(from <= 0 ? 0 : from, size);
                int[] values = new int[recent.size()];
                for (int i = 0; i < recent.size(); i++)
                    values[i] = ((Integer) recent.get(i)).intValue();
                return values;
            }
            catch (Throwable e)
            {
            }
        }
        return new int[0];
    }

    /**
     * The second read inside the lock stops two threads from both constructing an instance. Once
     * the instance exists, later context arguments are ignored.
     */
    public static BatteryMonitor getInstance(Context paramContext)
    {
        BatteryMonitor current = instance;
        if (current == null)
        {
            synchronized (BatteryMonitor.class)
            {
                current = instance;
                if (current == null)
                {
                    current = new BatteryMonitor(paramContext);
                    instance = current;
                }
            }
        }
        return current;
    }

    private BatteryMonitor(Context paramContext)
    {
        this.context = paramContext;
    }

    /**
     * Returns 1 only for status 2 or 5. Any other status, including a missing one, returns 0, and
     * a missing sticky intent returns -1.
     */
    public final int isCharging()
    {
        Intent intent = this.context.registerReceiver(null,
                new IntentFilter((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                new byte[]{})));
        if (intent == null)
            return -1;
        int status = intent.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                new byte[]{}), -1);
        // 2 and 5 are BatteryManager's charging and full states
        if ((status != 2) && (status != 5))
            return 0;
        return 1;
    }

    /**
     * Returns the raw status extra, or -1 when either the intent or the extra is absent.
     */
    public final int getBatteryStatus()
    {
        Intent intent = this.context.registerReceiver(null,
                new IntentFilter((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                new byte[]{})));
        if (intent == null)
            return -1;
        return intent.getIntExtra((String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                new byte[]{}), -1);
    }
}
