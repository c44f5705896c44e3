package analytics.tracking

import analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import io.reactivex.rxjava3.observers.DisposableObserver
import app.logging.Logger

abstract class ScreenEventTracker(private val analytics: AnalyticsTracker) {

        private var subscription: DisposableObserver<Any>? = null

        private val active: Boolean = true

        init {
            subscribe()
        }

        private fun subscribe() {
            subscription = analytics.screenEvents()
                .filter { screen -> shouldTrack(screen) }
                .doOnNext { screen -> track(screen) }
                .map { screen -> mapEvent(screen) }
                .subscribeWith(object : DisposableObserver<Any>() {
                    override fun onError(e: Throwable) {
                        Logger.logError(e)
                    }

                    override fun onNext(screen: Any) {
                        handleEvent(screen)
                    }

                    override fun onComplete() {}
                })
        }

        abstract fun shouldTrack(screen: AnalyticsEvent): Boolean

        abstract fun track(screen: AnalyticsEvent)

        abstract fun handleEvent(screen: Any)

        abstract fun mapEvent(screen: AnalyticsEvent): Any
    }
