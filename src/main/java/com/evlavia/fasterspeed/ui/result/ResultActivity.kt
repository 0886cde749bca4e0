/*
 * The shared body of the connected and disconnected screens. The subclasses fix the title and
 * whether the time ticks, and the view model fills the server, time and ad views.
 */
package com.evlavia.fasterspeed.ui.result

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.result.ResultModel
import com.evlavia.fasterspeed.R

/**
 * A result screen: its title, the server, the connected time (ticking or fixed) and the result ad.
 */
open class ResultActivity(private val title: Int, private val ticking: Boolean) : AppCompatActivity() {
    /**
     * Taken from the activity's ViewModelProvider, so the model outlives a rotation while this
     * activity instance does not.
     */
    private val model: ResultModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        findViewById<TextView>(R.id.result_title)!!.setText(title)
        model.showFastServer(findViewById<TextView>(R.id.server_label)!!, findViewById<ImageView>(R.id.server_flag)!!)
        model.updateTime(findViewById<TextView>(R.id.time)!!, ticking)
        model.showNativeAd(findViewById<FrameLayout>(R.id.ad_container)!!)
        findViewById<View>(R.id.back)!!.setOnClickListener { finish() }
    }
}
