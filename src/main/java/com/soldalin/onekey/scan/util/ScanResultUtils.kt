/*
 * Every operation reads and decodes the full stored list, changes it in memory and writes the
 * whole list back. Nothing is cached between calls.
 */
package com.soldalin.onekey.scan.util

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.soldalin.onekey.scan.bean.HistoryBean

// Scan history: the whole list as JSON in SharedPreferences "history", newest first.
object ScanResultUtils {
    private const val KEY = "history_list"

    private fun save(list: List<HistoryBean>) = SPUtils.getInstance("history").put(KEY, Gson().toJson(list))

    /**
     * A missing key decodes the default "[]" into an empty list.
     */
    fun getHistoryList(): MutableList<HistoryBean> =
        Gson().fromJson(SPUtils.getInstance("history").getString(KEY, "[]"), Array<HistoryBean>::class.java).toMutableList()

    fun insertHistory(bean: HistoryBean) {
        val list = getHistoryList()
        list.add(0, bean)
        save(list)
    }

    fun updateHistory(bean: HistoryBean) {
        val list = getHistoryList()
        // Replaces only the first record with that id; when none matches, nothing is saved.
        val i = list.indexOfFirst { it.id == bean.id }
        if (i >= 0) {
            list[i] = bean
            save(list)
        }
    }

    fun deleteHistory(bean: HistoryBean?) {
        val list = getHistoryList()
        // Removes every record with the bean's id; a null bean matches none, so nothing is saved.
        if (list.removeAll { it.id == bean?.id }) save(list)
    }

    fun clearHistory() = SPUtils.getInstance("history").remove(KEY)

    /**
     * Compares against the id's decimal text: "7" finds id 7, while "07" finds nothing.
     */
    fun findHistoryById(id: String): HistoryBean? = getHistoryList().find { it.id.toString() == id }
}
