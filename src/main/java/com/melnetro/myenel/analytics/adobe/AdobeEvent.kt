/*
 * Wraps an event name and an optional string-to-string parameter map as an ActionEvent, and
 * returns both unchanged through the overridden properties.
 */
package com.melnetro.myenel.analytics.adobe

import app.analytics2.ActionEvent

/**
 * Adobe implementation of an action event
 */
class AdobeEvent(private val eventName: String, private val eventParams: Map<String, String>?) :
  ActionEvent(eventName, eventParams) {
  override val name: String
    get() = eventName
  override val params: Map<String, String>?
    get() = eventParams

}
