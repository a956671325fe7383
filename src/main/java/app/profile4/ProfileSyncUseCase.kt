/*
 * Makes sure a profile is stored locally by fetching it from the server, or creating one there,
 * and writing it with its transports, documents and organizations into the database. loadProfile
 * checks for a stored profile, then either completes at once, saves the first server profile, or
 * asks the server to create a profile. saveProfile chains its writes with andThen, so each stage
 * is subscribed only after the previous one completes: profile, transports, documents, then
 * organizations. The transport and licence stages first read the stored rows so locally tracked
 * fines state survives the overwrite.
 */
package app.profile4

import api.ApiService
import app.util.applyCompletableSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport
import usecase.CompletableParamUseCase
import io.reactivex.Completable

class ProfileSyncUseCase(
    private val api: ApiService,
    private val database: Database
) : CompletableParamUseCase<ProfileSyncUseCase.Params>() {
    /**
     * execute adds the shared schedulers, while syncProfile below runs the same chain without
     * them, leaving threading to the caller; a null params there behaves like isTransfer false.
     */
    override fun execute(params: Params): Completable {
        return loadProfile(params).applyCompletableSchedulers()
    }

    fun syncProfile(params: Params? = null): Completable =
        loadProfile(params)

    private fun loadProfile(params: Params?): Completable {
        val dbProfiles = this.database.profileDao().getAll().map {
            it.isNotEmpty()
        }

        return dbProfiles.flatMapCompletable { hasLocalProfile ->
            if (hasLocalProfile && (params?.isTransfer != true)) {
                Completable.complete()
            } else {
                api.profiles
                    .map { it.profiles }.flatMapCompletable { profiles ->
                        if (profiles.isNotEmpty()) {
                            saveProfile(profiles.first())
                        } else {
                            createProfile()
                        }
                    }
            }
        }
    }

    private fun createProfile(): Completable =
        api.createProfile().map { it.profile }
            .flatMapCompletable { profile ->
                this.database.profileDao().upsert(profile.toEntity())
            }

    data class Params(val isTransfer: Boolean)

    private fun saveProfile(profile: Profile): Completable =
        database.profileDao().upsert(profile.toEntity())
            .andThen(saveTransports(profile.transports))
            .andThen(saveProfileDocuments(profile.profileDocuments))
            .andThen(saveOrganizations(profile.organizations))

    /**
     * Transports are written first by the fines-state step. sts and policy rows are upserted,
     * while pts, dc and renroTo rows use insert. Transports lacking a sub-document add nothing, so
     * a DAO may receive an empty array.
     */
    private fun saveTransports(transports: List<Transport>): Completable =
        transportFinesStateReseter(transports)
            .andThen(
                database.stsDao().upsert(
                    *transports.mapNotNull { it.sts?.toEntity() }.toTypedArray()
                )
            )
            .andThen(
                database.ptsDao().insert(
                    *transports.mapNotNull { it.pts?.toEntity() }.toTypedArray()
                )
            )
            .andThen(
                database.dcDao().insert(
                    *transports.mapNotNull { it.dc?.toEntity() }.toTypedArray()
                )
            )
            .andThen(
                database.policyDao().upsert(
                    *transports.mapNotNull { it.policy?.toEntity() }.toTypedArray()
                )
            ).andThen(
                database.renroToDao().insert(
                    *transports.mapNotNull { it.renroTo?.toEntity() }.toTypedArray()
                )
            )

    // Carries the locally known fines state of each transport over to the new entities
    private fun transportFinesStateReseter(transports: List<Transport>): Completable {
        // Maps each stored transport's plate to its (isFinesLoaded, finesCount); if two stored
        // rows share a plate, the later one wins. An incoming plate stored as (true, 3) keeps
        // (true, 3), and an unknown plate gets (false, 0).
        return database.transportDao().getAllTransports().map { entities ->
            entities.associateBy({ Transport(it).plate }, { it.isFinesLoaded to it.finesCount }).run {
                transports.map {
                    it.toEntity().apply {
                        isFinesLoaded = this@run[it.plate]?.first ?: false
                        finesCount = this@run[it.plate]?.second ?: 0
                    }
                }
            }
        }.flatMapCompletable {
            database.transportDao().upsert(*it.toTypedArray())
        }
    }

    /**
     * dls, inns and passports from every document are flattened into single lists, so they are
     * written in one call per DAO.
     */
    private fun saveProfileDocuments(profileDocuments: List<ProfileDocument>): Completable {
        val licenses = profileDocuments.flatMap { it.dls }
        val stsInns = profileDocuments.flatMap { it.inns }.map { it.toEntity() }
        val passports = profileDocuments.flatMap { it.passports }.map { it.toEntity() }

        // Document rows go first, then licences, then inns with insertOrIgnore, so existing inn
        // rows are kept rather than overwritten, then passports.
        return database.profileDocumentDao().upsert(*profileDocuments.map { it.toEntity() }.toTypedArray())
            .andThen(driverLicenseFinesLoadedManager(licenses))
            .andThen(database.innDao().insertOrIgnore(*stsInns.toTypedArray()))
            .andThen(database.passportDao().insert(*passports.toTypedArray()))
    }

    // Keeps the locally known "fines loaded" flag of each driver license
    private fun driverLicenseFinesLoadedManager(licenses: List<Dl>): Completable =
        database.dlDao().getAll().map {
            // Maps stored licence id to its isFinesLoaded flag; an incoming licence with a
            // matching id keeps that flag, any other gets false.
            it.associateBy({
                it.id
            }, {
                it.isFinesLoaded
            })
        }.flatMapCompletable { id_isChecked_map ->
            database.dlDao().insertOrUpdate(*licenses.map { it.toEntity() }.map { dl_entity ->
                dl_entity.apply {
                    isFinesLoaded = id_isChecked_map[dl_entity.id] ?: false
                }
            }.toTypedArray())
        }

    private fun saveOrganizations(organizations: List<Organization>): Completable {
        // An empty organization list still calls replaceAll, with no arguments.
        return database.organizationDao().replaceAll(
            *organizations.map { it.toEntity() }.toTypedArray()
        )
    }
}
