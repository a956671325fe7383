package ru.syredex.android.common.notification

import o8.h_2
import o8.k_2
import o8.p_2
import o8.s_2
import q8.b_2
import java.lang.reflect.Constructor

/**
 * Reads and writes Push.Action as a JSON object with keys name and link. link must be present and
 * non-null.
 */
class Push_ActionJsonAdapter(moshi: s_2) : h_2<Push.Action>() {
    private val options: k_2.a_2 = k_2.a_2.a("name", "link")

    private val nullableStringAdapter: h_2<String?> = moshi.f(
        String::class.java,
        emptySet(), "name")

    private val stringAdapter: h_2<String> = moshi.f(String::class.java,
        emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<Push.Action>? = null

    /**
     * 33 is the exact length: 21 for the prefix, 11 for Push.Action and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Push.Action").append(')')
    }

    override fun j(writer: p_2, value_: Push.Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.H("name")
        this.nullableStringAdapter.j(writer, value_.name)
        writer.H("link")
        this.stringAdapter.j(writer, value_.link)
        writer.v()
    }

    @Suppress("DEPRECATION")
    override fun c(reader: k_2): Push.Action {
        reader.b()
        var name: String? = null
        var link: String? = null
        // All bits start set, and reading name clears bit 0. A result of -2 means every defaulted
        // property was supplied.
        var mask0 = -1
        while (reader.u()) {
            when (reader.i0(this.options)) {
                -1 -> {
                    reader.m0()
                    reader.n0()
                }
                0 -> {
                    name = this.nullableStringAdapter.c(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    // An explicit null link fails here at once. An absent link fails only after
                    // the whole object is read.
                    link = this.stringAdapter.c(reader) ?: throw b_2.w("link", "link", reader)
                }
            }
        }
        reader.k()
        if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST")
            return Push.Action(
                name = name,
                link = link ?: throw b_2.o("link", "link", reader)
            )
        }
        // Some defaulted properties were absent: use the synthetic constructor that fills in defaults by mask
        val constructor: Constructor<Push.Action> = this.constructorRef ?:
            Push.Action::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Integer.TYPE, b_2.c).also { this.constructorRef = it }
        return constructor.newInstance(
            name,
            link ?: throw b_2.o("link", "link", reader),
                mask0,
                null
                )
        }
    }
