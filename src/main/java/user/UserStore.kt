package user

import v8.b_2
import v8.q_2

/**
 * This interface fixes only the call shapes; it sets no order between requestCode and confirmCode.
 */
interface UserStore {

    fun observeUser(): q_2<UserEntity>

    fun requestCode(msisdn: String)

    fun checkUser(user: UserEntity): b_2

    fun confirmCode(code: String)
}
