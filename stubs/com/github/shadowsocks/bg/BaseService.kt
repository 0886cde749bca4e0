// Stand-in for the VPN core library (not served): the states its service reports.
package com.github.shadowsocks.bg

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
