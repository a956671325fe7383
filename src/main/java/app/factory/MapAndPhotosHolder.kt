/*
 * Passes map-and-photos view objects from publish to stream subscribers. A PublishSubject replays
 * nothing, so subscribers receive only values published after they subscribe.
 */
package app.factory

import zennero.MapAndPhotosViewObject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class MapAndPhotosHolder {

    private var mapAndPhotos = PublishSubject.create<MapAndPhotosViewObject>()

    /**
     * LATEST keeps only the newest unconsumed value for a slow consumer.
     */
    fun getMapAndPhotosStream(): Flowable<MapAndPhotosViewObject> =
        mapAndPhotos.toFlowable(BackpressureStrategy.LATEST)

    fun publish(
        mapAndPhotos: MapAndPhotosViewObject
    ) {
        this.mapAndPhotos.onNext(mapAndPhotos)
    }
}
