/*
 * Tests IpPrefix parsing, ordering and text form. Os.inet_pton is replaced by ShadowInetPton so
 * that literal addresses parse under Robolectric. A second parse argument of 4 fits IPv4 and 16
 * fits IPv6; passing 16 with an IPv4 address throws.
 */
package net.ip

import android.system.Os
import android.system.OsConstants
import com.google.common.net.InetAddresses
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.Inet4Address
import java.net.InetAddress

/** Robolectric turns the native inet_pton into a no-op (null): parse literals as the device does, never by DNS. */
@Implements(Os::class)
object ShadowInetPton {
    /**
     * Text that is not a literal gives null, as does an address whose type does not match the
     * family asked for.
     */
    @Implementation @JvmStatic
    fun inet_pton(family: Int, address: String): InetAddress? = runCatching { InetAddresses.forString(address) }
        .getOrNull()?.takeIf { (it is Inet4Address) == (family == OsConstants.AF_INET) }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowInetPton::class])
class IpPrefixTest {
    @Test
    fun parse() {
        // Without a length, the prefix covers the single address: 32 bits for IPv4 and 128 for
        // IPv6.
        assertEquals(32, IpPrefix.parse("10.0.0.1")!!.prefixLength)
        assertEquals(8, IpPrefix.parse("10.0.0.0/8", 4)!!.prefixLength)
        assertEquals(128, IpPrefix.parse("fd00::1")!!.prefixLength)
        assertEquals(64, IpPrefix.parse("fd00::/64", 16)!!.prefixLength)
        // A length beyond 32, or one that is not a number, gives null rather than an exception.
        assertNull(IpPrefix.parse("10.0.0.0/33"))
        assertNull(IpPrefix.parse("10.0.0.0/x"))
        assertThrows(IllegalStateException::class.java) { IpPrefix.parse("10.0.0.0/8", 16) }
    }

    @Test
    fun orderAndText() {
        val low = IpPrefix.parse("127.0.0.0/8")!!
        val high = IpPrefix.parse("128.0.0.0/8")!!
        assertTrue(low < high)
        assertEquals("127.0.0.0/8", low.toString())
        // A full-length prefix prints as the bare address, without /32.
        assertEquals("10.0.0.1", IpPrefix.parse("10.0.0.1/32").toString())
    }
}
