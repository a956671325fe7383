package ru.syredex.android.policy.form.entity.common

import o8.h_2
import o8.k_2
import o8.p_2
import o8.s_2

class EptsJsonAdapter(
    moshi: s_2
) : h_2<Epts>() {

    /**
     * Index 0 is date and 1 is number. Keep this order matched to the branches in c.
     */
    private val options: k_2.a_2 = k_2.a_2.a("date", "number")

    private val nullableStringAdapter: h_2<String?> = moshi.f<String?>(
        String::class.java, emptySet(), "date"
    )

    /**
     * A missing key leaves its field null. A repeated key keeps the last value read.
     */
    override fun c(reader: k_2): Epts {
        var date: String? = null
        var number: String? = null
        reader.b()
        while (reader.u()) {
            when (reader.i0(options)) {
                0 -> date = nullableStringAdapter.c(reader)
                1 -> number = nullableStringAdapter.c(reader)
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
            }
        }
        reader.k()
        return Epts(date = date, number = number)
    }

    override fun j(
        writer: p_2,
        value_: Epts?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.H("date")
        nullableStringAdapter.j(writer, value_.date)
        writer.H("number")
        nullableStringAdapter.j(writer, value_.number)
        writer.v()
    }

    /**
     * The capacity 26 is the output length: 21 for "GeneratedJsonAdapter(", 4 for "Epts" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(")
        append("Epts")
        append(')')
    }
}
