/*
 * Returns the stack trace of the throwable held by ExceptionHolder as one Arrays.toString string,
 * or an empty string when none is held.
 */
package app.device.probe;

import java.util.Arrays;

final class StackTraceProbe extends Probes.Handler {

    public StackTraceProbe() {}
    
    @Override
        public Object handle(long callId, String tag, Object param) throws Throwable {
            String result = "";
            Throwable th = ExceptionHolder.getInstance().getThrowable();
            if (th != null) {
                result = Arrays.toString(th.getStackTrace());
            }
            return result;
        }
}
