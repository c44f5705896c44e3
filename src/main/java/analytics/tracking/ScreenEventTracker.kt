/*
 * Runs the analytics tracker's screen-view events through subclass hooks. Each event is filtered
 * by shouldTrack, recorded by track, converted by mapEvent and delivered to send, in that order.
 * The subscription is made while the base constructor runs, not by a later call.
 */
package analytics.tracking

import app.analytics2.AnalyticsTracker
import app.analytics2.ScreenViewEvent
import io.reactivex.rxjava3.observers.DisposableObserver
import app.logging.Logger

abstract class ScreenEventTracker<T : Any>(private val analytics: AnalyticsTracker) {

        private var subscription: DisposableObserver<T>? = null

        private val active: Boolean = true

        init {
            subscribe()
        }

        private fun subscribe() {
            subscription = analytics.screenEvents()
                .filter { screen -> shouldTrack(screen) }
                .doOnNext { screen -> track(screen) }
                .map { screen -> mapEvent(screen) }
                .subscribeWith(object : DisposableObserver<T>() {
                    // RxJava ends the stream after onError, so screen tracking stops once an error
                    // has been logged.
                    override fun onError(e: Throwable) {
                        Logger.logError(e)
                    }

                    override fun onNext(screen: T) {
                        send(screen)
                    }

                    override fun onComplete() {}
                })
        }

        abstract fun shouldTrack(screen: ScreenViewEvent): Boolean

        abstract fun track(screen: ScreenViewEvent)

        abstract fun send(screen: T)

        abstract fun mapEvent(screen: ScreenViewEvent): T
    }
