/*
 * When run, passes the host, the session and the trace to one of two static methods of the host's
 * class. Type 0 sends the trace as an AdTraceModel, and any other type sends it as an
 * InitTraceModel.
 */
package unnamed;

import com.dalrilor.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;
import com.dalrilor.fusion.asnp.adn.ad.model.impl.trace.InitTraceModel;

public final class TraceReporterTask implements Runnable {
    public final byte type;
    public final com.dalrilor.fusion.q host;
    public final com.dalrilor.fusion.v7 session;
    public final com.dalrilor.fusion.vb trace;

    public TraceReporterTask(com.dalrilor.fusion.q host, com.dalrilor.fusion.v7 session, com.dalrilor.fusion.vb trace, byte b) {
        this.type = b;
        this.host = host;
        this.session = session;
        this.trace = trace;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // The trace must be of the model class its type expects, or the cast throws
                // ClassCastException before the call.
                com.dalrilor.fusion.q.f(this.host, this.session, (AdTraceModel) this.trace);
                return;
            default:
                com.dalrilor.fusion.q.e(this.host, this.session, (InitTraceModel) this.trace);
                return;
        }
    }
}
