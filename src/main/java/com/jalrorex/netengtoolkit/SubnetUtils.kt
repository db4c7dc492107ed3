/*
 * Lists the subnets that a dotted IPv4 mask carves out of an address's enclosing block. Only the
 * first mask octet below 255 is read: its host bits set the block size, octets before it are
 * copied from the address, and each block across that octet becomes one SubnetData, with later
 * octets spanning 0 to 255. Malformed input, or an all-255 mask, yields an empty list.
 */
package com.jalrorex.netengtoolkit

object SubnetUtils {
    fun calculateSubnets(ip: String, mask: String): List<SubnetData> {
        // A part that is not an integer returns an empty list from the whole function, because the
        // return inside the inline map lambda is non-local.
        val ipParts = ip.split(".").map { it.toIntOrNull() ?: return emptyList() }
        val maskParts = mask.split(".").map { it.toIntOrNull() ?: return emptyList() }

        if (ipParts.size != 4 || maskParts.size != 4) return emptyList()

        // Determine octet and bit position where subnetting occurs
        val subnetOctetIndex = maskParts.indexOfFirst { it != 255 }
        if (subnetOctetIndex == -1 || subnetOctetIndex >= 4) return emptyList()

        val interestingOctet = maskParts[subnetOctetIndex]
        val hostBitsInOctet = 8 - interestingOctet.countOneBits()
        // Example: mask octet 192 has 2 one bits, so 6 host bits and a block size of 64, giving
        // 256 / 64 = 4 subnets such as .64 with range .65 - .126 and broadcast .127.
        val blockSize = 1 shl hostBitsInOctet

        val networkAddressBase = ipParts.toMutableList()
        networkAddressBase[subnetOctetIndex] = (ipParts[subnetOctetIndex] / blockSize) * blockSize
        for (i in subnetOctetIndex + 1 until 4) {
            networkAddressBase[i] = 0
        }

        val subnets = mutableListOf<SubnetData>()
        val totalSubnets = 256 / blockSize

        for (i in 0 until totalSubnets) {
            val networkAddress = networkAddressBase.toMutableList()
            networkAddress[subnetOctetIndex] = i * blockSize
            if (networkAddress[subnetOctetIndex] > 255) break

            val broadcastAddress = networkAddress.toMutableList()
            broadcastAddress[subnetOctetIndex] = broadcastAddress[subnetOctetIndex] + (blockSize - 1)
            for (j in subnetOctetIndex + 1 until 4) {
                broadcastAddress[j] = 255
            }

            val firstUsableHost = networkAddress.toMutableList()
            for (j in subnetOctetIndex + 1 until 4) {
                firstUsableHost[j] = 0
            }
            firstUsableHost[3] = firstUsableHost[3] + 1


            val lastUsableHost = broadcastAddress.toMutableList()
            for (j in subnetOctetIndex + 1 until 4) {
                lastUsableHost[j] = 255
            }
            lastUsableHost[3] = lastUsableHost[3] - 1

            val usableRange = "${firstUsableHost.joinToString(".")} - ${lastUsableHost.joinToString(".")}"

            subnets.add(
                SubnetData(
                    networkAddress.joinToString("."),
                    usableRange,
                    broadcastAddress.joinToString(".")
                )
            )
        }

        return subnets
    }
}
