/*
 * Sorts cities by ping in ascending order.
 */
package app.home

import app.server.City

class PingComparator : Comparator<City> {
    override fun compare(o1: City, o2: City): Int {
        return compareValues(o1.ping, o2.ping)
    }
}
