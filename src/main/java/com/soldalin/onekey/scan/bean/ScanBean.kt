/*
 * JSON result holding a list of entries, each with a words string.
 */
package com.soldalin.onekey.scan.bean

class ScanBean {
    var words_result: List<WordsResultBean>? = null

    class WordsResultBean {
        var words: String? = null
    }
}
