/*
 * Shows countries as expandable rows, each open row nesting a CityAdapter list of its cities, and
 * tracks one selected city across all of them. Tapping a country toggles open and rebinds it,
 * which creates or drops its nested adapter; tapping a city calls onCityClick, which clears the
 * old selection's flag, rebinds the old country row and marks the new city. selectCurrentCity
 * reloads countries from ServerRepository and restores the saved selection.
 */
package app.server

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCityBinding
import app.databinding.ItemCountryBinding
import app.settings.SettingsStore
import com.evlavia.fasterspeed.R

class CountryAdapter(
    val onCitySelected: (City) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class CountryViewHolder(val binding: ItemCountryBinding) : RecyclerView.ViewHolder(binding.root)

    val countries = ArrayList<Country>()

    override fun getItemCount() = countries.size

    var selectedCity: City? = null
    /**
     * Index of the country holding the selected city, -1 when none; onCityClick uses it to rebind
     * the previous selection's row.
     */
    var selectedIndex = -1

    /**
     * Calls onCitySelected before updating state. The new city's row is not rebound here;
     * CityAdapter rebinds it after this returns. Clicking the already selected city clears its
     * flag and then sets it again, so it stays selected.
     */
    val onCityClick: (Int, City) -> Unit = { position, city ->
        onCitySelected(city)

        if (selectedIndex != -1) {
            selectedCity?.select = false
            notifyItemChanged(selectedIndex)
        }

        selectedIndex = position
        selectedCity = city
        city.select = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CountryViewHolder

        val view = holder.binding.root
        view.clipToOutline = true
        view.outlineProvider = RoundOutlineProvider(view.context.resources.displayMetrics.density, 8)
        val country = countries[position]

        holder.binding.cities.layoutManager =
            LinearLayoutManager(holder.itemView.context, LinearLayoutManager.VERTICAL, false)
        // A fresh CityAdapter is built on every bind of an open row and holds the same City
        // objects as countries, so select flags set through it are shared.
        if (country.open) {
            holder.binding.cities.adapter = CityAdapter().apply { setData(position, country.cities) }
        } else {
            holder.binding.cities.adapter = null
        }
        holder.binding.countyName.text = country.name
        // Codes without a matching flag fall back to rect_fast_server.
        holder.binding.countryIcon.setImageResource(
            when (country.code) {
                "AU" -> R.drawable.rect_australia
                "CA" -> R.drawable.rect_canada
                "FR" -> R.drawable.rect_france
                "DE" -> R.drawable.rect_germany
                "HK" -> R.mipmap.rect_hongkong
                "JP" -> R.drawable.rect_japan
                "AE" -> R.drawable.rect_arab_emirates
                "IN" -> R.drawable.rect_india
                "IE" -> R.drawable.rect_ireland
                "IT" -> R.drawable.rect_italy
                "NL" -> R.drawable.rect_netherlands
                "NO" -> R.drawable.rect_norway
                "RU" -> R.drawable.rect_russian
                "SG" -> R.drawable.rect_singapore
                "KR" -> R.drawable.rect_korea
                "SE" -> R.drawable.rect_sweden
                "TW" -> R.drawable.rect_taiwan
                "GB" -> R.drawable.rect_unitedkingdom
                "US" -> R.drawable.rect_unitedstates
                "BE" -> R.drawable.rect_belgium
                "CH" -> R.drawable.rect_switzerland
                "BR" -> R.drawable.rect_brazil
                "NZ" -> R.drawable.rect_newzealand
                else -> R.drawable.rect_fast_server
            }
        )

        holder.binding.arrow.setImageResource(
            if (country.open) R.drawable.arrow_down else R.drawable.arrow_right
        )

        // Toggling rebinds this row, which builds or removes the nested list and flips the arrow.
        holder.binding.root.setOnClickListener {
            country.open = !country.open
            notifyItemChanged(position)
        }
    }

    inner class CityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class CityViewHolder(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Index of the owning country, passed to onCityClick as the selection index.
         */
        var countryIndex = 0
        val cities = ArrayList<City>()

        // Replaces the shown cities with a copy of the given list.
        fun setData(countryIndex: Int, datas: List<City>) {
            this.countryIndex = countryIndex
            cities.clear()
            cities.addAll(datas)
            notifyDataSetChanged()
        }

        override fun getItemCount() = cities.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
            val binding = ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CityViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as CityViewHolder
            val city = cities[position]
            holder.binding.run {
                cityName.text = city.name
                if (city.select) {
                    select.visibility = View.VISIBLE
                    root.setBackgroundColor(Color.parseColor("#53595E"))
                } else {
                    select.visibility = View.GONE
                    root.setBackgroundColor(Color.TRANSPARENT)
                }
                root.setOnClickListener {
                    onCityClick(countryIndex, city)
                    // Rebinds the clicked row so its new select flag shows; the previous
                    // selection's country row is rebound by onCityClick.
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Rebuilds countries from the repository, then opens each country whose name matches the saved
     * city's country and selects its city with the same ip. Returns false and clears the saved
     * city when no country matches; a country match without an ip match still counts as found.
     */
    fun selectCurrentCity(): Boolean {
        countries.clear()
        countries.addAll(ServerRepository.servers.value ?: emptyList())
        val city = SettingsStore.currentCity
        var found = false
        countries.forEachIndexed { index, country ->
            if (country.name == city?.country) {
                found = true
                selectedIndex = index

                country.open = true
                country.cities.forEach { cityObj ->
                    if (cityObj.ip == city?.ip) {
                        cityObj.select = true
                        selectedCity = cityObj
                    }
                }
            }
        }
        if (!found) {
            SettingsStore.currentCity = null
        }
        return found
    }
}
