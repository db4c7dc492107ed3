package com.jalrorex.netengtoolkit

import org.junit.Assert.assertEquals
import org.junit.Test

class SubnetUtilsTest {

    @Test
    fun listsEveryBlockOfTheSubnetOctet() {
        // A /24 is one block; hosts run from .1 to .254.
        assertEquals(listOf(SubnetData("10.0.0.0", "10.0.0.1 - 10.0.0.254", "10.0.0.255")),
            SubnetUtils.calculateSubnets("10.0.0.77", "255.255.255.0"))
        // In the third octet too, the usable range leaves out the network and broadcast addresses.
        val thirdOctet = SubnetUtils.calculateSubnets("172.16.37.5", "255.255.240.0")
        assertEquals(16, thirdOctet.size)
        assertEquals(SubnetData("172.16.32.0", "172.16.32.1 - 172.16.47.254", "172.16.47.255"), thirdOctet[2])
    }

    @Test
    fun malformedInputGivesNoSubnets() {
        for ((ip, mask) in listOf(
            "10.0.0.1" to "255.255.255.255", // no subnet octet
            "10.0.x.1" to "255.255.255.0", // not a number
            "10.0..1" to "255.255.255.0", // empty part
            "10.0.1" to "255.255.255.0", // three parts
            "10.0.0.1" to "255.255.255.0.0" // five parts
        )) {
            assertEquals("$ip $mask", emptyList<SubnetData>(), SubnetUtils.calculateSubnets(ip, mask))
        }
    }
}
