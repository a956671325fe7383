package ru.syredex.android.common.network

import ru.syredex.android.common.entities.Error

/**
 * Carries the server's Error; without one it holds Error.createDefault().
 */
class InternalServerException(val error: Error = Error.createDefault()) : Exception()
