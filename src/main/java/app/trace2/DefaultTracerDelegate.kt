package app.trace2

import android.os.Trace

/**
 * The delegate Tracer creates when none is set: sections go to the platform's systrace.
 */
class DefaultTracerDelegate : Tracer.TracerDelegate {
    override fun beginSection(sectionName: String) {
        Trace.beginSection(sectionName)
    }

    override fun endSection() {
        Trace.endSection()
    }

    override fun isEnabled(): Boolean = Trace.isEnabled()
}
