/*
 * Defines three named Symbol objects, NULL, UNINITIALIZED and DONE, exposed as static fields for
 * use as distinct marker values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlinx.coroutines.internal.Symbol

internal object Sentinels {

    @JvmField
    public val nullSentinel: Symbol = Symbol("NULL")

    @JvmField
    public val uninitializedSentinel: Symbol = Symbol("UNINITIALIZED")

    @JvmField
    public val doneSentinel: Symbol = Symbol("DONE")
}
