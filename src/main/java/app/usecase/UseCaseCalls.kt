package app.usecase

import com.melnetro.myenel.common.rxusecase.CompletableUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

/*
 * The view models run a use case as execute(observer, params): the call goes out on the I/O
 * scheduler and the observer gets its result on the main thread.
 */

fun <P, R : Any> usecase.SingleUseCase<P, R>.execute(onSuccess: DisposableSingleObserver<R>, requestValues: P?) {
    execute(requestValues).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess)
}

@Suppress("UNCHECKED_CAST")
fun <R : Any> base.BaseUseCase.execute(onSuccess: DisposableSingleObserver<R>, requestValues: Any?) {
    (execute(requestValues) as Single<R>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess)
}

fun CompletableUseCase.execute(onResult: DisposableCompletableObserver, requestValues: Any?) {
    execute(onResult, requestValues)
}
