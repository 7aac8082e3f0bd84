/*
 * Application subclass that publishes itself as the static context in onCreate; reading context
 * before then throws, because it is lateinit.
 */
package com.soldalin.onekey.scan.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import unnamed.ToastRunnable

class MyApplication : Application() {

    companion object {
        lateinit var context: Context
    }

    @JvmField
    var toast: Toast? = null

    override fun onCreate() {
        super.onCreate()
        context = this
        // Also tracks the started activities that ActivityUtil looks up.
        Utils.init(this)
    }

    fun showShortToast(msg: String) {
        // Stores the new toast in the public toast field, then posts a ToastRunnable to the main
        // thread's looper.
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        Handler(Looper.getMainLooper()).post(ToastRunnable(0, this))
    }
}
