/*
 * Works as the screen counterpart of AdobeEventTracker and accepts only AdobeScreenEvent
 * instances. track writes the screen name and parameters to Logger, while send reports the screen
 * to Adobe as a state through MobileCore.trackState. The ScreenEventTracker base decides how
 * shouldTrack, mapEvent, track and send are combined.
 */
package com.melnetro.myenel.analytics.adobe

import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsTracker
import analytics.tracking.ScreenEventTracker
import app.logging.Logger
import com.adobe.marketing.mobile.MobileCore

/**
 * Adobe implementation of a screen event tracker
 */

class AdobeScreenTracker(analytics: AnalyticsTracker) : ScreenEventTracker<AdobeScreenEvent>(analytics) {

  override fun shouldTrack(screen: ScreenViewEvent): Boolean = screen is AdobeScreenEvent

  override fun track(screen: ScreenViewEvent) {
    Logger.log("Screen: ==============================${screen.name}==============================")
    // A null params map is logged as the text null; otherwise there is one "key : value" line per
    // entry.
    val screenParams = screen.params?.entries?.joinToString("\n") { "${it.key} : ${it.value}" }
    Logger.log("Screen params: $screenParams")
    Logger.log("=======================================================================================")

  }

  fun sendScreen(screen: AdobeScreenEvent) {
    MobileCore.trackState(screen.name, screen.params)
  }

  /**
   * orEmpty turns a null params map into an empty one, because the AdobeScreenEvent constructor
   * requires a non-null map.
   */
  override fun mapEvent(screen: ScreenViewEvent): AdobeScreenEvent =
    AdobeScreenEvent(
      screen.name,
      screen.params?.mapValues { it.value.toString() }.orEmpty()
    )

  override fun send(screen: AdobeScreenEvent) =
    sendScreen(screen)
}
