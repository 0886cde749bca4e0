/*
 * Shared mutable timer state: a start timestamp and a running flag, neither synchronized.
 */
package app.home

object TimerState {
    var startTime: Long = 0
    var running = true
}
