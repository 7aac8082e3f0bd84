package com.soldalin.onekey.scan.bean

/** EventBus event type. */
class MessageWrap(var message: String? = null)
