/*
 * Request body for fetchFloatConfig; classify defaults to zero.
 */
package com.soldalin.onekey.scan.bean

class GetMineAdRequest(var appSource: String? = null, var classify: Int = 0)
