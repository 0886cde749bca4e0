/*
 * Parses and rebuilds plugin option strings of the form id;key=value;flag, where a backslash makes
 * the next character literal. The parsing constructor fills the map and, when withId is true,
 * takes the first bare token as the id; build escapes the same three characters, so its output
 * parses back into equal options.
 */
package app.plugin

import java.util.Objects
import java.util.StringTokenizer

class PluginOptions() : HashMap<String, String?>() {
    var id: String = ""

    constructor(options: String?, withId: Boolean) : this() {
        if (options.isNullOrEmpty()) return
        check(options.none { it.isISOControl() }) {
            "No control characters allowed."
        }
        // The appended ';' flushes the last segment, and returning delimiters as tokens lets each
        // backslash, '=' and ';' be handled.
        val tokens = StringTokenizer("$options;", "\\=;", true)
        var id = withId
        val token = StringBuilder()
        var key: String? = null
        while (tokens.hasMoreTokens()) {
            val next = tokens.nextToken()
            when (next) {
                "\\" -> token.append(tokens.nextToken())
                "=" -> if (key == null) {
                    key = token.toString()
                    token.setLength(0)
                } else token.append(next)
                ";" -> {
                    when {
                        key != null -> {
                            put(key, token.toString())
                            key = null
                        }
                        // A bare token becomes the id only in the first segment when withId is
                        // set; otherwise it is a key with a null value, so "a;k=v;f" gives id a,
                        // k=v and f=null.
                        token.isNotEmpty() -> if (id) this.id = token.toString() else put(token.toString(), null)
                    }
                    id = false
                    token.setLength(0)
                }
                else -> token.append(next)
            }
        }
    }

    fun StringBuilder.appendEscaped(string: String) {
        for (ch in string) {
            when (ch) {
                '\\', '=', ';' -> append('\\').append(ch)
                else -> append(ch)
            }
        }
    }

    /**
     * This is different from Kotlin's default joinToString. In particular, passing false to omitId is not equivalent
     * to providing a prefix.
     */
    fun build(omitId: Boolean): String {
        val result = StringBuilder()
        if (!omitId) {
            // When the id is wanted but empty, nothing is built, not even the options.
            if (id.isEmpty()) return ""
            result.appendEscaped(id)
        }
        for ((key, value) in this) {
            if (result.isNotEmpty()) result.append(';')
            result.appendEscaped(key)
            value?.let { result.append('=').appendEscaped(it) }
        }
        return result.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (PluginOptions::class.java != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as PluginOptions

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int = Objects.hash(super.hashCode(), id)

    override fun toString() = build(true)
}
