/*
 * Stand-in for the Firebase KTX entry object (com.google.firebase.ktx.Firebase of
 * firebase-common-ktx, which no registry serves; see README): the receiver that the Remote Config
 * extension hangs on.
 */
package com.google.firebase.ktx

object Firebase
