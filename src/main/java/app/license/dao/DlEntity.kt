/*
 * Room table dl, one row per number, holding the holder's names and dates. Each row points at a
 * profile document through profileDocumentId, which is indexed for the foreign key. NO_ACTION
 * means that deleting or changing the parent document does not cascade to these rows.
 */
package app.license.dao

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import documentdb.DocumentEntity as ProfileDocumentEntity

@Entity(
    tableName = "dl",
    foreignKeys = [
        ForeignKey(
            entity = ProfileDocumentEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("profileDocumentId"),
            onDelete = ForeignKey.NO_ACTION,
            onUpdate = ForeignKey.NO_ACTION
        )
    ],
    indices = [Index(value = ["profileDocumentId"])]
)
/**
 * With autoGenerate, Room assigns the next id on insert when id is 0. isFinesLoaded is the only
 * field that can be reassigned.
 */
data class DlEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val profileDocumentId: Long,
    val number: String,
    val issueDate: String,
    val experienceStartDate: String,
    val name: String,
    val surname: String,
    val patronymic: String,
    var isFinesLoaded: Boolean
) {
    // The empty companion object lets extension functions be declared on DlEntity.Companion.
    companion object
}
