package app.tracing;

import android.os.Trace;

/**
 * Thin wrappers around {@code android.os.Trace} section tracing.
 */
public final class SectionTrace {
    private SectionTrace() {}

    /**
     * Ends the most recent section begun on the calling thread; every call must match an earlier
     * beginSection.
     */
    public static void endSection() {
        Trace.endSection();
    }

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
