/*
 * Request body for fetchConfig; SplashActivity sets only its appSource.
 */
package com.soldalin.onekey.scan.bean

class GetAdTypeRequest(var appSource: String? = null)
