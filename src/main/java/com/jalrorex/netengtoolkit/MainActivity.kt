/*
 * Acts as the home screen: one button opens SubnetCalculatorActivity and the other opens
 * AIConfigGeneratorActivity. Each tap starts the target screen on top of this one, and the Back
 * button in AIConfigGeneratorActivity later returns here.
 */
package com.jalrorex.netengtoolkit

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<Button>(R.id.btnSubnetCalculator).setOnClickListener {
            startActivity(Intent(this, SubnetCalculatorActivity::class.java))
        }

        findViewById<Button>(R.id.btnAIConfigGenerator).setOnClickListener {
            startActivity(Intent(this, AIConfigGeneratorActivity::class.java))
        }


    }
}
