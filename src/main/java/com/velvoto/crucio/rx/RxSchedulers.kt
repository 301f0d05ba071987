package com.velvoto.crucio.rx

import com.velvoto.crucio.tools.rx.IoMainTransformer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.MaybeTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * The scheduler steps the `compose` calls use. "ioToMain": the upstream runs on the IO scheduler
 * and its results are delivered on the main thread, where views are touched.
 */
object RxSchedulers {

    /** The io-to-main step as one transformer for every stream type, for `compose(...)`. */
    class IoToMainTransformer<T : Any> internal constructor() :
        ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>,
        FlowableTransformer<T, T>, CompletableTransformer {
        override fun apply(upstream: Observable<T>): ObservableSource<T> = ioToMain(upstream)
        override fun apply(upstream: Single<T>): SingleSource<T> = ioToMain(upstream)
        override fun apply(upstream: Maybe<T>): MaybeSource<T> = ioToMain(upstream)
        override fun apply(upstream: Flowable<T>): Publisher<T> = ioToMain(upstream)
        override fun apply(upstream: Completable): CompletableSource = ioToMain(upstream)
    }

    private val ioToMainTransformer = IoToMainTransformer<Any>()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> transformer(): IoToMainTransformer<T> = ioToMainTransformer as IoToMainTransformer<T>

    /** The io-to-main transformer as a field, for Java callers. */
    @JvmField
    val IO_MAIN: IoToMainTransformer<Any> = ioToMainTransformer

    @JvmField
    val IO_TO_MAIN: IoToMainTransformer<Any> = ioToMainTransformer

    @JvmField
    val SINGLE_TRANSFORMER: IoToMainTransformer<Any> = ioToMainTransformer

    @JvmStatic
    fun <T : Any> ioToMain(): IoToMainTransformer<T> = transformer()

    @JvmStatic
    fun <T : Any> applySchedulers(): IoToMainTransformer<T> = transformer()

    /** Work on io, result on the main thread: the step the share and preview screens wait on. */
    @JvmStatic
    fun <T : Any> mainThread(): IoToMainTransformer<T> = transformer()

    @JvmStatic
    fun <T : Any> ioToMain(upstream: Observable<T>): Observable<T> = IoMainTransformer.ioToMain(upstream)

    @JvmStatic
    fun <T : Any> ioToMain(upstream: Single<T>): Single<T> = IoMainTransformer.ioToMain(upstream)

    @JvmStatic
    fun <T : Any> ioToMain(upstream: Maybe<T>): Maybe<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T : Any> ioToMain(upstream: Flowable<T>): Flowable<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun ioToMain(upstream: Completable): Completable =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T : Any> ioToMainObservable(upstream: Observable<T>): Observable<T> = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> ioToMainSingle(upstream: Single<T>): Single<T> = ioToMain(upstream)

    @JvmStatic
    fun ioToMainCompletable(upstream: Completable): Completable = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> applySchedulers(upstream: Observable<T>): Observable<T> = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> applySchedulers(upstream: Single<T>): Single<T> = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> schedule(upstream: Observable<T>): Observable<T> = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> schedule(upstream: Single<T>): Single<T> = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> transform(upstream: Observable<T>): Observable<T> = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> transform(upstream: Single<T>): Single<T> = ioToMain(upstream)

    @JvmStatic
    fun <T : Any> transformSingle(upstream: Single<T>): Single<T> = ioToMain(upstream)

    /** CPU-bound work (image processing, hashing) on the computation pool, result on main. */
    @JvmStatic
    fun <T : Any> computationToMain(upstream: Observable<T>): Observable<T> =
        upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T : Any> computationToMain(upstream: Single<T>): Single<T> =
        upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

    /** Only delivers on the main thread; the upstream keeps its own scheduler (e.g. a timer). */
    @JvmStatic
    fun completable2Main(upstream: Completable): Completable = upstream.observeOn(AndroidSchedulers.mainThread())

    /** The io-to-main transformer under the holder name the Java share screens read. */
    object MainThreadScheduler {
        @JvmStatic
        fun <T : Any> get(): IoToMainTransformer<T> = transformer()

        @JvmStatic
        fun <T : Any> transformer(): IoToMainTransformer<T> = RxSchedulers.transformer()
    }
}
