/*
 * Builds a country row together with its nested city list, flag image and expand arrow, returning
 * typed references so callers skip the lookups.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlavia.fasterspeed.R

/**
 * The views of item_country: a country row and the list of its cities.
 */
class ItemCountryBinding(
    val root: LinearLayout,
    val cities: RecyclerView,
    val countyName: TextView,
    val countryIcon: ImageView,
    val arrow: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemCountryBinding {
            // The root must be a LinearLayout for the cast to hold. Inflating unattached returns
            // that root rather than parent, attach adds it afterwards, and a null parent then
            // throws from the !!.
            val root = inflater.inflate(R.layout.item_country, parent, false) as LinearLayout
            if (attach) parent!!.addView(root)
            return ItemCountryBinding(
                root, root.findViewById(R.id.cities), root.findViewById(R.id.county_name),
                root.findViewById(R.id.country_icon), root.findViewById(R.id.arrow)
            )
        }
    }
}
