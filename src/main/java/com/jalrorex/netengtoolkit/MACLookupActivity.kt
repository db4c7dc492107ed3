/*
 * Shows the MAC lookup layout and nothing else.
 */
package com.jalrorex.netengtoolkit

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class MACLookupActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mac_lookup)
    }
}
