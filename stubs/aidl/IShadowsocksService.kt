// Stand-in for the VPN core library (not served): the service interface a connection hands to its callback.
package aidl

interface IShadowsocksService {
    // The ordinal of the current BaseService.State
    val state: Int
}
