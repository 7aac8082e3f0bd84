package com.soldalin.onekey.scan.bean

/** configValue holds an UpdateInfoBean as a JSON string. */
class UpdateBean(var status: Int = 0, var configValue: String? = null)
