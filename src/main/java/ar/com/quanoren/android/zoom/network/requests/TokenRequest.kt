/*
 * Pairs a nullable device token with the configured device type.
 */
package ar.com.quanoren.android.zoom.network.requests

import ar.com.quanoren.android.zoom.BaseConfiguration

class TokenRequest(
    val deviceToken: String?
) {
    val deviceType: String = BaseConfiguration.DEVICE_TYPE
}
