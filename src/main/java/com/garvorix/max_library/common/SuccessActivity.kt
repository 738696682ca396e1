package com.garvorix.max_library.common

import android.os.Bundle
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.common.route.StartUtlis
import kotlinx.android.synthetic.main.garvorix_activity_success.*

/**
 * The last screen of a flow: shows its title, subtitle and content, and hands the result JSON to the listener the
 * app set for that flow (chosen by the title: 证件识别, 活体检测 or 身份认证). 完成 closes it.
 */
class SuccessActivity : BaseActivity<BaseActivityP<SuccessActivity>>() {

    override fun getLayoutId() = R.layout.garvorix_activity_success

    override fun newP() = BaseActivityP<SuccessActivity>()

    override fun initData(savedInstanceState: Bundle?) {
        val title = intent.getStringExtra("title")
        tv_success_title.text = title
        tv_success_sub.text = intent.getStringExtra("subTitle")
        tv_success_content.text = intent.getStringExtra("content")
        btn_success_done.setOnClickListener { finish() }
        if (savedInstanceState == null) {
            val json = intent.getStringExtra("json") ?: ""
            when (title) {
                TITLE_IDCARD -> GarvoRixMax.getIdcard()?.onSuccess(json)
                TITLE_LIVE -> GarvoRixMax.getLiveListener()?.onSuccess(json)
                TITLE_AUTH -> GarvoRixMax.getAuthentication()?.onSuccess(json)
            }
        }
    }

    companion object {
        const val TITLE_IDCARD = "证件识别"
        const val TITLE_LIVE = "活体检测"
        const val TITLE_AUTH = "身份认证"

        @JvmStatic
        fun open(type: Int, title: String, subTitle: String, content: String, json: String) {
            StartUtlis.build(SuccessActivity::class.java).putInt("type", type).putString("title", title)
                .putString("subTitle", subTitle).putString("content", content).putString("json", json).navigation()
        }
    }
}
