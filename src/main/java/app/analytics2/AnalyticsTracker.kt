/*
 * Routes actions and screen views through two RxJava subjects: trackers subscribe to the returned
 * observables, and track() pushes an event only while enabled is true.
 */
package app.analytics2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's one analytics entry: screens and actions are published to the trackers that
 * subscribed through actionEvents and screenEvents. Nothing is published until enabled is set.
 */
open class AnalyticsTracker {

    /**
     * PublishSubject replays nothing, so an event reaches only the trackers subscribed at that
     * moment, and events passed to track() while disabled are dropped for good.
     */
    private val actions = PublishSubject.create<ActionEvent>()
    private val screens = PublishSubject.create<ScreenViewEvent>()

    var enabled = false

    fun actionEvents(): Observable<ActionEvent> = actions

    fun screenEvents(): Observable<ScreenViewEvent> = screens

    fun track(event: ActionEvent) {
        if (enabled) actions.onNext(event)
    }

    fun track(screen: ScreenViewEvent) {
        if (enabled) screens.onNext(screen)
    }
}
