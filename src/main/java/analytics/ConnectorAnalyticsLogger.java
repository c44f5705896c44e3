/*
 * Forwards each logged event to a Firebase AnalyticsConnector under the fixed origin "clx",
 * passing its name and parameter bundle unchanged.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

public class ConnectorAnalyticsLogger implements AnalyticsLogger {
    private final AnalyticsConnector analytics;

    public ConnectorAnalyticsLogger(AnalyticsConnector analytics) {
        this.analytics = analytics;
    }

    @Override
    public void logEvent(String event, Bundle params) {
        this.analytics.logEvent("clx", event, params);
    }
}
