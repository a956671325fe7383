/*
 * Loads the current user from the database through an in-memory cache and writes user changes to
 * both. getUser serves the cached user while it is valid. Otherwise it queries the DAO, reports
 * the user to Crashlytics and caches the result, turning any load error into a default User that
 * is cached as well. saveUser and the email and phone updates keep the cache in line with what
 * they write to the DAO.
 */
package app.settings3

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.models.User
import ru.syredex.android.common.database.Database
import user.UserEntity
import app.util.logMessage
import io.reactivex.Completable
import io.reactivex.Single

class UserRepository(private val database: Database) {
    private var cachedUser: User? = null
    fun getUser(): Single<User> {
        val user = this.cachedUser
        return if (user == null || !user.isValid()) {
            this.database.userDao().getUser()
                .doOnSuccess { userEntity ->
                    reportUserLogin(userEntity)
                    logMessage(Log.INFO, "User success")
                    logMessage(Log.DEBUG, userEntity)
                }
                .map { userEntity -> toUser(userEntity) }
                .doOnError { e -> logUserLoadError(e) }
                .onErrorReturnItem(User())
                .doOnSuccess { loadedUser -> cacheLoadedUser(this, loadedUser) }
        } else {
            Single.just(user)
        }
    }
    // Callers also ask for the user under these names.
    fun getUser3(): Single<User> = getUser()

    @get:JvmName("userSingle")
    val user: Single<User> get() = getUser()

    /**
     * Emits whether the user from getUser is valid; after a failed load this is whatever isValid
     * returns for the default User.
     */
    fun isUserInitialized(): Single<Boolean> {
        return this.getUser().map { isInitFlag(it) }
    }
    fun saveUser(user: User): Completable {
        // The cache changes only after the insert completes, so a failed insert leaves the
        // previous cached user in place.
        return this.database.userDao().insert(user.toUserEntity())
            .doOnComplete { cacheSavedUser(this, user) }
            .doOnError { logUserSaveError(it) }
    }
    fun updateEmail(email: String): Completable {
        return Completable.fromAction { applyEmailUpdate(this, email) }
    }
    fun updatePhone(phone: String): Completable {
        return Completable.fromAction { applyPhoneUpdate(this, phone) }
    }
    companion object {
        private fun reportUserLogin(userEntity: UserEntity?) {
            // The Crashlytics user id is the entity's status as text, which becomes the string
            // "null" when either the entity or its status is null.
            FirebaseCrashlytics.getInstance().setUserId(userEntity?.status.toString())
        }
        private fun toUser(userEntity: UserEntity): User = User(userEntity)
        private fun logUserLoadError(e: Throwable) {
            e.printStackTrace()
        }
        private fun cacheLoadedUser(repository: UserRepository, user: User?) {
            repository.cachedUser = user
        }
        private fun isInitFlag(user: User): Boolean = user.isValid()
        private fun logUserSaveError(e: Throwable) {
            e.printStackTrace()
        }
        private fun cacheSavedUser(repository: UserRepository, user: User) {
            repository.cachedUser = user
        }
        private fun applyEmailUpdate(repository: UserRepository, email: String) {
            val user = repository.cachedUser
            // With no cached user the cache stays null, so the next getUser reloads from the
            // database and picks up the new email there.
            repository.cachedUser = if (user != null) user.copy(email = email) else null
            repository.database.userDao().updateEmail(email)
        }
        private fun applyPhoneUpdate(repository: UserRepository, phone: String) {
            val user = repository.cachedUser
            // Same order as the email update; the phone number goes into msisdn both in the cached
            // copy and in the database.
            repository.cachedUser = if (user != null) user.copy(msisdn = phone) else null
            repository.database.userDao().updateMsisdn(phone)
        }
    }
}
