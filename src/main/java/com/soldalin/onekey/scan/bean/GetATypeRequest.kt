package com.soldalin.onekey.scan.bean

class GetATypeRequest(var appSource: String? = null)
