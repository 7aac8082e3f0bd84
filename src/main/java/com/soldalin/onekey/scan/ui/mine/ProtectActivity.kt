/*
 * Built on BaseActivity, so initView wires the back and submit buttons before initData attaches
 * the result observer. Submitting sends a FeedbackBean through FeedbackViewModel, and a posted
 * result shows a toast and empties the feedback box.
 */
package com.soldalin.onekey.scan.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.scan.task.FeedbackSubmitCoroutine
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.bean.FeedbackBean
import com.soldalin.onekey.scan.ui.base.BaseActivity
import com.soldalin.onekey.scan.util.StatusBarUtil
import com.soldalin.onekey.scan.vm.FeedbackViewModel

/** The settings screen: a feedback form. */
class ProtectActivity : BaseActivity() {

    /**
     * First read in initData during onCreate, before any submit click can use it.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(FeedbackViewModel::class.java) }

    override fun setLayoutId() = R.layout.activity_protect

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_protect_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val etFeedback = findViewById<EditText>(R.id.et_feedback)
        val etContact = findViewById<EditText>(R.id.et_contact)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = etFeedback.text.toString()
            // Only the feedback text is required; an empty contact field is sent as an empty
            // string.
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                val bean = FeedbackBean("yjsmw", content, etContact.text.toString())
                // A bound function reference, so the FeedbackSubmitCoroutine is built now with
                // this bean and its run is invoked later.
                viewModel.launch(FeedbackSubmitCoroutine(viewModel, bean)::run)
            }
        }
    }

    override fun initData() {
        // Only the feedback text is cleared; the contact field keeps its value.
        viewModel.feedbackResult.observe(this) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
            findViewById<EditText>(R.id.et_feedback).setText("")
        }
    }
}
