/*
 * Keeps the action events from the analytics tracker that a subclass accepts, lets the subclass
 * record each one, converts it to the subclass's type T and passes the result to send. The
 * subscription starts when the instance is constructed, and each event goes through shouldTrack,
 * track, mapEvent and send in that order.
 */
package analytics.tracking

import app.analytics2.ActionEvent
import app.analytics2.AnalyticsTracker
import io.reactivex.rxjava3.observers.DisposableObserver
import app.logging.Logger

abstract class ActionEventTracker<T : Any>(private val analytics: AnalyticsTracker) {

        private var subscription: DisposableObserver<T>? = null

        private val active: Boolean = true

        init {
            subscribe()
        }

        private fun subscribe() {
            subscription = analytics.actionEvents()
                .filter { event -> shouldTrack(event) }
                .doOnNext { event -> track(event) }
                .map { event -> mapEvent(event) }
                .subscribeWith(object : DisposableObserver<T>() {
                    // An error ends the RxJava stream, so once it is logged this tracker receives
                    // no further action events.
                    override fun onError(throwable: Throwable) {
                        Logger.logError(throwable)
                    }

                    override fun onNext(event: T) {
                        send(event)
                    }

                    override fun onComplete() {}
                })
        }

        abstract fun shouldTrack(event: ActionEvent): Boolean

        abstract fun track(event: ActionEvent)

        abstract fun send(event: T)

        abstract fun mapEvent(event: ActionEvent): T
    }
