package app.zenlefen

import function.a_2
import function.i_2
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
    class ProfileDiffMapper<T1, T2, T3, T4, T5, R>(
        private val profile: Profile,
    ) : i_2<T1, T2, T3, T4, T5, R> {

        /**
         * Arguments must come in this order: cars, driver licences, INNs, passports,
         * organizations. Only the map keys are read.
         */
        override fun a(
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
            val actDl = actDocs.map { it.driverLicenses }.flatten().map { it.id }
            val actInn = actDocs.map { it.inns }.flatten().map { it.id }
            val actPass = actDocs.map { it.passports }.flatten().map { it.id }
            val actEntities = profile.organizations.map { it.id }

            // Each list keeps stored ids that are absent from the profile, so stored cars {1, 2,
            // 3} with profile transport 2 give [1, 3].
            val ds = RemoveData(
                cars.filterKeys { !actCars.contains(it) }.keys.toList(),
                dl.filterKeys { !actDl.contains(it) }.keys.toList(),
                inn.filterKeys { !actInn.contains(it) }.keys.toList(),
                pass.filterKeys { !actPass.contains(it) }.keys.toList(),
                entities.filterKeys { !actEntities.contains(it) }.keys.toList()
            )

            // This cast is unchecked, so R has to be RemoveData or callers fail when they use the
            // result.
            return ds as R
        }
    }

    class LoadTask(private val manager: ZenleFenManager) : a_2 {
        override fun run() {
            manager.offersManager.update()
        }
    }
}
