/*
 * Groups a country's cities with a flag for whether its list is expanded.
 */
package app.server

data class Country(
    val name: String,
    val code: String,
    val cities: List<City>,
    var open: Boolean = false
)
