/*
 * Runs the app's home screen. Its tiles start camera text recognition, QR scanning, history, a
 * clear screen and settings, and a banner ad is loaded into a container during setup. initData
 * starts three ViewModel coroutines: the version check, the channel config through getAd, and the
 * float config. The observers set up in startObserve react to their LiveData results: they show an
 * update dialog, write settings into the AdConfigManager singleton and SPUtils, and send one-time
 * GET reports to a URL taken from the float config. Camera and scanner activities are started with
 * request codes, and their results come back through onActivityResult.
 */
package com.soldalin.onekey.scan.ui.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import app.onekey.scan.core.ad.AdConfigManager
import app.onekey.scan.core.ad.AdPosition
import app.feed.ads.FeedAdFragment
import app.scan.task.ChannelFetchCoroutine
import app.scan.task.FloatConfigFetchCoroutine
import app.scan.task.MainUpdateCoroutine
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.PermissionWarningDialog
import com.google.gson.Gson
import com.soldalin.onekey.scan.R
import com.soldalin.onekey.scan.bean.GetMineAdRequest
import com.soldalin.onekey.scan.bean.MessageWrap
import com.soldalin.onekey.scan.bean.UpdateInfoBean
import com.soldalin.onekey.scan.bean.UpdateRequest
import com.soldalin.onekey.scan.dialog.NewVersionDialog
import com.soldalin.onekey.scan.ui.base.BaseVMFragment
import com.soldalin.onekey.scan.ui.mine.ProtectActivity
import com.soldalin.onekey.scan.ui.scan.FileUtil
import com.soldalin.onekey.scan.ui.scan.OcrUtil
import com.soldalin.onekey.scan.ui.scan.RecognizeActivity
import com.soldalin.onekey.scan.ui.scan.ScanResultActivity
import com.soldalin.onekey.scan.ui.scan.TxtHistoryActivity
import com.soldalin.onekey.scan.util.AppSizeUtils
import com.soldalin.onekey.scan.util.ArithUtil
import com.soldalin.onekey.scan.util.ChannelUtil
import com.soldalin.onekey.scan.util.DateUtil
import com.soldalin.onekey.scan.util.MmkvUtil
import com.soldalin.onekey.scan.util.RxUtils
import com.soldalin.onekey.scan.util.StatusBarUtil
import com.soldalin.onekey.scan.util.isInternetAvailable
import com.soldalin.onekey.scan.vm.MainViewModel
import com.king.zxing.CaptureActivity
import com.umeng.analytics.MobclickAgent
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import androidx.lifecycle.ViewModelProvider
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The observers added in startObserve use this fragment as lifecycle owner, so they stop receiving
 * values once it is destroyed.
 */
class HomeFragment : BaseVMFragment<MainViewModel>() {

    val PROTECT = 2

    /**
     * Registers one observer for each of the four ViewModel results. LiveData delivers every
     * callback on the main thread, which is why the network reports below move onto their own
     * threads.
     */
    override fun startObserve() {
        mViewModel.updateResult.observe(this, Observer {
            val gson = Gson()
            // configValue holds the JSON for an UpdateInfoBean. Gson returns null for a null or
            // empty string, and the null check below covers that case.
            val updateInfoBean = gson.fromJson(it.configValue, UpdateInfoBean::class.java)
            // Only status 1 is acted on, and a bean with no versionId shows nothing.
            if (it.status == 1) {
                if (updateInfoBean == null || updateInfoBean.versionId == null) {
                } else if (AppSizeUtils.isUpdata(
                        AppUtils.getAppVersionName(),
                        updateInfoBean.versionId!!
                    )
                ) {
                    // A dialog is built only when AppSizeUtils.isUpdata returns true for the
                    // installed version name against versionId. Each such result replaces the
                    // dialog held in versionDialog.
                    versionDialog = NewVersionDialog(
                        requireActivity(),
                        updateInfoBean.versionId,
                        updateInfoBean.versionBody, updateInfoBean.downloadUrl,
                        updateInfoBean.mustUpdate
                    )
                    versionDialog!!.show()
                }
            }
        })
        // The first row's requestName must be non-empty, but the URL saved in AdConfigManager is
        // the last row's requestName. With a single row, both are the same value.
        mViewModel.floatResult.observe(this) {
            it.rows?.let { it1 ->
                if (it1.isNotEmpty()) {
                    if (!TextUtils.isEmpty(it.rows!![0].requestName)) {
                        AdConfigManager.getInstance().requestUrl =
                            it.rows!![it.rows!!.size - 1].requestName
                        // 首次上报一次，第二天再上报一次次留
                        if (SPUtils.getInstance("app_config").getBoolean("is_toutiao_first", true)){
                            // The first report runs on a plain background thread because network
                            // calls are not allowed on the main thread. The flags below are
                            // written right after start() without waiting for the response, so a
                            // failed request is not sent again.
                            Thread {
                                try {
                                    // 目标URL
                                    val urlString =
                                        AdConfigManager.getInstance().requestUrl

                                    // 创建URL对象
                                        val url =
                                            URL(urlString)

                                    // 打开连接
                                    val urlConnection: HttpURLConnection =
                                        url.openConnection() as HttpURLConnection

                                    // 设置请求方法为GET
                                    urlConnection.requestMethod = "GET"

                                    // 设置连接超时时间
                                    urlConnection.connectTimeout = 5000

                                    // 获取响应码
                                    val responseCode = urlConnection.responseCode
                                    // Only an HTTP 200 reads the body. Other status codes are
                                    // ignored silently; either way the connection is then
                                    // disconnected.
                                    if (responseCode == 200) {
                                        // Copies the body in chunks of up to 1024 bytes until read
                                        // returns -1. For example, a 2500-byte body arriving in
                                        // full chunks is written as 1024, 1024 and 452 bytes.
                                        val inputStream = urlConnection.getInputStream()
                                        val outputStream = ByteArrayOutputStream()
                                        val buffer = ByteArray(1024)
                                        var length: Int
                                        while (inputStream.read(buffer).also { length = it } != -1) {
                                            outputStream.write(buffer, 0, length)
                                        }
                                        inputStream.close()

                                        // 成功，可以获取响应内容
                                        val responseBody = outputStream.toString()
                                        // The body is only written to the debug log. Nothing else
                                        // uses it.
                                        LogUtils.dTag("toutiaoLog", responseBody)
                                    }
                                    urlConnection.disconnect()
                                } catch (e: Exception) {
                                    // Any failure is printed and dropped, including a malformed
                                    // URL, a connect timeout past 5000 ms or an IO error. The
                                    // fragment is never told.
                                    e.printStackTrace()
                                }
                            }.start()
                            // Clearing is_toutiao_first and saving today's DateUtil.getDayInt
                            // value in first_toutiao_time, both in the "app_config" store, sends
                            // every later delivery into the else branch.
                            SPUtils.getInstance("app_config").put("is_toutiao_first", false)
                            SPUtils.getInstance("app_config").put("first_toutiao_time", DateUtil.getDayInt(Date()))
                        }else{
                            // The second report fires only when today's day number is exactly one
                            // more than the stored one. For example, stored 152 and today 153
                            // gives true, while 154 gives false and that launch skips it.
                            val currentTime = DateUtil.getDayInt(Date())
                            val lastTime = SPUtils.getInstance("app_config").getInt("first_toutiao_time")
                            val flag = currentTime - lastTime == 1;
                            if (flag && SPUtils.getInstance("app_config").getBoolean("is_toutiao_scoend", true)) {
                                // Sends the same GET as the first report, with "&event_type=6"
                                // appended to requestUrl as an extra query parameter.
                                Thread {
                                    try {
                                        // 目标URL
                                        val urlString =
                                            AdConfigManager.getInstance().requestUrl + "&event_type=6"

                                        // 创建URL对象
                                        val url =
                                            URL(urlString)

                                        // 打开连接
                                        val urlConnection: HttpURLConnection =
                                            url.openConnection() as HttpURLConnection

                                        // 设置请求方法为GET
                                        urlConnection.requestMethod = "GET"

                                        // 设置连接超时时间
                                        urlConnection.connectTimeout = 5000

                                        // 获取响应码
                                        val responseCode = urlConnection.responseCode
                                        // As in the first report, a non-200 response is ignored
                                        // and only a 200 body is logged, under the tag with the
                                        // extra suffix.
                                        if (responseCode == 200) {
                                            val inputStream = urlConnection.getInputStream()
                                            val outputStream = ByteArrayOutputStream()
                                            val buffer = ByteArray(1024)
                                            var length: Int
                                            while (inputStream.read(buffer)
                                                    .also { length = it } != -1
                                            ) {
                                                outputStream.write(buffer, 0, length)
                                            }
                                            inputStream.close()

                                            // 成功，可以获取响应内容
                                            val responseBody = outputStream.toString()
                                            LogUtils.dTag(
                                                "toutiaoLog" + "次留",
                                                responseBody
                                            )
                                        }
                                        urlConnection.disconnect()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }.start()
                                // is_toutiao_scoend is cleared as soon as the thread starts, so
                                // this report goes out at most once while the "app_config" store
                                // keeps the flag.
                                SPUtils.getInstance("app_config").put("is_toutiao_scoend", false)
                            }
                        }
                    }

                }
            }
        }
        // A channelSwitchStatus of 0 or 1 sets the channel switch. Any other value leaves
        // AdConfigManager's current switch unchanged.
        mViewModel.channelResult.observe(this) {
            //黑白名单
            when (it.channelSwitchStatus) {
                0 -> {
                    AdConfigManager.getInstance().setChannelSwitch(false)
                }

                1 -> {
                    AdConfigManager.getInstance().setChannelSwitch(true)
                }
            }
            //回调
            when (it.callbackStatus) {
                -1 -> {
                    // A callbackStatus of -1 disables callbacks and 1 enables them. Any other
                    // value, for example 0, also enables callbacks but writes vip_clear as false,
                    // the same as -1. vip_clear goes to the default SPUtils store, not
                    // "app_config".
                    AdConfigManager.getInstance().setCallbackEnabled(false)
                    SPUtils.getInstance().put("vip_clear", false)
                }

                1 -> {
                    AdConfigManager.getInstance().setCallbackEnabled(true)
                    SPUtils.getInstance().put("vip_clear", true)
                }

                else -> {
                    AdConfigManager.getInstance().setCallbackEnabled(true)
                    SPUtils.getInstance().put("vip_clear", false)
                }
            }
        }
        //广告
        mViewModel.mineAdData.observe(this) {
            if (it != null && it.size == 0) {}
        }

    }


    /**
     * Holds the most recent update dialog created by the updateResult observer.
     */
    private var versionDialog: NewVersionDialog? = null


    /**
     * These start at the values shown here and are replaced with random figures in initView. Only
     * deepSize is passed on to AdConfigManager.
     */
    var clearSize = 1.0
    var wxSize = 46.0
    var deepSize = 1.0


    /**
     * RxPermissions is hosted by this fragment, and requestEach emits one Permission for CAMERA.
     * If it is granted, the QR CaptureActivity opens with REQUEST_CODE_SCAN and its text comes
     * back in onActivityResult. A refused or permanently refused permission shows
     * PermissionWarningDialog instead.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        val rxPermission = RxPermissions(this@HomeFragment)
        rxPermission.requestEach(Manifest.permission.CAMERA).subscribe { permission: Permission ->
            if (permission.granted) {
                // 用户已经同意该权限
                val intent: Intent =
                    Intent(requireContext(), CaptureActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_SCAN)
            } else {
                // 用户被拒绝或者被永久拒绝权限
                // （勾选了不再询问）
                // 提示用户缺少权限
                PermissionWarningDialog(activity!!).show()
            }
        }
    }

    /**
     * Requires a network connection first. OCR is initialised only while the MMKV flag hasGotToken
     * is false, and the camera opens only after the init listener reports success. A false result
     * leaves the user on the home screen.
     */
    private fun toAiScan() {
        if (!isInternetAvailable()) {
            Toast.makeText(activity, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
            return
        }
        if (!MmkvUtil.getBoolean("hasGotToken")) {
            OcrUtil.initOcr(requireActivity(), object : OcrUtil.InitListener {
                override fun onResult(isSuccess: Boolean?) {
                    if (isSuccess!!) {
                        toCamera()
                    }
                }
            })
        } else {
            toCamera()
        }
    }

    /**
     * CameraActivity saves the photo to the path from FileUtil.getSaveFile in general content
     * mode. A RESULT_OK under REQUEST_CODE_GENERAL_BASIC is handled in onActivityResult.
     */
    private fun toCamera() {
        val intent =
            Intent(requireContext(), CameraActivity::class.java)
        intent.putExtra(
            CameraActivity.KEY_OUTPUT_FILE_PATH,
            FileUtil.getSaveFile(requireContext()).absolutePath
        )

        intent.putExtra(
            CameraActivity.KEY_CONTENT_TYPE,
            CameraActivity.CONTENT_TYPE_GENERAL
        )
        startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC)
    }

    /**
     * These two codes tell the two activity results apart in onActivityResult, so they must stay
     * different.
     */
    val REQUEST_CODE_GENERAL_BASIC = 100
    val REQUEST_CODE_SCAN = 101
    var notificationEnabled: Boolean = false;
    var builder: NotificationCompat.Builder? = null
    var manufacturer: String? = null
    var permissionRequested: Boolean = false;

    override fun setLayoutResId() = R.layout.fragment_home


    /**
     * ViewModelProvider(this) scopes MainViewModel to this fragment. It survives configuration
     * changes but is not shared with the host activity.
     */
    override fun initVM(): MainViewModel =
        ViewModelProvider(this).get(MainViewModel::class.java)

    /**
     * Runs from initData and again from every onResume, so the channel config is fetched again
     * each time the fragment resumes.
     */
    fun getAd() {
        // The channel and the version name identify this install for the channel and ad
        // configuration. The results arrive through channelResult.
        var channel = ChannelUtil.getChannel(requireActivity());
        val channelAdMap = HashMap<String, String>()
        channelAdMap["appSource"] = "yjsmw"
        channelAdMap["channel"] = channel
        channelAdMap["channelSub"] = ""
        val reqNo = AppUtils.getAppVersionName()
        channelAdMap["versionname"] = reqNo
        channelAdMap["deviceId"] = DeviceUtils.getAndroidID()
        // launch runs ChannelFetchCoroutine.run with the map exactly as built here. channelSub is
        // always sent as an empty string.
        mViewModel?.let { it.launch(ChannelFetchCoroutine(it, channelAdMap)::run) }
    }

    /**
     * Starts three fetches in this order: the version config under configKey version_message_info,
     * the channel config through getAd, and the float config that supplies the report URL. The
     * observers from startObserve receive their results.
     */
    override fun initData() {
        val updateRequest = UpdateRequest()
        updateRequest.appSource = "yjsmw"
        updateRequest.channelName = ChannelUtil.getChannel(requireActivity())
        updateRequest.configKey = "version_message_info"
        mViewModel.launch(MainUpdateCoroutine(mViewModel, updateRequest)::run)
        getAd()
        val header = LinkedHashMap<String, String>()
        // The float config request carries the token saved in the default SPUtils store as a
        // header, together with a JSON content type.
        header["token"] = SPUtils.getInstance().getString("token")
        header["Content-Type"] = "application/json"
        val getMineAdRequest = GetMineAdRequest()
        getMineAdRequest.appSource = "yjsmw"
        getMineAdRequest.classify = 1
        mViewModel.launch(
            FloatConfigFetchCoroutine(
                mViewModel,
                header,
                getMineAdRequest
            )::run
        )

    }


    /**
     * Registers with EventBus here, paired with unregister in onDestroy. EventBus throws if the
     * same subscriber is registered twice, so initView must run only once per instance.
     */
    override fun initView() {
        EventBus.getDefault().register(this);
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ll_home_top));

        // Math.random is in [0, 1), so before ArithUtil.round with scale 1, clearSize and deepSize
        // fall in [1, 3) and wxSize in [40, 60). For example, 0.37 gives 0.37 * 20 + 40 = 47.4.
        clearSize = ArithUtil.round(Math.random() * 2 + 1, 1)
        deepSize = ArithUtil.round(Math.random() * 2 + 1, 1)
        wxSize = ArithUtil.round(Math.random() * 20 + 40, 1)
        AdConfigManager.getInstance().deepSize = deepSize
        // Every tile goes through RxUtils.doubleClick. The text tile ll_home1 and the document
        // tile ll_home3 each log their own MobclickAgent event and then share toAiScan.
        RxUtils.doubleClick(requireView().findViewById<LinearLayout>(R.id.ll_home1), object :
            RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "yjsmw_text")
                toAiScan()
            }
        })


        RxUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.ll_home3),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "yjsmw_document")
                    toAiScan()
                }
            })

        // The QR tile ll_home2 asks for camera permission before the scanner can open.
        RxUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.ll_home2),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(requireActivity(), "yjsmw_qrcode")
                    checkAndRequestPermission()
                }
            })



        // ll_home5, ll_home4 and iv_setting each log an event and then open DeepClearActivity,
        // TxtHistoryActivity or ProtectActivity. None of these passes extras or waits for a
        // result.
        RxUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.ll_home5),
            object : RxUtils.OnEvent {
                override fun onEventClick() {

                    MobclickAgent.onEvent(requireActivity(), "yjsmw_clear")
                    startActivity(Intent(
                        requireActivity(),
                        DeepClearActivity::class.java,
                    ))
                }
            })

        RxUtils.doubleClick(
            requireView().findViewById<LinearLayout>(R.id.ll_home4),
            object : RxUtils.OnEvent {
                override fun onEventClick() {

                    MobclickAgent.onEvent(requireActivity(), "yjsmw_history")
                    startActivity(Intent(
                        requireActivity(),
                        TxtHistoryActivity::class.java,
                    ))
                }
            })

        RxUtils.doubleClick(
            requireView().findViewById<ImageView>(R.id.iv_setting),
            object : RxUtils.OnEvent {
                override fun onEventClick() {

                    MobclickAgent.onEvent(requireActivity(), "yjsmw_setting")
                    startActivity(Intent(
                        requireActivity(),
                        ProtectActivity::class.java,
                    ))
                }
            })

        // Loads the banner for AdPosition.SCAN_BOTTOM_BANNER into fl_a_container once per
        // initView. The trailing 0 and 1 are passed to FeedAdFragment as they stand.
        FeedAdFragment(
            AdConfigManager.getInstance().getAdResource(AdPosition.SCAN_BOTTOM_BANNER),
            requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_a_container), 0, 1
        ).load()

    }

    /**
     * Cancelled results and unmatched request codes fall through without any action. A successful
     * camera capture opens RecognizeActivity only while the network is available. A successful
     * scan hands its SCAN_RESULT string to ScanResultActivity.actionStart with 2 and null, and a
     * null data intent is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 识别成功回调，通用文字识别
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {

            if (!isInternetAvailable()) {
                Toast.makeText(context, "请检查网络是否连接!", Toast.LENGTH_SHORT).show()
                return
            }
            startActivity(Intent(requireContext(), RecognizeActivity::class.java))
        }
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val text = data.getStringExtra("SCAN_RESULT")
                LogUtils.d("scan result $text")
                ScanResultActivity.actionStart(activity!!, 2, null, text)
            }

        }

    }


    /**
     * Unregisters from EventBus, pairing with the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageWrap: MessageWrap) {

    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isHidden) {
        } else {
        }
    }

    /**
     * Each resume runs getAd again, so the channel switch and callback flags follow the latest
     * server values whenever the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        getAd()
    }
}
