package callbacks

import io.reactivex.observers.DisposableSingleObserver

/**
 * Single observer whose subclasses handle onStart, onSuccess and onError.
 */
abstract class SuccessErrorCallback<T> : DisposableSingleObserver<T>()
