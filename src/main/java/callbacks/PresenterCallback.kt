package callbacks

import io.reactivex.observers.DisposableCompletableObserver

/**
 * Completable observer whose subclasses handle onStart, onComplete and onError.
 */
abstract class PresenterCallback : DisposableCompletableObserver()
