// Stand-in for the VPN core library (not served): one entry of its key-value store.
package com.github.shadowsocks.database

/**
 * Keeps a plain Long here, while the library's pair stores a typed byte value.
 */
class KeyValuePair(val key: String) {
    var value = 0L

    fun put(value: Long): KeyValuePair {
        this.value = value
        return this
    }
}
