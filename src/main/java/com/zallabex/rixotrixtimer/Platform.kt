/*
 * Returns a new JVMPlatform on each call to describe the runtime.
 */
package com.zallabex.rixotrixtimer

fun getPlatform() = JVMPlatform()
