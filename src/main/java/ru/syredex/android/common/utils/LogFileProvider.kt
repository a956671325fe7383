/*
 * A FileProvider subclass that adds nothing to its parent's behaviour.
 */
package ru.syredex.android.common.utils

import androidx.core.content.FileProvider

class LogFileProvider : FileProvider()
