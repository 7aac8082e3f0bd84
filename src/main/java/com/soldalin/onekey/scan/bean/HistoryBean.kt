/*
 * One history record; the getter named isSelected serves Java callers.
 */
package com.soldalin.onekey.scan.bean

class HistoryBean {
    var id = 0
    var imageUrl: String? = null
    var result: String? = null
    var time: String? = null
    @get:JvmName("isSelected")
    var selected = false
}
