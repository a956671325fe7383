/*
 * Checks an input-mask format string and rewrites it. compile uses validateFormat to reject nested
 * '[' or '{'. splitBlocks then cuts the text into bracket blocks and literal runs. splitBrackets
 * divides each '[...]' block that mixes digits, letters and '-'/'_' into one block per kind,
 * normalizeBlocks sorts the characters inside each bracket block, and the pieces are joined back
 * into one string.
 */
package inputmask.caret

import com.redmadrobot.inputmask.helper.Compiler

internal class FormatCompiler {

    /**
     * Tracks whether a '[' or '{' is open and whether the previous character was an escaping
     * backslash. Only nesting is rejected, so a block left open at the end, or a lone ']', passes.
     */
    @Throws(Compiler.FormatError::class)
    private fun validateFormat(formatString: String) {
        var maskOpen = false
        var grouping = false
        var escaped = false
        for (c in formatString.toCharArray()) {
            escaped = when (c) {
                '\\' -> {
                    // A backslash flips the flag and any other character clears it. In \\[ the
                    // second backslash cancels the first, so the '[' opens a mask.
                    !escaped
                }
                '[' -> {
                    // This check runs before escaping is considered, so even an escaped '[' inside
                    // an open mask throws: "[0\[" fails.
                    if (maskOpen) throw Compiler.FormatError()
                    maskOpen = !escaped
                    false
                }
                ']' -> {
                    if (!escaped) maskOpen = false
                    false
                }
                '{' -> {
                    if (grouping) throw Compiler.FormatError()
                    grouping = !escaped
                    false
                }
                '}' -> {
                    if (!escaped) grouping = false
                    false
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Разбиение бракетов, в которых смешаны символы разных типов (цифры, буквы, '-'/'_'), на отдельные бракеты.
     * Бракет без закрывающей скобки отбрасывается.
     */
    private fun splitBrackets(blocks: List<String>): List<String> {
        val result = mutableListOf<String>()
        // Example: "[00AA]" gives "[00]" and "[AA]". Literal blocks and '{...}' blocks pass
        // through unchanged.
        blocks.forEach { block ->
            if (block.startsWith("[")) {
                var unescapedBlock = ""

                for (c in block) {
                    when (c) {
                        '[' -> unescapedBlock += c
                        ']' -> if (!unescapedBlock.endsWith("\\")) {
                            // Only the character just before ']' is checked for a backslash. An
                            // escaped ']' is kept as text and scanning continues.
                            result.add(unescapedBlock + c)
                            break
                        } else unescapedBlock += c
                        '0', '9' -> if (unescapedBlock.contains("A")
                            || unescapedBlock.contains("a")
                            || unescapedBlock.contains("-")
                            || unescapedBlock.contains("_")) {
                                // The test looks at everything gathered since the last split. So
                                // the first digit after any letter or '-'/'_' starts a new block
                                // holding that digit.
                                result.add("$unescapedBlock]")
                                unescapedBlock = "[$c"
                            } else unescapedBlock += c
                        'a', 'A' -> if (unescapedBlock.contains("0")
                            || unescapedBlock.contains("9")
                            || unescapedBlock.contains("-")
                            || unescapedBlock.contains("_")) {
                                result.add("$unescapedBlock]")
                                unescapedBlock = "[$c"
                            } else unescapedBlock += c
                        '-', '_' -> if (unescapedBlock.contains("0")
                            || unescapedBlock.contains("9")
                            || unescapedBlock.contains("a")
                            || unescapedBlock.contains("A")) {
                                result.add("$unescapedBlock]")
                                unescapedBlock = "[$c"
                            } else unescapedBlock += c
                        else -> unescapedBlock += c
                    }
                }
            } else result.add(block)
        }
        return result
    }


    /**
     * Разбиение форматной строки на блоки: бракеты ('[...]', '{...}') и литеральные символы.
     */
    private fun splitBlocks(formatString: String): List<String> {
        // Example: "+7 [000]-[00]" gives "+7 ", "[000]", "-" and "[00]". An unescaped '[' or '{'
        // flushes the pending literal text, and an unescaped ']' or '}' closes the current block.
        val blocks = mutableListOf<String>()
        var current = ""
        var afterSlash = false
        for (c in formatString.toCharArray()) {
            afterSlash = when(c) {
                '\\' -> {
                    // The backslash itself stays in the block text. A second backslash in a row
                    // clears the flag, so only an odd run escapes the next character.
                    if (!afterSlash) {
                        current += c
                        true
                    } else {
                        current += c
                        false
                    }
                }
                '[', '{' -> {
                    if (!afterSlash) {
                        if (current.isNotEmpty()) {
                            blocks.add(current)
                        }
                        current = ""
                    }
                    current += c
                    false
                }
                ']', '}' -> {
                    current += c
                    if (!afterSlash) {
                        blocks.add(current)
                        current = ""
                    }
                    false
                }
                else -> {
                    current += c
                    false
                }
            }
        }

        if (current.isNotEmpty()) {
            blocks.add(current)
        }

        return blocks
    }

    /**
     * Every '[' and ']' inside a bracket block is removed, escaped ones included, and the rest is
     * wrapped in one pair; each branch sorts the characters so mandatory slots come first.
     */
    private fun normalizeBlocks(blocks: List<String>) = blocks.map { block ->
        if (block.startsWith("[")) {
            // Sorting by char code puts '0' before '9' and 'A' before 'a', so "[9090]" becomes
            // "[0099]". Blocks holding only '-' and '_' are mapped to 'a' and 'A' for sorting, so
            // "[-_]" becomes "[_-]".
            when {
                block.contains("0") || block.contains("9") -> {
                    "[${block.replace("[", "").replace("]", "")
                        .toCharArray().sorted().joinToString("")}]"
                }
                block.contains("a") || block.contains("A") -> {
                    "[${block.replace("[", "").replace("]", "")
                        .toCharArray().sorted().joinToString("")}]"
                }
                else -> {
                    "[${block
                        .replace("[", "")
                        .replace("]", "")
                        .replace("_", "A")
                        .replace("-", "a")
                        .toCharArray().sorted().joinToString("")}]"
                        .replace("A", "_").replace("a", "-")
                }
            }
        }
        else block
    }

    /**
     * Проверка форматной строки и её сборка из разобранных блоков: бракетов ('[...]') & литеральных символов.
     *
     * @param formatString форматная строка.
     * @returns форматная строка, собранная из блоков.
     */
    @Throws(Compiler.FormatError::class)
    fun compile(formatString: String): String {
        // Validation runs first, so a nested bracket throws before any splitting. Example: "[0A]"
        // is split into "[0]" and "[A]" and compiles to "[0][A]".
        validateFormat(formatString)
        return normalizeBlocks(splitBrackets(splitBlocks(formatString))).joinToString("")
    }

}
