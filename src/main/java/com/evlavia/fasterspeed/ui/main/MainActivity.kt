/*
 * The entry activity holds one fragment container. Home is added once, and the about button swaps
 * About in with a back-stack entry, so Back returns to home.
 */
package com.evlavia.fasterspeed.ui.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.about.AboutFragment
import app.home.HomeFragment
import com.evlavia.fasterspeed.R

/**
 * Hosts the home screen; the servers and about screens are pushed over it.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on a first creation: after recreation the manager restores the home fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, HomeFragment(), "home").commit()
        }
        findViewById<View>(R.id.about).setOnClickListener {
            supportFragmentManager.beginTransaction().replace(R.id.container, AboutFragment())
                .addToBackStack(null).commit()
        }
    }
}
