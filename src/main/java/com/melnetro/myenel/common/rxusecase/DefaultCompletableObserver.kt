package com.melnetro.myenel.common.rxusecase

import app.logging.Logger
import io.reactivex.rxjava3.observers.DisposableCompletableObserver

/**
 * Default completable observer dengan error handling otomatis.
 * Logging error dan memanggil hook handleError/onAfterError.
 */
open class DefaultCompletableObserver : DisposableCompletableObserver() {

    /** Hook untuk handling error spesifik. Override di subclass jika perlu. */
    open fun handleError(e: Throwable) {}

    /** Dipanggil setelah error handled. Bisa dipakai untuk cleanup. */
    open fun onAfterError() {}

    /** Dipanggil saat subscription dimulai. Override untuk custom behavior. */
    public override fun onStart() {}

    /** Dipanggil saat completable selesai sukses. Override untuk custom behavior. */
    override fun onComplete() {}

    /** Konsumen error default - log error dan panggil handleError/onAfterError. */
    final override fun onError(e: Throwable) {
        // The error is always logged before handleError runs, and onAfterError runs after it;
        // final, so subclasses cannot skip either step.
        Logger.error(e)
        handleError(e)
        onAfterError()
    }
}
