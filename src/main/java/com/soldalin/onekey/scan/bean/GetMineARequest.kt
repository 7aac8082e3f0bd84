package com.soldalin.onekey.scan.bean

class GetMineARequest(var appSource: String? = null, var classify: Int = 0)
