package com.garvorix.max_library.idverifyFromh5

import android.os.Bundle
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.base.GarvoRixMax
import kotlinx.android.synthetic.main.garvorix_activity_id_input_details.*

/**
 * Identity check, step 2: shows the name and the ID number (extras "name", "idno", the middle masked) and starts the
 * live face check for them.
 */
class IdInputInfoDetialsActivity : BaseActivity<BaseActivityP<IdInputInfoDetialsActivity>>() {

    override fun getLayoutId() = R.layout.garvorix_activity_id_input_details

    override fun newP() = BaseActivityP<IdInputInfoDetialsActivity>()

    override fun initData(savedInstanceState: Bundle?) {
        val name = intent.getStringExtra("name") ?: ""
        val idno = intent.getStringExtra("idno") ?: ""
        tv_name.text = name
        tv_idno.text = if (idno.length > 8) idno.replaceRange(4, idno.length - 4, "*".repeat(idno.length - 8)) else idno
        iv_close.setOnClickListener { finish() }
        btn_start.setOnClickListener {
            GarvoRixMax.startFaceOcr(name, idno)
            finish()
        }
    }
}
