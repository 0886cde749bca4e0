// Stand-in for the VPN core library (not served): its direct-boot support.
package h4

object DirectBoot {
    // The stand-in keeps nothing for a start before unlock (DataStore is not direct-boot aware): nothing to write
    fun flush() {
    }
}
