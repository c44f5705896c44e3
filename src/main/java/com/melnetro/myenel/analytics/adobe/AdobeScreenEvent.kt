/*
 * Holds a screen name and a non-null string parameter map as a ScreenViewEvent, and returns both
 * unchanged through the overridden properties.
 */
package com.melnetro.myenel.analytics.adobe

import app.analytics2.ScreenViewEvent

/**
 * Adobe implementation of a screen event
 */
class AdobeScreenEvent(name: String, data: Map<String, String>) :
  ScreenViewEvent(name, data) {
  private val screenName = name
  private val screenParams = data

  override val name: String
    get() = screenName
  override val params: Map<String, String>
    get() = screenParams

}
