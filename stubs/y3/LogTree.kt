// Stand-in for the VPN core library (not served): its Timber tree, logging to the system log.
package y3

import timber.log.Timber

class LogTree : Timber.DebugTree()
