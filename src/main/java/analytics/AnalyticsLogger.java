/*
 * Implementations send the named event together with its Bundle of parameters.
 */
package analytics;

import android.os.Bundle;

/**
 * Logs one analytics event with its parameters.
 */
public interface AnalyticsLogger {

    void logEvent(String event, Bundle params);
}
