/*
 * Hosts HomeFragment in the content view; it is added only when savedInstanceState is null,
 * because on recreation the fragment manager restores it and a second one would stack.
 */
package com.soldalin.onekey.scan.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.soldalin.onekey.scan.ui.home.HomeFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, HomeFragment()).commit()
        }
    }
}
