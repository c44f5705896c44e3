/*
 * Makes GoogleApiAvailability report Play services as present in tests, so the app's login path
 * runs past the availability check.
 */
package com.melnetro.myenel

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play services as on a phone that has them. Robolectric's device has no genuine Play services app,
 * so GoogleApiAvailability answers SERVICE_INVALID there, and after a login the app would show
 * Google's "won't run without Google Play services" dialog instead of connecting the push manager.
 */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServicesAvailable {
    /**
     * Only this method is replaced, and it returns SUCCESS for any context; every other
     * GoogleApiAvailability method runs unchanged.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
