package ru.syredex.android.common.notification

import o8.h_2
import o8.k_2
import o8.p_2
import o8.s_2
import o8.w_2
import q8.b_2
import java.lang.reflect.Constructor

class Push_IdsJsonAdapter(moshi: s_2) : h_2<Push.Ids>() {
    /**
     * This order sets the indices matched by the 0, 1 and 2 branches in c.
     */
    private val options: k_2.a_2 = k_2.a_2.a("fineIds", "orderIds", "taxIds")

    private val nullableListOfLongAdapter: h_2<List<Long>?> = moshi.f(
        w_2.j(List::class.java, Long::class.javaObjectType), emptySet(),
        "fineIds")
    /**
     * The constructor is looked up once and cached. Concurrent first calls may each run the
     * lookup.
     */
    @Volatile

    private var constructorRef: Constructor<Push.Ids>? = null

    /**
     * 30 is the exact length: 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Push.Ids").append(')')
    }

    override fun j(writer: p_2, value_: Push.Ids?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.H("fineIds")
        this.nullableListOfLongAdapter.j(writer, value_.fineIds)
        writer.H("orderIds")
        this.nullableListOfLongAdapter.j(writer, value_.orderIds)
        writer.H("taxIds")
        this.nullableListOfLongAdapter.j(writer, value_.taxIds)
        writer.v()
    }

    @Suppress("DEPRECATION")
    override fun c(reader: k_2): Push.Ids {
        reader.b()
        var fineIds: List<Long>? = null
        var orderIds: List<Long>? = null
        var taxIds: List<Long>? = null
        // Each key read clears its bit: fineIds is bit 0, orderIds bit 1, taxIds bit 2. With all
        // three, -1 and not 7 gives -8. With only fineIds the mask stays -2, so bits 1 and 2 tell
        // the constructor to apply their defaults.
        var mask0 = -1
        while (reader.u()) {
            @Suppress("NON_EXHAUSTIVE_WHEN")
            when (reader.i0(this.options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    fineIds = this.nullableListOfLongAdapter.c(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    orderIds = this.nullableListOfLongAdapter.c(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    taxIds = this.nullableListOfLongAdapter.c(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
            }
        }
        reader.k()
    if (mask0 == -8) {
        @Suppress("UNCHECKED_CAST")
        return Push.Ids(
            fineIds = fineIds,
            orderIds = orderIds,
            taxIds = taxIds
        )
    }
    // Some defaulted properties were absent: use the synthetic constructor that fills in defaults by mask
    val constructor: Constructor<Push.Ids> = this.constructorRef ?:
    Push.Ids::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        List::class.java, Integer.TYPE, b_2.c).also { this.constructorRef = it }
    return constructor.newInstance(fineIds,orderIds,taxIds,mask0,null)
    }
}
