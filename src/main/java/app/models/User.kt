/*
 * Holds a user's id, salt, msisdn and email, copies them field by field to and from UserEntity,
 * and counts only positive ids as valid.
 */
package app.models

import user.UserEntity

data class User(
    val id: Int = 0,
    val salt: String? = null,
    val msisdn: String? = null,
    val email: String? = null
) {
    constructor(userEntity: UserEntity) : this(
        userEntity.userId, userEntity.salt, userEntity.msisdn, userEntity.email
    )

    fun isValid(): Boolean {
        return id > 0
    }

    fun toUserEntity(): UserEntity {
        return UserEntity(id, salt, msisdn, email)
    }
}
