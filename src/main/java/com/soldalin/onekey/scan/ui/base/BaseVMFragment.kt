/*
 * Fragment template: onCreateView inflates setLayoutResId's layout without attaching it, and
 * onViewCreated then drives the subclass hooks.
 */
package com.soldalin.onekey.scan.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.soldalin.onekey.scan.vm.BaseViewModel

abstract class BaseVMFragment<VM : BaseViewModel> : Fragment() {

    lateinit var mViewModel: VM

    abstract fun setLayoutResId(): Int

    abstract fun initVM(): VM

    abstract fun initView()

    abstract fun initData()

    abstract fun startObserve()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mViewModel is set here first, so it must not be touched before onViewCreated; observers
        // start before initData so they see what it triggers.
        mViewModel = initVM()
        startObserve()
        initView()
        initData()
    }
}
