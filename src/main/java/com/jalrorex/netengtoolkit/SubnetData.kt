/*
 * Holds one subnet row as display-ready dotted strings for the list.
 */
package com.jalrorex.netengtoolkit

data class SubnetData(
    val networkAddress: String,
    val usableRange: String,
    val broadcastAddress: String
)
