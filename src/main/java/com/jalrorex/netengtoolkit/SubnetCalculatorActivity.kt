/*
 * Drives the subnet calculator screen: it reads an address and mask from two text fields, passes
 * them to SubnetUtils.calculateSubnets, and shows the resulting SubnetData rows through
 * SubnetAdapter in a vertical list. Reset clears both fields and empties the list, and Back
 * returns to MainActivity. The views and adapter are lateinit fields, so onCreate must bind them
 * before any click handler can run.
 */
package com.jalrorex.netengtoolkit

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SubnetCalculatorActivity : AppCompatActivity() {

    private lateinit var etIPAddress: EditText
    private lateinit var etSubnetMask: EditText
    private lateinit var btnCalculateSubnet: Button
    private lateinit var btnResetSubnet: Button
    private lateinit var btnBackSubnet: Button
    private lateinit var recyclerView: RecyclerView
    private lateinit var subnetAdapter: SubnetAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subnet_calculator)

        etIPAddress = findViewById(R.id.etIPAddress)
        etSubnetMask = findViewById(R.id.etSubnetMask)
        btnCalculateSubnet = findViewById(R.id.btnCalculateSubnet)
        btnResetSubnet = findViewById(R.id.btnResetSubnet)
        btnBackSubnet = findViewById(R.id.btnBackSubnet)
        recyclerView = findViewById(R.id.recyclerViewSubnets)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty and is kept for the life of the screen; each calculation or
        // reset swaps its rows through updateData instead of building a new adapter.
        subnetAdapter = SubnetAdapter(emptyList())
        recyclerView.adapter = subnetAdapter

        btnCalculateSubnet.setOnClickListener {
            calculateSubnets()
        }

        btnResetSubnet.setOnClickListener {
            resetFields()
        }

        btnBackSubnet.setOnClickListener {
            // Finishing after starting MainActivity keeps this screen off the back stack, and the
            // flags bring back the existing menu instead of stacking a new one.
            val intent = Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }
    }

    private fun calculateSubnets() {
        val ipAddress = etIPAddress.text.toString().trim()
        val subnetMask = etSubnetMask.text.toString().trim()

        // Only blank input is caught here; text that cannot be parsed still reaches SubnetUtils,
        // and its empty result goes to the adapter with no message.
        if (ipAddress.isEmpty() || subnetMask.isEmpty()) {
            Toast.makeText(this, "Enter a valid IP and Subnet Mask", Toast.LENGTH_SHORT).show()
            return
        }

        val subnets = SubnetUtils.calculateSubnets(ipAddress, subnetMask)
        subnetAdapter.updateData(subnets)
    }

    private fun resetFields() {
        etIPAddress.text.clear()
        etSubnetMask.text.clear()
        subnetAdapter.updateData(emptyList())
    }
}
