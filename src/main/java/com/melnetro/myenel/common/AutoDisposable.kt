/*
 * Collects RxJava disposables for one lifecycle and disposes them all when ON_DESTROY arrives.
 * bindToLifecycle must run before addDisposable, which otherwise throws IllegalStateException.
 * Each bind creates a fresh CompositeDisposable and replaces any earlier one.
 */
package com.melnetro.myenel.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Implementation of [LifecycleObserver] which auto disposes all the disposables when the
 * destroy event is raised.
 */
class AutoDisposable : LifecycleObserver {
  lateinit var compositeDisposable: CompositeDisposable

  fun addDisposable(disposable: Disposable) {
    if (!::compositeDisposable.isInitialized) {
      throw IllegalStateException("This object should be bind to a lifecycle before registering a disposable")
    }
    compositeDisposable.add(disposable)
  }

  fun bindToLifecycle(lifecycle: Lifecycle) {
    lifecycle.addObserver(this)
    compositeDisposable = CompositeDisposable()
  }

  /**
   * After dispose, the CompositeDisposable disposes any disposable added later at once instead of
   * keeping it.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    compositeDisposable.dispose()
  }
}
