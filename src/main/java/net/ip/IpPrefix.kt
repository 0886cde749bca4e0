package net.ip

import android.os.Build
import android.system.Os
import android.system.OsConstants

import utils.numericAddressParser

import java.net.InetAddress
import java.util.Objects

class IpPrefix(val address: InetAddress, val prefixLength: Int) : Comparable<IpPrefix> {

    companion object Parser {
        fun parse(literal: String, addressLength: Int = -1): IpPrefix? {
            val parts = literal.split('/', limit = 2)
            val addrString = parts[0]
            val prefixString = parts.getOrNull(1)
            // Below API 29 an IPv6 literal is parsed again through the reflective parser
            val address = Os.inet_pton(OsConstants.AF_INET, addrString)
                ?: Os.inet_pton(OsConstants.AF_INET6, addrString)?.let {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) numericAddressParser.invoke(null, addrString) as InetAddress else it
                }
                ?: return null
            // A length mismatch throws IllegalStateException instead of returning null, e.g. an
            // IPv6 literal with addressLength 4.
            if (addressLength >= 0) {
                check(address.address.size == addressLength)
            }

            if (prefixString != null) {
                try {
                    val prefixInt = Integer.parseInt(prefixString)
                    if (prefixInt >= 0 && prefixInt <= address.address.size * 8) {
                        return IpPrefix(address, prefixInt)
                    }
                } catch (ignored: NumberFormatException) {
                }
            } else {
                // No slash means a single host, e.g. "::1" becomes ::1/128.
                return IpPrefix(address, address.address.size * 8)
            }
            return null
        }
    }

    init {
        require(prefixLength in 0..bitLength()) { "prefixSize $prefixLength not in 0..${bitLength()}" }
    }

    fun bitLength() = address.address.size * 8

    override fun compareTo(other: IpPrefix): Int {
        address.address.let {
            other.address.address.let { otherBytes ->
                it.size.compareTo(otherBytes.size).takeIf { cmp -> cmp != 0 }?.let { return it }

                for (i in it.indices) {
                    (it[i].toUByte().toInt()).compareTo(otherBytes[i].toUByte().toInt())
                        .takeIf { cmp -> cmp != 0 }?.let { return it }
                }
            }
        }
        return prefixLength.compareTo(other.prefixLength)
    }

    override fun equals(other: Any?): Boolean =
        other is IpPrefix && address == other.address && prefixLength == other.prefixLength

    override fun hashCode(): Int = Objects.hash(address, prefixLength)

    override fun toString(): String =
        if (prefixLength == bitLength()) address.hostAddress else "${address.hostAddress}/$prefixLength"
}
