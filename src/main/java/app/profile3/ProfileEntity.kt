/*
 * Room table "profile" row, keyed only by its Long id.
 */
package app.profile3

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profile")
data class ProfileEntity(
    @PrimaryKey val id: Long
) {

    companion object
}
