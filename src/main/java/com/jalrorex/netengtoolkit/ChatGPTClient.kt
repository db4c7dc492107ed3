package com.jalrorex.netengtoolkit

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

/**
 * Posts one prompt as a user message to an OpenAI-style chat-completions endpoint. The endpoint,
 * key and model are the system properties chatgpt.url, chatgpt.key and chatgpt.model.
 */
class ChatGPTClient {

    private val apiUrl = System.getProperty("chatgpt.url", "https://api.openai.com/v1/chat/completions")
    private val apiKey = System.getProperty("chatgpt.key", "")
    private val model = System.getProperty("chatgpt.model", "gpt-4o-mini")

    // Returns the first choice's message content, or null when the service answers with an
    // error status. Throws when the service cannot be reached.
    fun getCompletion(prompt: String): String? {
        val message = JSONObject().put("role", "user").put("content", prompt)
        val body = JSONObject().put("model", model).put("messages", JSONArray().put(message))

        val connection = URL(apiUrl).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Authorization", "Bearer $apiKey")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }

            if (connection.responseCode !in 200..299) return null

            val reply = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            return reply.getJSONArray("choices").getJSONObject(0).getJSONObject("message").getString("content")
        } finally {
            connection.disconnect()
        }
    }
}
