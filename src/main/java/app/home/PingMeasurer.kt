package app.home

import app.server.City
import java.io.InputStreamReader
import java.util.regex.Pattern

class PingMeasurer(private val city: City)  {
    fun measure(): Float {
        var mLatency = 999.0f

        try {
            // -w 2 bounds the ping to two seconds, matching the caller's timeout.
            val cmd = Runtime.getRuntime().exec("ping -c 1 -w 2 ${city.ip}")
            cmd.waitFor()
            val output = arrayListOf<String>()
            InputStreamReader(cmd.inputStream).forEachLine(output::add)
            val linesWithRTT = output.filter { line -> line.contains("rtt") }
            // With no rtt line, indexing throws and the catch leaves latency at 999.
            val matcher = Pattern.compile("[0-9]*\\.[0-9]*").matcher(linesWithRTT[0])
            // should contain rtt min/avg/max/mdev = 25.638/25.638/25.638/0.000 ms, ipg/ewma 50.077/25.638 ms
            matcher.find()
            // the first match is min, the second match is avg
            matcher.find()
            mLatency = matcher.group().toFloat()
        } catch (e: Exception) {
            // latency stays at 999 when the ping fails
        }

        return mLatency
    }
}
