/*
 * Drives AIConfigGeneratorActivity under Robolectric against an HTTP server on a free loopback
 * port, which records each prompt and echoes it back as the first choice. serve() starts that
 * server and points the chatgpt.url property at it before any test touches the lazily built
 * screen. generate() types a request, clicks Generate and pumps the main looper until the
 * placeholder text is gone. The tests then compare the shown text, the latest toast and the
 * recorded prompts.
 */
package com.jalrorex.netengtoolkit

import android.os.Looper
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the screen against a chat-completions endpoint that the test serves on this machine. */
@RunWith(RobolectricTestRunner::class)
class AIConfigGeneratorActivityTest {

    /**
     * Filled by the server's handler, with one entry per request that reaches it, so an empty list
     * shows that no call was made.
     */
    private val prompts = mutableListOf<String>()
    /**
     * The handler reads this for each request, so a test sets it before calling generate, as
     * errorStatusShowsErrorText does with 500.
     */
    private var status = 200
    /**
     * Port 0 lets the system pick a free port, which serve() reads back to build the URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val screen by lazy { Robolectric.buildActivity(AIConfigGeneratorActivity::class.java).setup().get() }
    private val response by lazy { screen.findViewById<TextView>(R.id.tvConfigResponse) }
    private val request by lazy { screen.findViewById<EditText>(R.id.etConfigRequest) }

    @Before
    fun serve() {
        // The reply body is sent even with an error status, and its text "reply to <prompt>" lets
        // a test check that the exact prompt went out and came back.
        server.createContext("/v1/chat/completions") { exchange ->
            val sent = JSONObject(exchange.requestBody.readBytes().decodeToString())
            val prompt = sent.getJSONArray("messages").getJSONObject(0).getString("content")
            prompts.add(prompt)
            val message = JSONObject().put("role", "assistant").put("content", "reply to $prompt")
            val reply = JSONObject().put("choices", JSONArray().put(JSONObject().put("message", message)))
            val body = reply.toString().toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // This sets the endpoint for the whole JVM, and unreachableServiceShowsFailureAndToast
        // replaces it again after this runs.
        System.setProperty("chatgpt.url", "http://127.0.0.1:${server.address.port}/v1/chat/completions")
    }

    /**
     * A delay of 0 stops the server at once, so each test's server gives up its port.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * Polls up to 200 times, 25 ms apart (about five seconds plus looper work), and returns the
     * response text once it no longer shows the placeholder, or else whatever is shown then.
     * idle() runs tasks posted to the main looper, and the sleep gives other work time to finish.
     * A blank request never shows the placeholder, so the first pass returns at once.
     */
    private fun generate(text: String): String {
        request.setText(text)
        screen.findViewById<TextView>(R.id.btnGenerateConfig).performClick()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (response.text.toString() != "Generating configuration...") return response.text.toString()
            Thread.sleep(25)
        }
        return response.text.toString()
    }

    @Test
    fun generateSendsThePromptAndShowsTheReply() {
        // Positions 1 and 2 of the two spinners supply the vendor and device type in the expected
        // prompt. The typed request is trimmed and a fixed instruction sentence is appended.
        screen.findViewById<Spinner>(R.id.spinnerVendor).setSelection(1)
        screen.findViewById<Spinner>(R.id.spinnerDeviceType).setSelection(2)
        val prompt = "On a Juniper Firewall, allow SSH from 10.0.0.0/8. No explanations, just the configuration."
        assertEquals("reply to $prompt", generate(" allow SSH from 10.0.0.0/8 "))
        assertEquals(listOf(prompt), prompts)
    }

    @Test
    fun blankRequestIsRejectedWithoutACall() {
        assertEquals("", generate("   "))
        assertEquals("Enter a configuration request.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), prompts)
    }

    @Test
    fun errorStatusShowsErrorText() {
        // The client returns null for any status outside 200..299, and the screen shows that as
        // error text. The one recorded prompt proves the request was still sent.
        status = 500
        assertEquals("Error retrieving configuration.", generate("enable SSH"))
        assertEquals(1, prompts.size)
    }

    @Test
    fun unreachableServiceShowsFailureAndToast() {
        // Binding port 0 and closing the socket at once leaves a port with nothing listening, so
        // the connect fails and the client throws.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("chatgpt.url", "http://127.0.0.1:$closedPort/v1/chat/completions")
        assertEquals("Failed to generate configuration.", generate("enable SSH"))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "))
    }

    @Test
    fun clearEmptiesReplyAndRequest() {
        generate("enable SSH")
        screen.findViewById<TextView>(R.id.btnClearResponse).performClick()
        assertEquals("", response.text.toString())
        assertEquals("", request.text.toString())
    }
}
