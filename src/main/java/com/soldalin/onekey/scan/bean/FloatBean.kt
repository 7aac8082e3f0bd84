package com.soldalin.onekey.scan.bean

/**
 * rows stays null when the response has no rows field.
 */
class FloatBean(var rows: List<Row>? = null) {
    /** requestName is the install-report URL. */
    class Row(var requestName: String? = null)
}
