/*
 * Channel response; SplashActivity maps channelSwitchStatus 0 and 1 onto the ad switch.
 */
package com.soldalin.onekey.scan.bean

class ChannelBean(var channelSwitchStatus: Int? = null, var callbackStatus: Int? = null)
