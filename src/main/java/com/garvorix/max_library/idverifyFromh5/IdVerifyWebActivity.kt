package com.garvorix.max_library.idverifyFromh5

import android.os.Bundle
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import kotlinx.android.synthetic.main.garvorix_activity_id_verify_web.*

/**
 * Identity check in a web page: asks for the page's URL with the extras name, idCard, backUrl, time, sign, global and
 * action, then shows it.
 */
class IdVerifyWebActivity : BaseActivity<PIdVerifyWeb>() {

    override fun getLayoutId() = R.layout.garvorix_activity_id_verify_web

    override fun newP() = PIdVerifyWeb()

    override fun initData(savedInstanceState: Bundle?) {
        web_view.settings.javaScriptEnabled = true
        iv_close.setOnClickListener { finish() }
        fun extra(key: String) = intent.getStringExtra(key) ?: ""
        p.getParam_url(extra("name"), extra("idCard"), extra("backUrl"), extra("time"), extra("sign"), extra("global"), extra("action"))
    }

    fun getParamUrlSuccess(url: String) {
        web_view.loadUrl(url)
    }
}
