package app.database.migrations

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Column reads by name for the legacy migrations. A missing column or a NULL value reads as the
 * default: null for text unless given, 0 for numbers unless given.
 */
object CursorUtils {

    fun getLong(cursor: Cursor, column: String): Long = cursor.getLong(column)

    fun getInt(cursor: Cursor, column: String): Int = cursor.getInt(column)

    fun getStringOrNull(cursor: Cursor, column: String): String? = cursor.getString(column)

    fun hasTable(database: SQLiteDatabase, table: String): Boolean = database.tableExists(table)

    fun <T> toList(cursor: Cursor, mapper: (Cursor) -> T): List<T> = cursor.mapRows { mapper(this) }
}

private fun Cursor.indexOrNull(column: String): Int? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }

fun Cursor.getString(column: String, default: String? = null): String? = indexOrNull(column)?.let { getString(it) } ?: default

fun Cursor.getInt(column: String, default: Int = 0): Int = indexOrNull(column)?.let { getInt(it) } ?: default

fun Cursor.getLong(column: String, default: Long = 0L): Long = indexOrNull(column)?.let { getLong(it) } ?: default

fun Cursor.getDouble(column: String): Double = indexOrNull(column)?.let { getDouble(it) } ?: 0.0

/**
 * Maps every row from the first, whatever the cursor's position was.
 */
fun <T> Cursor.mapRows(mapper: Cursor.() -> T): List<T> {
    val rows = ArrayList<T>(count)
    if (moveToFirst()) {
        do {
            rows.add(mapper())
        } while (moveToNext())
    }
    return rows
}

fun SQLiteDatabase.tableExists(table: String): Boolean =
    rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { it.moveToFirst() }
