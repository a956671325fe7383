/*
 * Holds helpers used around profile sync. ProfileDiffMapper takes five maps keyed by Long ids,
 * named cars, dl, inn, pass and entities. It compares their keys with the ids in the current
 * profile and returns the leftover ids as RemoveData. LoadTask only asks the model's offers
 * manager to update.
 */
package app.zenlefen

import io.reactivex.functions.Action
import io.reactivex.functions.Function5
import ru.syredex.android.profile.entities.Profile

class ZenleFenManager {

    /**
     * What the fines list shows of a sync: Complete refreshes it, Idle ends the refresh and Error
     * shows the error panel.
     */
    sealed class SyncResult {
        object Complete : SyncResult()
        object Idle : SyncResult()
        data class Error(val throwable: Throwable) : SyncResult()
    }

    // Collects the ids of stored items that are no longer part of the profile
    class ProfileDiffMapper<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any>(
        private val profile: Profile,
    ) : Function5<T1, T2, T3, T4, T5, R> {

        /**
         * The arguments must arrive in the order cars, dl, inn, pass, entities; a non-map argument
         * throws ClassCastException here, and R is only assumed to be RemoveData because the final
         * cast is unchecked.
         */
        override fun apply(
            t1: T1,
            t2: T2,
            t3: T3,
            t4: T4,
            t5: T5
        ): R {
            val cars = t1 as Map<Long, *>
            val dl = t2 as Map<Long, *>
            val inn = t3 as Map<Long, *>
            val pass = t4 as Map<Long, *>
            val entities = t5 as Map<Long, *>

            val actCars = profile.transports.map { it.id }
            val actDocs = profile.profileDocuments
            // Ids are flattened across all profile documents, so an id listed under any document
            // counts as still present.
            val actDl = actDocs.map { it.dls }.flatten().map { it.id }
            val actInn = actDocs.map { it.inns }.flatten().map { it.id }
            val actPass = actDocs.map { it.passports }.flatten().map { it.id }
            val actEntities = profile.organizations.map { it.id }

            // For example, stored cars keys {1, 2, 3} with profile transports {2} give [1, 3] for
            // cars, and an empty stored map gives an empty list.
            val ds = ZenleFenModel.RemoveData(
                cars.filterKeys { !actCars.contains(it) }.keys.toList(),
                dl.filterKeys { !actDl.contains(it) }.keys.toList(),
                inn.filterKeys { !actInn.contains(it) }.keys.toList(),
                pass.filterKeys { !actPass.contains(it) }.keys.toList(),
                entities.filterKeys { !actEntities.contains(it) }.keys.toList()
            )

            return ds as R
        }
    }

    /**
     * Wraps the offers update as an Rx Action so it can be passed where an Action is expected.
     */
    class LoadTask(private val manager: ZenleFenModel) : Action {
        override fun run() {
            manager.offersManager.update()
        }
    }
}
