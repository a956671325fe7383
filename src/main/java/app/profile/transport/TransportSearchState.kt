/*
 * Holds the state of one vehicle search: the target transport id and plate, plus a stream of
 * SearchResult values. The results stream starts as Empty, and as a BehaviorSubject it replays the
 * latest result to each new subscriber.
 */
package app.profile.transport

import io.reactivex.subjects.BehaviorSubject

class TransportSearchState {

    sealed class SearchResult {
        object Empty : SearchResult()
        object Loading : SearchResult()
        data class Complete(
                val transportId: Long,
                val vehicleNumber: String?,
                val vehicleRegion: String?
        ) : SearchResult()
        data class Error(val throwable: Throwable) : SearchResult()
    }

    private val results = BehaviorSubject.createDefault<SearchResult>(SearchResult.Empty)
    private var transportId: Long? = null
    var grz: String? = null
        private set

    fun getTransportId() = transportId
    fun getResults(): BehaviorSubject<SearchResult> = results

    fun postResult(result: SearchResult) {
        results.onNext(result)
    }

    /**
     * The id and grz are replaced together; a null id is stored as is.
     */
    fun setSearchTarget(transportId: Long?, grz: String) {
        this.transportId = transportId
        this.grz = grz
    }
}
