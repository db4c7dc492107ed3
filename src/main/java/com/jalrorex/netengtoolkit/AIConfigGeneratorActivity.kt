/*
 * Takes a vendor, a device type and a free-text request from the screen, turns them into a
 * one-sentence prompt and sends it through ChatGPTClient on an IO coroutine. The reply, or an
 * error text, is written back on the main thread. The running job is kept in generateJob so that
 * onDestroy can cancel it. Clear empties both the request box and the output, and Back returns to
 * MainActivity and finishes this screen.
 */
package com.jalrorex.netengtoolkit

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AIConfigGeneratorActivity : AppCompatActivity() {

    private lateinit var spinnerVendor: Spinner
    private lateinit var spinnerDeviceType: Spinner
    private lateinit var etConfigRequest: EditText
    private lateinit var btnGenerateConfig: Button
    private lateinit var tvConfigResponse: TextView
    private lateinit var btnClearResponse: Button
    private lateinit var btnBack: Button
    /**
     * Holds only the most recent launch, because each tap replaces the reference, so onDestroy
     * cancels only the newest request.
     */
    private var generateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_config_generator)

        checkInternetPermission() // Ensure internet permissions are granted

        spinnerVendor = findViewById(R.id.spinnerVendor)
        spinnerDeviceType = findViewById(R.id.spinnerDeviceType)
        etConfigRequest = findViewById(R.id.etConfigRequest)
        btnGenerateConfig = findViewById(R.id.btnGenerateConfig)
        btnClearResponse = findViewById(R.id.btnClearResponse)
        btnBack = findViewById(R.id.btnBackAIConfig)
        tvConfigResponse = findViewById(R.id.tvConfigResponse)

        val vendors = listOf(
            "Cisco", "Juniper", "Arista", "HPE Aruba",
            "Extreme Networks", "Huawei", "Dell EMC",
            "Nokia", "NETGEAR", "Brocade"
        )

        val deviceTypes = listOf(
            "Switch", "Router", "Firewall", "Load Balancer"
        )

        spinnerVendor.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, vendors)
        spinnerDeviceType.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, deviceTypes)

        btnGenerateConfig.setOnClickListener {
            // Each spinner starts on its first entry, so an untouched form sends "Cisco" and
            // "Switch".
            val selectedVendor = spinnerVendor.selectedItem.toString()
            val selectedDevice = spinnerDeviceType.selectedItem.toString()
            // Trimming makes a request of only spaces count as empty, so it shows the toast
            // instead of calling the client.
            val userRequest = etConfigRequest.text.toString().trim()

            if (userRequest.isEmpty()) {
                Toast.makeText(this, "Enter a configuration request.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // This placeholder stays until generateConfig writes either the reply or an error
            // message over it.
            tvConfigResponse.text = "Generating configuration..."

            generateConfig(selectedVendor, selectedDevice, userRequest)
        }

        btnClearResponse.setOnClickListener {
            tvConfigResponse.text = ""
            etConfigRequest.text.clear()
        }

        btnBack.setOnClickListener {
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity below this screen and
            // removes the screens above it, instead of stacking a new copy.
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
        }
    }

    override fun onDestroy() {
        // A request still running must not update this screen once it is gone.
        generateJob?.cancel()
        super.onDestroy()
    }

    private fun checkInternetPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            // Asks only when the permission is not already granted, with request code 1.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.INTERNET), 1)
        }
    }

    private fun generateConfig(vendor: String, device: String, request: String) {
        generateJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // For example, Juniper, Router and "set up OSPF area 0" give "On a Juniper Router,
                // set up OSPF area 0. No explanations, just the configuration."
                val prompt = "On a $vendor $device, $request. No explanations, just the configuration."
                val client = ChatGPTClient()

                val response = client.getCompletion(prompt)

                // Views may only be changed on the main thread, so the result is handed back from
                // the IO dispatcher.
                withContext(Dispatchers.Main) {
                    // A null completion shows the fallback text rather than an empty view.
                    tvConfigResponse.text = response ?: "Error retrieving configuration."
                }
            } catch (e: Exception) {
                // Any exception from building the client or from the request ends here; the output
                // text is replaced and the message is shown in a long toast.
                withContext(Dispatchers.Main) {
                    tvConfigResponse.text = "Failed to generate configuration."
                    Toast.makeText(this@AIConfigGeneratorActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
