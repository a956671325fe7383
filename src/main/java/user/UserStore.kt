package user

import io.reactivex.Completable
import io.reactivex.Single

/**
 * This interface fixes only the call shapes; it sets no order between updateMsisdn and updateEmail.
 */
interface UserStore {

    fun getUser(): Single<UserEntity>

    fun updateMsisdn(msisdn: String)

    fun insert(user: UserEntity): Completable

    fun updateEmail(email: String)
}
