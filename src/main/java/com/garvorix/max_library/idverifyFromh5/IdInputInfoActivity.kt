package com.garvorix.max_library.idverifyFromh5

import android.os.Bundle
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.common.route.StartUtlis
import jmvp.utils.ToastUtils
import kotlinx.android.synthetic.main.garvorix_activity_id_input.*

/**
 * Identity check, step 1: the user types a name and an ID number, then goes on to the details screen.
 */
class IdInputInfoActivity : BaseActivity<BaseActivityP<IdInputInfoActivity>>() {

    override fun getLayoutId() = R.layout.garvorix_activity_id_input

    override fun newP() = BaseActivityP<IdInputInfoActivity>()

    override fun initData(savedInstanceState: Bundle?) {
        iv_close.setOnClickListener { finish() }
        btn_next.setOnClickListener {
            val name = et_name.text.toString().trim()
            val idno = et_idno.text.toString().trim().toUpperCase()
            when {
                name.isEmpty() -> ToastUtils.Toast(this, "请输入姓名")
                !ID_NO.matches(idno) -> ToastUtils.Toast(this, "请输入正确的身份证号")
                else -> {
                    StartUtlis.build(IdInputInfoDetialsActivity::class.java).putString("name", name).putString("idno", idno).navigation()
                    finish()
                }
            }
        }
    }

    companion object {
        private val ID_NO = Regex("\\d{17}[\\dX]")
    }
}
