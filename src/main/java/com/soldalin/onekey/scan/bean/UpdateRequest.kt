/*
 * Request body for fetchUpdate: app source, channel name and config key.
 */
package com.soldalin.onekey.scan.bean

class UpdateRequest(var appSource: String? = null, var channelName: String? = null, var configKey: String? = null)
