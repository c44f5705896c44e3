/*
 * Accepts only AdobeEvent instances, logs them, and reports them to the Adobe Mobile SDK as
 * actions. track only writes the name and parameters to Logger, and send passes the mapped event
 * to MobileCore.trackAction. The ActionEventTracker base decides how these overrides are combined.
 */
package com.melnetro.myenel.analytics.adobe

import app.analytics2.ActionEvent
import analytics.tracking.ActionEventTracker
import app.analytics2.AnalyticsTracker
import app.logging.Logger
import com.adobe.marketing.mobile.MobileCore

/**
 * Adobe implementation of an action event tracker
 */
class AdobeEventTracker(analytics: AnalyticsTracker) : ActionEventTracker<AdobeEvent>(analytics) {

    override fun shouldTrack(event: ActionEvent): Boolean = event is AdobeEvent

    override fun track(event: ActionEvent) {
        Logger.log("Event: ==============================${event.name}==============================")
        // Each entry becomes a "key : value" line, and a null map is logged as the text null.
        val eventParams = event.params?.entries?.joinToString("\n") { "${it.key} : ${it.value}" }
        Logger.log("Event params: $eventParams")
        Logger.log("=====================================================================================")
    }

    /**
     * Copies the name and params into a new AdobeEvent and converts each value with toString. A
     * null params map stays null.
     */
    override fun mapEvent(event: ActionEvent): AdobeEvent =
        AdobeEvent(
            event.name,
            event.params?.mapValues { it.value.toString() }
        )


    fun sendEvent(event: AdobeEvent) {
        MobileCore.trackAction(event.name, event.params)
    }

    override fun send(event: AdobeEvent) =
        sendEvent(event)
}
