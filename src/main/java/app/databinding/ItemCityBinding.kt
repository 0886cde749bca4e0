/*
 * Builds one row of the city list and hands back typed references to its name text and selection
 * mark.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evlavia.fasterspeed.R

/**
 * The views of item_city: a city's name and its selection mark.
 */
class ItemCityBinding(val root: LinearLayout, val cityName: TextView, val select: ImageView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemCityBinding {
            // Inflated with attachToRoot false so the call returns the row itself, which the cast
            // needs; attach true then adds it, and a null parent with attach true throws from the
            // !!.
            val root = inflater.inflate(R.layout.item_city, parent, false) as LinearLayout
            if (attach) parent!!.addView(root)
            return ItemCityBinding(root, root.findViewById(R.id.city_name), root.findViewById(R.id.select))
        }
    }
}
