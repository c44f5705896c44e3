package com.melnetro.myenel.analytics.adobe

import app.analytics2.AnalyticsEvent
import tracking.AnalyticsTracker
import analytics.tracking.ScreenEventTracker
import app.logging.Logger
import com.adobe.marketing.mobile.MobileCore

/**
 * Adobe implementation of a screen event tracker
 */

class AdobeScreenTracker(analytics: AnalyticsTracker) : ScreenEventTracker(analytics) {

  override fun shouldTrack(screen: AnalyticsEvent): Boolean = screen is AdobeScreenEvent

  override fun track(screen: AnalyticsEvent) {
    Logger.log("Screen: ==============================${screen.name}==============================")
    // A null params map is logged as "null".
    val screenParams = screen.params?.entries?.joinToString("\n") { "${it.key} : ${it.value}" }
    Logger.log("Screen params: $screenParams")
    Logger.log("=======================================================================================")

  }

  fun sendScreen(screen: AdobeScreenEvent) {
    MobileCore.trackState(screen.name, screen.params)
  }

  /**
   * Null params become an empty map through orEmpty, so AdobeScreenEvent never holds null.
   */
  override fun mapEvent(screen: AnalyticsEvent): AdobeScreenEvent =
    AdobeScreenEvent(
      screen.name,
      screen.params?.mapValues { it.value.toString() }.orEmpty()
    )

  /**
   * This cast throws ClassCastException unless the value came from mapEvent.
   */
  override fun handleEvent(event: Any) =
    sendScreen(event as AdobeScreenEvent)
}
