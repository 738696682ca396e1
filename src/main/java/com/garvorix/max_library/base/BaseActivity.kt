/*
 * Gives subclassed screens shared setup and teardown: a white status bar with dark font applied on
 * creation, one reusable countdown, a list of network builds and a lazily made loading dialog.
 * onDestroy cancels the countdown and every build passed to addNetCall.
 */
package com.garvorix.max_library.base

import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.garvorix.max_library.util.HttpURLBuild
import com.garvorix.max_library.view.dialog.LoadingDialog2
import jmvp.mvp.IPresent
import jmvp.mvp.JActivity

/**
 * activity基类
 *
 */
abstract class BaseActivity<P : IPresent<*>?> : JActivity<P>() {

    var countDownTime: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
    }

    /**
     * 设置状态栏
     */
    fun initStatusBar() {
        ImmersionBar.with(this)
                .barColor(android.R.color.white)//设置状态栏颜色
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true) //解决软件盘弹出与底部输入框冲突问题
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init()

    }

    fun startDonwTime(second: Int, listener: DonwTimeListener) {
        // Cancels any running timer first so only one countdown is live; second = 5 gives 5000 ms
        // with 1000 ms ticks, and the listener fires once at the end.
        countDownTime?.cancel()
        countDownTime = object : CountDownTimer((1000 * second).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {


            }

            override fun onFinish() {
                listener.onDonwTimeFinish()
                countDownTime?.cancel()
                countDownTime = null
            }
        }.start()
    }

    interface DonwTimeListener {
        fun onDonwTimeFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTime?.cancel()
        countDownTime = null
        cancelAllBuild()
    }

    var netBuilderList: ArrayList<HttpURLBuild> = arrayListOf()

    fun addNetCall(build: HttpURLBuild) {
        netBuilderList.add(build)
    }

    private fun cancelAllBuild() {
        // Clearing after cancelling stops cancelled builds from being cancelled again or kept
        // alive.
        if (netBuilderList.size > 0) {
            netBuilderList.forEach {
                it.cancel()
            }
            netBuilderList.clear()
        }
    }

    /**
     * Built on the first showLoading or stopLoading call, so stopping before any show still
     * creates the dialog.
     */
    private val loadingDialog by lazy {
        LoadingDialog2(this)
    }

    fun showLoading(msg: String = "加载中...") {
        // Posts to the main thread, so this can be called from background network callbacks.
        runOnUiThread {
            loadingDialog.setMsg(msg)
            loadingDialog.show()
        }
    }

    fun stopLoading() {
        runOnUiThread {
            loadingDialog.dismiss()
        }
    }


}
