package app.settings

import android.content.Context
import app.settings3.UserRepository
import ru.syredex.android.common.database.Database

/**
 * Held by the component as keyStore; nothing in the app calls a member of it, so it keeps only
 * the constructor that the component calls.
 */
class KeyStore(
    private val context: Context,
    private val database: Database,
    private val userRepository: UserRepository
)
