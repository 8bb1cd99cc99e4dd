/*
 * Builds a platform name from the running Java version string.
 */
package com.zallabex.rixotrixtimer

class JVMPlatform {
    val name: String = "Java ${System.getProperty("java.version")}"
}
