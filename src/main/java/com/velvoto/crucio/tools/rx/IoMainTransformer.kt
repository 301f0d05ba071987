package com.velvoto.crucio.tools.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The transformer the `compose` calls use: the upstream runs on the IO scheduler and its results
 * are delivered on the main thread. ioToMain, transform and apply are the same step.
 */
object IoMainTransformer {
    fun <T : Any> ioToMain(upstream: Observable<T>): Observable<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun <T : Any> ioToMain(upstream: Single<T>): Single<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun <T : Any> transform(upstream: Observable<T>): Observable<T> = ioToMain(upstream)

    fun <T : Any> transform(upstream: Single<T>): Single<T> = ioToMain(upstream)

    fun <T : Any> apply(upstream: Observable<T>): Observable<T> = ioToMain(upstream)

    fun <T : Any> apply(upstream: Single<T>): Single<T> = ioToMain(upstream)
}
