/*
 * Room migration from schema 1 to 2 that creates the user table and then moves a user stored as
 * JSON in preferences into it. migrate runs the DDL first so that migrateUser has a table to
 * insert into. The JSON is parsed into TempUser and written as the single row with _id 1.
 */
package ru.syredex.android.common.database.migrations

import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import java.io.IOException
import com.squareup.moshi.Moshi
import org.json.JSONException
import app.settings3.PreferencesManager

class Migration1To2(
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi
) : Migration(1, 2)  {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps this statement from failing when the table is already there.
        database.execSQL("CREATE TABLE IF NOT EXISTS user (_id INTEGER NOT NULL, user_id INTEGER NOT NULL, salt TEXT, msisdn TEXT, email TEXT, PRIMARY KEY(_id))")
        migrateUser(database, preferencesManager, moshi)
    }

    companion object {

        fun migrateUser(database: SupportSQLiteDatabase,
                        preferencesManager: PreferencesManager,
                        moshi: Moshi) {
            val userPrefjsonEncoded = preferencesManager.getString("prefs_user")
            // An empty string means no stored user, and the table is left empty.
            if (userPrefjsonEncoded.isNotEmpty()) {
                // The catches below swallow malformed or mistyped JSON, so a bad preference never
                // aborts the migration and no user row is written.
                try {
                    // A JSON null literal parses to null and is skipped by let.
                    moshi.adapter(TempUser::class.java).fromJson(userPrefjsonEncoded)?.let {u ->
                        if (u.hasValidId) {
                            // CONFLICT_REPLACE overwrites any existing row with _id 1, so at most
                            // one user row remains.
                            database.insert("user", SQLiteDatabase.CONFLICT_REPLACE, contentValuesOf(
                                    "_id" to 1,
                                    "user_id" to u.id,
                                    "salt" to u.salt,
                                    "msisdn" to u.msisdn,
                                    "email" to u.email
                            ))
                        }
                    }
                }
                catch (ignored: JSONException) {}
                catch (ignored: JsonDataException) {}
                catch (ignored: IOException) {}
            }
        }
    }

    // Предыдущая версия пользователя - обратно-сериализуемая структура в preferencesManager
    @JsonClass(generateAdapter = true)
    data class TempUser(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "salt") val salt: String? = null,
        @Json(name = "msisdn") val msisdn: String? = null,
        @Json(name = "email") val email: String? = null
    ) {
        /**
         * A missing "id" decodes to the default 0, which counts as invalid, as does any negative
         * id.
         */
        val hasValidId: Boolean get() = id > 0
    }
}
