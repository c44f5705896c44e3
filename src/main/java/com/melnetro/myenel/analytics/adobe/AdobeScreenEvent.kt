package com.melnetro.myenel.analytics.adobe

import app.analytics2.AnalyticsEvent

/**
 * Adobe implementation of a screen event
 */
class AdobeScreenEvent(private val screenName: String, private val screenParams: Map<String, String>) :
  AnalyticsEvent(screenName, screenParams) {
  override val name: String
    get() = screenName
  /**
   * Always non-null, unlike AdobeEvent, because the screen tracker replaces null params with an
   * empty map.
   */
  override val params: Map<String, String>
    get() = screenParams

}
