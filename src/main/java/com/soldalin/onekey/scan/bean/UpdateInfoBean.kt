/*
 * A new version's id, text and download URL; mustUpdate defaults to false.
 */
package com.soldalin.onekey.scan.bean

class UpdateInfoBean(
    var versionId: String? = null,
    var versionBody: String? = null,
    var downloadUrl: String? = null,
    var mustUpdate: Boolean = false
)
