/*
 * Base presenter that runs RxJava use cases and turns their lifecycle events into loading, content
 * and error states on the view. Each launch or interact call runs the use case's execute(), builds
 * a fresh builder from a DSL block, subscribes the observer that builder produces and records the
 * subscription in the shared disposables container, which onDestroy clears. In each builder, an
 * enabled flag decides whether LceViewDelegate switches the view state, while the matching
 * callback runs either way. The DSL block runs before subscription, so its settings are in place
 * by the first onStart.
 */
package ru.syredex.android.common.mvp

import android.os.Bundle
import androidx.core.os.bundleOf
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.FlowableSubscriber
import io.reactivex.subscribers.DisposableSubscriber
import moxy.MvpPresenter
import moxy.MvpView
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.loading.LceView
import usecase.CompletableParamUseCase
import usecase.CompletableUseCase
import usecase.FlowableParamUseCase
import usecase.FlowableUseCase
import usecase.SingleParamUseCase
import usecase.SingleUseCase

abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {
  /**
   * Every subscribe and launch call adds to this container through addToDisposables. clear() in
   * onDestroy disposes all running subscriptions but leaves the container usable, so later adds
   * are kept rather than disposed at once.
   */
  val disposables = CompositeDisposable()

  /**
   * Work is subscribed on the io scheduler and results are delivered on the main thread. The
   * returned Disposable is the observer itself, already tracked in disposables.
   */
  protected fun <T> subscribeSingle(
      single: Single<T>, observer: DisposableSingleObserver<T>): Disposable {
    return single
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer)
        .addToDisposables()
  }

  /**
   * Same threading and tracking as subscribeSingle, for streams that carry no value.
   */
  protected fun subscribeCompletable(completable: Completable, observer: DisposableCompletableObserver): Disposable {
    return completable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(observer)
        .addToDisposables()
  }

  /**
   * The S bound requires a subscriber that is also Disposable, so subscribeWith returns something
   * addToDisposables accepts.
   */
  protected fun <T, S> subscribeFlowable(flowable: Flowable<T>, subscriber: S): Disposable where S : FlowableSubscriber<T>, S : Disposable {
    return flowable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(subscriber)
        .addToDisposables()
  }

  override fun onDestroy() {
    super.onDestroy()
    // This runs after super, and disposing stops pending streams from delivering callbacks that
    // would touch viewState.
    disposables.clear()
  }

  protected fun CompletableUseCase.launchCompletable(
      apply: CompletableBuilder.() -> Unit
  ) {
    // Unlike subscribeCompletable, no schedulers are applied on this path, so the stream runs on
    // whatever threads execute() sets up. The builder gets a lambda rather than viewState itself,
    // so each event reads viewState at the moment it arrives.
    val completable = execute()
    // apply runs the caller's block on the new builder before subscribeWith, so its flags and
    // callbacks are set when onStart fires. The other launch extensions below follow this same
    // sequence.
    val builder = CompletableBuilder { viewState }
        .apply(apply)

    completable
        .subscribeWith(builder.asCompletableObserver())
        .addToDisposables()
  }

  protected fun <P> CompletableParamUseCase<P>.launchCompletableWithParams(
      params: P,
      apply: CompletableBuilder.() -> Unit
  ) {
    val completable = execute(params)
    val builder = CompletableBuilder { viewState }
        .apply(apply)

    completable
        .subscribeWith(builder.asCompletableObserver())
        .addToDisposables()
  }

  protected fun <R> FlowableUseCase<R>.launchFlowable(
      apply: FlowableBuilder<R>.() -> Unit
  ) {
    val flowable = execute()
    val builder = FlowableBuilder<R> { viewState }
        .apply(apply)

    flowable
        .subscribeWith(builder.asFlowableSubscriber())
        .addToDisposables()
  }

  protected fun <P, R> FlowableParamUseCase<P, R>.launchFlowableWithParams(
      params: P,
      apply: FlowableBuilder<R>.() -> Unit
  ) {
    val flowable = execute(params)
    val builder = FlowableBuilder<R> { viewState }
        .apply(apply)

    flowable
        .subscribeWith(builder.asFlowableSubscriber())
        .addToDisposables()
  }

  protected fun <R> SingleUseCase<R>.launchSingle(
      apply: SingleBuilder<R>.() -> Unit
  ) {
    val single = execute()
    val builder = SingleBuilder<R> { viewState }
        .apply(apply)

    single
        .subscribeWith(builder.asSingleObserver())
        .addToDisposables()
  }

  /**
   * Another name for launchSingle, with identical behaviour.
   */
  protected fun <R> SingleUseCase<R>.executeSingleAndLaunch(apply: SingleBuilder<R>.() -> Unit) =
      launchSingle(apply)

  protected fun <P, R> SingleParamUseCase<P, R>.launchSingleWithParams(
      params: P,
      apply: SingleBuilder<R>.() -> Unit
  ) {
    val single = execute(params)
    val builder = SingleBuilder<R> { viewState }
        .apply(apply)

    single
        .subscribeWith(builder.asSingleObserver())
        .addToDisposables()
  }

  // Presenters also pass the use case as the first argument, under these names.
  @JvmName("launchCompletableOf")
  protected fun launchCompletable(useCase: CompletableUseCase, apply: CompletableBuilder.() -> Unit) =
      useCase.launchCompletable(apply)

  @JvmName("launchCompletableWithParamsOf")
  protected fun <P> launchCompletableWithParams(
      callable: CompletableParamUseCase<P>, params: P, apply: CompletableBuilder.() -> Unit) =
      callable.launchCompletableWithParams(params, apply)

  @JvmName("launchFlowableOf")
  protected fun <R> launchFlowable(useCase: FlowableUseCase<R>, apply: FlowableBuilder<R>.() -> Unit) =
      useCase.launchFlowable(apply)

  @JvmName("launchFlowableWithParamsOf")
  protected fun <P, R> launchFlowableWithParams(
      useCase: FlowableParamUseCase<P, R>, params: P, apply: FlowableBuilder<R>.() -> Unit) =
      useCase.launchFlowableWithParams(params, apply)

  @JvmName("launchSingleOf")
  protected fun <R> launchSingle(useCase: SingleUseCase<R>, apply: SingleBuilder<R>.() -> Unit) =
      useCase.launchSingle(apply)

  @JvmName("launchSingleWithParamsOf")
  protected fun <P, R> launchSingleWithParams(
      callable: SingleParamUseCase<P, R>, params: P, apply: SingleBuilder<R>.() -> Unit) =
      callable.launchSingleWithParams(params, apply)

  // A use case called as a function runs the same way.
  protected operator fun <R> SingleUseCase<R>.invoke(apply: SingleBuilder<R>.() -> Unit) = launchSingle(apply)

  /**
   * With parameters the call reads useCase(params) { ... }. Only Single use cases get this call
   * form.
   */
  protected operator fun <P, R> SingleParamUseCase<P, R>.invoke(params: P, apply: SingleBuilder<R>.() -> Unit) =
      launchSingleWithParams(params, apply)

  /**
   * The interact overloads are chosen by the use case's static type and by whether params are
   * passed. Each one forwards to the matching launch extension.
   */
  protected fun interact(useCase: CompletableUseCase, apply: CompletableBuilder.() -> Unit) =
      useCase.launchCompletable(apply)

  protected fun <P> interact(useCase: CompletableParamUseCase<P>, params: P, apply: CompletableBuilder.() -> Unit) =
      useCase.launchCompletableWithParams(params, apply)

  protected fun <R> interact(useCase: FlowableUseCase<R>, apply: FlowableBuilder<R>.() -> Unit) =
      useCase.launchFlowable(apply)

  protected fun <P, R> interact(useCase: FlowableParamUseCase<P, R>, params: P, apply: FlowableBuilder<R>.() -> Unit) =
      useCase.launchFlowableWithParams(params, apply)

  protected fun <R> interact(useCase: SingleUseCase<R>, apply: SingleBuilder<R>.() -> Unit) =
      useCase.launchSingle(apply)

  protected fun <P, R> interact(useCase: SingleParamUseCase<P, R>, params: P, apply: SingleBuilder<R>.() -> Unit) =
      useCase.launchSingleWithParams(params, apply)

  /**
   * Collects the DSL settings for one Completable launch. view is called on each event, not at
   * construction.
   */
  class CompletableBuilder(
      private val view: () -> MvpView
  ) {
    private val viewStateHelper = LceViewDelegate(view)

    // The defaults are no-ops, so an unconfigured builder only switches the view state.
    private var onStart: () -> Unit = {}
    private var onComplete: () -> Unit = {}
    private var onError: (Throwable) -> Unit = {}

    // Each flag gates only the LceViewDelegate call for its event; the matching callback runs
    // whether the flag is true or false.
    private var onStartEnabled = true
    private var onCompleteEnabled = true
    private var onErrorEnabled = true

    // Each setter replaces both flag and callback, so the last call wins. For example,
    // onStart(false) followed by onStart { log() } leaves the flag true again, and a call with no
    // arguments restores the defaults.
    fun setOnStart(enabled: Boolean = true, onStart: () -> Unit = {}) {
      this.onStartEnabled = enabled
      this.onStart = onStart
    }

    fun setOnComplete(enabled: Boolean = true, onComplete: () -> Unit = {}) {
      this.onCompleteEnabled = enabled
      this.onComplete = onComplete
    }

    fun setOnError(enabled: Boolean = true, onError: (Throwable) -> Unit = {}) {
      this.onErrorEnabled = enabled
      this.onError = onError
    }

    // DSL-style aliases of the setters, with identical defaults.
    fun onStart(enabled: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enabled, onStart)

    fun onError(enabled: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enabled, onError)

    fun onComplete(enabled: Boolean = true, onComplete: () -> Unit = {}) = setOnComplete(enabled, onComplete)

    /**
     * Turns the loading state on start on or off and keeps the onStart callback. The loading
     * state is what keeps the user from the screen's controls, hence disableInteraction.
     */
    fun loading(enabled: Boolean) {
      onStartEnabled = enabled
    }

    // Passing true therefore shows loading on start; passing false suppresses it while the onStart
    // callback still runs.
    fun disableInteraction(disabled: Boolean) = loading(disabled)

    fun asCompletableObserver(): DisposableCompletableObserver {
      return object : DisposableCompletableObserver() {
        override fun onStart() {
          // The view state changes before the callback runs, so a callback can overwrite what the
          // delegate just showed.
          if (onStartEnabled) {
            viewStateHelper.showLoading()
          }
          this@CompletableBuilder.onStart.invoke()
        }

        override fun onComplete() {
          if (onCompleteEnabled) {
            viewStateHelper.showContent()
          }
          this@CompletableBuilder.onComplete.invoke()
        }

        override fun onError(e: Throwable) {
          // With onErrorEnabled false, nothing on the view changes here. A loading state shown by
          // onStart then stays until the callback changes it.
          if (onErrorEnabled) {
            viewStateHelper.showError(e)
          }
          this@CompletableBuilder.onError.invoke(e)
        }
      }
    }
  }

  /**
   * Works like CompletableBuilder, plus an onNext callback that has no enabled flag and never
   * touches the view state.
   */
  class FlowableBuilder<T>(
      private val view: () -> MvpView
  ) {
    private val viewStateHelper = LceViewDelegate(view)

    private var onStart: () -> Unit = {}
    private var onNext: (T) -> Unit = {}
    private var onComplete: () -> Unit = {}
    private var onError: (Throwable) -> Unit = {}

    private var onStartEnabled = true
    private var onErrorEnabled = true
    private var onCompleteEnabled = true

    fun setOnStart(enabled: Boolean = true, onStart: () -> Unit = {}) {
      this.onStartEnabled = enabled
      this.onStart = onStart
    }

    fun setOnComplete(enabled: Boolean = true, onComplete: () -> Unit = {}) {
      this.onCompleteEnabled = enabled
      this.onComplete = onComplete
    }

    fun setOnError(enabled: Boolean = true, onError: (Throwable) -> Unit = {}) {
      this.onErrorEnabled = enabled
      this.onError = onError
    }

    fun onStart(enabled: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enabled, onStart)

    fun onError(enabled: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enabled, onError)

    fun onComplete(enabled: Boolean = true, onComplete: () -> Unit = {}) = setOnComplete(enabled, onComplete)

    fun onNext(onNext: (T) -> Unit) = setOnNext(onNext)

    fun setOnNext(onNext: (T) -> Unit) {
      this.onNext = onNext
    }

    fun asFlowableSubscriber(): DisposableSubscriber<T> {
      return object : DisposableSubscriber<T>() {
        override fun onStart() {
          // DisposableSubscriber's onStart requests an unbounded number of items; without this
          // call the Flowable would deliver nothing to onNext.
          super.onStart()
          if (onStartEnabled) {
            viewStateHelper.showLoading()
          }
          this@FlowableBuilder.onStart.invoke()
        }

        /**
         * Items do not change the view state. A stream that emits three values and then completes
         * stays in loading through all three and shows content only at onComplete, while one that
         * never completes stays in loading until an error.
         */
        override fun onNext(value: T) {
          this@FlowableBuilder.onNext.invoke(value)
        }

        override fun onComplete() {
          if (onCompleteEnabled) {
            viewStateHelper.showContent()
          }
          this@FlowableBuilder.onComplete.invoke()
        }

        override fun onError(e: Throwable) {
          if (onErrorEnabled) {
            viewStateHelper.showError(e)
          }
          this@FlowableBuilder.onError.invoke(e)
        }
      }
    }
  }

  /**
   * Same pattern for Single, with onSuccess as the terminal value event and extra alias names.
   */
  class SingleBuilder<T>(
      private val view: () -> MvpView
  ) {
    private val viewStateHelper = LceViewDelegate(view)

    private var onStart: () -> Unit = {}
    private var onSuccess: (T) -> Unit = {}
    private var onError: (Throwable) -> Unit = {}

    private var onStartEnabled = true
    private var onSuccessEnabled = true
    private var onErrorEnabled = true

    fun setOnStart(enabled: Boolean = true, onStart: () -> Unit = {}) {
      this.onStartEnabled = enabled
      this.onStart = onStart
    }

    fun setOnSuccess(enabled: Boolean = true, onSuccess: (T) -> Unit = {}) {
      this.onSuccessEnabled = enabled
      this.onSuccess = onSuccess
    }

    fun setOnError(enabled: Boolean = true, onError: (Throwable) -> Unit = {}) {
      this.onErrorEnabled = enabled
      this.onError = onError
    }

    fun onStart(enabled: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enabled, onStart)

    fun onError(enabled: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enabled, onError)

    fun onSuccess(enabled: Boolean = true, onSuccess: (T) -> Unit = {}) = setOnSuccess(enabled, onSuccess)

    /**
     * onLoading and onProgress both set the onStart slot, and onFailure sets the onError slot, so
     * mixing names overwrites. For example, onLoading(false) then onProgress { } ends with the
     * flag true.
     */
    fun onLoading(enabled: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enabled, onStart)

    fun onProgress(enabled: Boolean = true, onStart: () -> Unit = {}) = setOnStart(enabled, onStart)

    fun onFailure(enabled: Boolean = true, onError: (Throwable) -> Unit = {}) = setOnError(enabled, onError)

    /** As in CompletableBuilder. */
    fun loading(enabled: Boolean) {
      onStartEnabled = enabled
    }

    fun disableInteraction(disabled: Boolean) = loading(disabled)

    fun asSingleObserver(): DisposableSingleObserver<T> {
      return object : DisposableSingleObserver<T>() {
        override fun onStart() {
          if (onStartEnabled) {
            viewStateHelper.showLoading()
          }
          this@SingleBuilder.onStart.invoke()
        }

        /**
         * RxJava does not deliver null to onSuccess, so the value is typed non-null here and
         * passed to the callback, which takes T.
         */
        override fun onSuccess(t: T & Any) {
          if (onSuccessEnabled) {
            viewStateHelper.showContent()
          }
          this@SingleBuilder.onSuccess.invoke(t)
        }

        override fun onError(e: Throwable) {
          if (onErrorEnabled) {
            viewStateHelper.showError(e)
          }
          this@SingleBuilder.onError.invoke(e)
        }
      }
    }
  }

  // Forwards loading state and errors to the view, which must implement LceView.
  protected class LceViewDelegate(private val view: () -> MvpView) {

    /**
     * Every call casts view() anew, so a view state that is not an LceView throws
     * ClassCastException at the first event it receives.
     */
    fun showLoading() {
      (view() as LceView).showLoading()
    }

    fun showError(throwable: Throwable) {
      // The stack trace is printed for every error that reaches here, and showContent is called
      // before showError each time.
      throwable.printStackTrace()
      (view() as LceView).showContent()
      (view() as LceView).showError(buildErrorArgs(throwable))
    }

    private fun buildErrorArgs(throwable: Throwable): Bundle {
      // Only InternalServerException supplies a message, stored from error.errorMessage under the
      // key "error_message". Any other throwable yields Bundle.EMPTY, a shared instance that
      // receivers must not write to.
      return if (throwable is InternalServerException) {
        bundleOf("error_message" to throwable.error.errorMessage)
      } else {
        Bundle.EMPTY
      }
    }

    fun showContent() {
      (view() as LceView).showContent()
    }
  }

  /**
   * As a member extension, this can only be called inside a presenter. addTo stores the
   * subscription in disposables and returns the same Disposable, so it can end a call chain.
   */
  fun Disposable.addToDisposables(): Disposable = addTo(disposables)
}
