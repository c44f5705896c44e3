package com.melnetro.myenel.analytics.adobe

import events.ActionEvent
import analytics.tracking.ActionEventTracker
import tracking.AnalyticsTracker
import app.logging.Logger
import com.adobe.marketing.mobile.MobileCore

/**
 * Adobe implementation of an action event tracker
 */
class AdobeEventTracker(analytics: AnalyticsTracker) : ActionEventTracker(analytics) {

    override fun shouldTrack(event: ActionEvent): Boolean = event is AdobeEvent

    override fun track(event: ActionEvent) {
        Logger.log("Event: ==============================${event.name}==============================")
        // Null params are logged as "null", while an empty map is logged as an empty string.
        val eventParams = event.params?.entries?.joinToString("\n") { "${it.key} : ${it.value}" }
        Logger.log("Event params: $eventParams")
        Logger.log("=====================================================================================")
    }

    /**
     * Copies the params into a String map so the result is an AdobeEvent that sendEvent can
     * accept; a null params map stays null.
     */
    override fun mapEvent(event: ActionEvent): AdobeEvent =
        AdobeEvent(
            event.name,
            event.params?.mapValues { it.value.toString() }
        )


    fun sendEvent(event: AdobeEvent) {
        MobileCore.trackAction(event.name, event.params)
    }

    /**
     * Relies on the caller passing the result of mapEvent; any other type throws
     * ClassCastException.
     */
    override fun handleEvent(event: Any) =
        sendEvent(event as AdobeEvent)
}
