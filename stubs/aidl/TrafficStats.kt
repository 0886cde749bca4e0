// Stand-in for the VPN core library (not served): the traffic figures of a connection. The stand-in service
// carries no traffic, so it never reports any.
package aidl

/**
 * Carries no fields here, while the library's class holds the connection's rates and totals.
 */
class TrafficStats
