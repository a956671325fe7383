package observers

import io.reactivex.observers.DisposableSingleObserver

/**
 * A single observer whose subclasses handle start, success and error.
 */
abstract class SuccessErrorCallback<T> : DisposableSingleObserver<T>()
