package analytics.tracking

import analytics.AnalyticsTracker
import analytics.events.AnalyticsActionEvent
import io.reactivex.rxjava3.observers.DisposableObserver
import app.logging.Logger

abstract class ActionEventTracker(private val analytics: AnalyticsTracker) {

        private var subscription: DisposableObserver<Any>? = null

        private val active: Boolean = true

        init {
            subscribe()
        }

        private fun subscribe() {
            subscription = analytics.actionEvents()
                .filter { event -> shouldTrack(event) }
                .doOnNext { event -> track(event) }
                .map { event -> mapEvent(event) }
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onError(throwable: Throwable) {
                        Logger.logError(throwable)
                    }

                    override fun onNext(event: Any) {
                        handleEvent(event)
                    }

                    override fun onComplete() {}
                })
        }

        abstract fun shouldTrack(event: AnalyticsActionEvent): Boolean

        abstract fun track(event: AnalyticsActionEvent)

        abstract fun handleEvent(event: Any)

        abstract fun mapEvent(event: AnalyticsActionEvent): Any
    }
