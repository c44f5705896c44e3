/*
 * Supplies setListener by requesting the current Firebase token; the listener gets the token on
 * success or null on failure, which disconnect's callback ignores.
 */
package com.melnetro.myenel.notifications

import android.content.Context
import app.session.SessionRepository
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.analytics2.AnalyticsTracker
import javax.inject.Inject

class FirebaseTokenFetcher @Inject constructor(
    context: Context,
    storage: SessionRepository,
    analytics: AnalyticsTracker,
    pushMessageNotifier: PushMessageNotifier
) : BaseNotificationManager(context, storage, analytics, pushMessageNotifier) {

    override fun setListener(listener: MessageCallback) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { notifyListener(listener, it) }
    }

    private fun notifyListener(listener: MessageCallback, task: Task<String>) {
        // result is read only on success, since Task.getResult throws for a failed task.
        listener.onMessage(if (task.isSuccessful) task.result else null)
    }
}
