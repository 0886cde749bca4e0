/*
 * The method is looked up once, on first access; where it is absent, that first access throws
 * NoSuchMethodException.
 */
package utils

import java.lang.reflect.Method
import java.net.InetAddress

/**
 * InetAddress.parseNumericAddress(String), reached by reflection; IpPrefix uses it below API 29.
 */
val numericAddressParser: Method by lazy {
    InetAddress::class.java.getDeclaredMethod("parseNumericAddress", String::class.java)
}
