/*
 * Feedback request body that ProtectActivity fills with source, content and contact.
 */
package com.soldalin.onekey.scan.bean

class FeedbackBean(var appSource: String? = null, var content: String? = null, var contact: String? = null)
