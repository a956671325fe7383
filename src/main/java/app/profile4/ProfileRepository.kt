/*
 * Downloads the user's profile from the API and writes it and its nested records into the local
 * database as one RxJava Completable chain. execute and getProfile both run the same fetch, and
 * only execute adds applyCompletableSchedulers. The first returned profile is saved; when the
 * server returns none, a new profile is created remotely and only its profile row is stored.
 * Saving is sequential through andThen: the profile row, transports and their sub-records,
 * documents with their licences, inns, passports and snilses, then organizations. Fines state
 * already kept locally for transports and licences is carried into the new rows.
 */
package app.profile4

import analytics2.ProfileNumberReporter
import api.ApiService
import app.inn.InnEntity
import app.snils.SnilsEntity
import app.util.applyCompletableSchedulers
import passport.db.PassportEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport
import usecase.CompletableUseCase

/**
 * yandexMetricaProxy is used only once, to report how many inns were saved.
 */
class ProfileRepository(
  private val api: ApiService,
  private val database: Database,
  private val yandexMetricaProxy: ProfileNumberReporter,
) : CompletableUseCase() {

  override fun execute() =
    fetchProfile()
      .applyCompletableSchedulers()

  /**
   * Returns the chain without schedulers, so the caller decides on which threads it runs.
   */
  fun getProfile() = fetchProfile()

  private fun fetchProfile() =
    api.getProfile()
      .map { it.profiles }
      .flatMapCompletable(::saveAllProfile)

  /**
   * Only the profile row is stored here; no transports, documents or organizations are written for
   * a newly created profile.
   */
  private fun createAndSaveProfile() =
    api.createProfile()
      .map { it.profile }
      .flatMapCompletable { database.profileDao().upsert(it.toEntity()) }

  // Saves the first profile from the server, or creates one when there is none
  private fun saveAllProfile(profiles: List<Profile>) =
    if (profiles.isNotEmpty()) saveProfile(profiles.first())
    else createAndSaveProfile()

  /**
   * Steps run strictly in this order, and an error in any step ends the chain so later steps are
   * not run.
   */
  private fun saveProfile(profile: Profile) =
    insertProfile(profile)
      .andThen(saveTransports(profile.transports))
      .andThen(saveDocuments(profile.profileDocuments))
      .andThen(saveOrganizations(profile.organizations))

  private fun insertProfile(profile: Profile) =
    database.profileDao().upsert(profile.toEntity())

  /**
   * mapNotNull skips transports lacking a given record, so a DAO can be called with an empty
   * vararg. Transport rows are written before any of these sub-records.
   */
  private fun saveTransports(transports: List<Transport>) =
    loadTransportFlags(transports)
      .andThen(database.stsDao().upsert(*transports.mapNotNull { it.sts?.toEntity() }.toTypedArray()))
      .andThen(database.ptsDao().insert(*transports.mapNotNull { it.pts?.toEntity() }.toTypedArray()))
      .andThen(database.dcDao().insertNew(*transports.mapNotNull { it.dc?.toEntity() }.toTypedArray()))
      .andThen(database.policyDao().upsert(*transports.mapNotNull { it.policy?.toEntity() }.toTypedArray()))
      .andThen(database.renroToDao().saveOwners(*transports.mapNotNull { it.renroTo?.toEntity() }.toTypedArray()))

  // Keeps the locally stored fines state of each transport when saving the server data
  private fun loadTransportFlags(transports: List<Transport>) =
    database.transportDao().getAllTransports()
      .map { it.associate { tr -> tr.id to (tr.isFinesLoaded to tr.finesCount) } }
      .flatMapCompletable { entities ->
        database.transportDao().insertAndUpdate(
          *transports.map {
            // If stored transport 7 had isFinesLoaded true and finesCount 3, its new entity keeps
            // true and 3. An id not yet stored gets false and 0.
            it.toEntity().apply transportEntity@{
              val mapFlags = entities.get(this@transportEntity.id)
              this@transportEntity.isFinesLoaded = mapFlags?.first ?: false
              this@transportEntity.finesCount = mapFlags?.second ?: 0
            }
          }.toTypedArray()
        )
      }

  private fun saveDocuments(documents: List<ProfileDocument>) =
    database.profileDocumentDao().upsert(*documents.map { it.toEntity() }.toTypedArray())
      .andThen(saveDls(documents.flatMap { it.dls }))
      .andThen(saveInns(documents.flatMap { it.inns }.map { it.toEntity() }))
      .andThen(savePassports(documents.flatMap { it.passports }.map { it.toEntity() }))
      .andThen(saveSnilses(documents.flatMap { it.snilses }.map { it.toEntity() }))

  // Keeps the locally stored fines state of each driver licence when saving the server data
  private fun saveDls(dls: List<Dl>) =
    database.dlDao().getAll()
      .map { list -> list.associateTo(mutableMapOf()) { it.id to it.isFinesLoaded } }
      .flatMapCompletable { map ->
        database.dlDao().insertOrUpdate(
          *dls.map {
            it.toEntity().apply {
              // A licence id with no stored row starts with isFinesLoaded false.
              val dlFinesCheckState = map[this.id] ?: false
              this.isFinesLoaded = dlFinesCheckState
            }
          }.toTypedArray()
        )
      }

  // Local entries that the server no longer returns are removed before saving
  private fun saveInns(inns: List<InnEntity>) =
    database.innDao().getAll()
      .flatMapCompletable { innsFromDb ->
        val deletingValues = innsFromDb.filter { fromDb -> inns.none { fromNetwork -> fromDb.id == fromNetwork.id } }
        // With stored ids 1, 2, 3 and server ids 2, 3, 4, row 1 is deleted and 2, 3, 4 go to
        // replaceAll. The count reported afterwards is the server list size, 3 here.
        database.innDao().delete(*deletingValues.toTypedArray())
          .andThen(database.innDao().replaceAll(*inns.toTypedArray()))
          .doOnComplete { yandexMetricaProxy.setNumber("inncount", inns.size) }
      }

  private fun saveSnilses(snilses: List<SnilsEntity>) =
    database.snilsDao().getAll()
      .flatMapCompletable { snilsesFromDb ->
        val deletingValues = snilsesFromDb.filter { fromDb -> snilses.none { fromNetwork -> fromDb.id == fromNetwork.id } }
        // Removes stored snilses missing from the server list, then writes the new list with
        // insertIfAbsent instead of the replaceAll used for inns.
        database.snilsDao().delete(*deletingValues.toTypedArray())
          .andThen(database.snilsDao().insertIfAbsent(*snilses.toTypedArray()))
      }

  private fun savePassports(passports: List<PassportEntity>) =
    database.passportDao().getAll()
      .flatMapCompletable { passportsFromDb ->
        val deletingValues = passportsFromDb.filter { fromDb -> passports.none { fromNetwork -> fromDb.id == fromNetwork.id } }
        // Same pattern as snilses: stale ids are deleted first, then the list goes to
        // insertIfAbsent.
        database.passportDao().delete(*deletingValues.toTypedArray())
          .andThen(database.passportDao().insertIfAbsent(*passports.toTypedArray()))
      }

  /**
   * Organizations get no lookup of stored rows first; the whole list goes straight to replaceAll.
   */
  private fun saveOrganizations(organizations: List<Organization>) =
    database.organizationDao().replaceAll(*organizations.map { it.toEntity() }.toTypedArray())
}
