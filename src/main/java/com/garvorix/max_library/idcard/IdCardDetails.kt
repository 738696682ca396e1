/*
 * Shows the fields read from both sides of an ID card and lets the user edit them before
 * continuing. It reads two image paths from the intent, decodes both files and asks its presenter
 * to recognise each side. The presenter reports each result to succerData, which merges that
 * side's fields into currentData. Only when both sides have succeeded is the form filled and the
 * next button enabled. A failed side offers to restart capture. On next, the edited text is copied
 * back and sent on as JSON.
 */
package com.garvorix.max_library.idcard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.common.SuccessActivity
import com.garvorix.max_library.util.DialogUtils
import kotlinx.android.synthetic.main.activity_idcard_detials.*
import java.io.File
import java.io.FileInputStream

class IdCardDetails : BaseActivity<PIdCardDetails>() {

    var isFrontSuccer = false
    var isBackSuccer = false
    var currentData = Data()
    var frontPath = ""
    var backPath = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_idcard_detials
    }

    override fun newP(): PIdCardDetails {
        return PIdCardDetails()
    }

    override fun initData(savedInstanceState: Bundle?) {
        frontPath = intent.getStringExtra("front")
        backPath = intent.getStringExtra("back")
        // Stays disabled until both sides are recognised, so partial data cannot be submitted.
        btn_next.isEnabled = false
        val frontFile = File(frontPath)
        val backFile = File(backPath)
        val frontBitmap = FileInputStream(frontFile).use { BitmapFactory.decodeStream(it) }
        val backBitmap = FileInputStream(backFile).use { BitmapFactory.decodeStream(it) }
        // The two requests run independently and may reply in either order, so succerData waits
        // for both.
        p.getCardMsg(frontBitmap, "0")
        p.getCardMsg(backBitmap, "1")
        showLoading()
        iv_close.setOnClickListener {
            finish()
        }
        // Form text is copied back first so user edits replace the recognised values before
        // serialising.
        btn_next.setOnClickListener {
            setData()
            finish()
            var json = Gson().toJson(currentData)
            SuccessActivity.open(0, "证件识别", "识别成功", "恭喜你,完成了证件识别", json)
        }
    }

    private fun showData() {
        currentData?.run {
            text_name.setText(name)
            text_idno.setText(id_no)
            text_gender.setText(gender)
            text_race.setText(race)
            text_birth.setText(birth)
            text_address.setText(address)
            text_issued_by.setText(issued_by)
            text_date.setText(valid_date)
        }
    }

    /**
     * Overwrites every field of currentData with the current, possibly edited, form contents.
     */
    private fun setData() {
        if (currentData == null) {
            currentData = Data()
        }
        currentData?.run {
            name = text_name.text.toString()
            id_no = text_idno.text.toString()
            gender = text_gender.text.toString()
            race = text_race.text.toString()
            birth = text_birth.text.toString()
            address = text_address.text.toString()
            issued_by = text_issued_by.text.toString()
            valid_date = text_date.text.toString()
        }
    }

    val TAG = "IdCardDetails"

    /**
     * Synchronized so replies for the two sides, if they arrive on different threads, update the
     * flags and currentData one at a time.
     */
    @Synchronized
    fun succerData(img: Bitmap, res: IdCardResult, type: String) {
        if (res.success) {
            // "0" is the portrait side, "1" the emblem side
            when (type) {
                "0" -> {
                    // The front supplies the personal fields; the back below supplies only the
                    // validity date and issuer.
                    isFrontSuccer = true
                    currentData.id_no = res.data.id_no
                    currentData.name = res.data.name
                    currentData.address = res.data.address
                    currentData.gender = res.data.gender
                    currentData.race = res.data.race
                    currentData.birth = res.data.birth
                }

                "1" -> {
                    isBackSuccer = true
                    currentData.valid_date = res.data.valid_date
                    currentData.issued_by = res.data.issued_by
                }
            }
            Log.d(TAG, "成功了人面像为${isFrontSuccer}" + "国徽像为:${isBackSuccer}")
            // Example: the front succeeds first and isBackSuccer is still false, so nothing is
            // shown until the back reply sets both flags.
            if (isFrontSuccer && isBackSuccer) {
                showData()
                btn_next.isEnabled = true
                ll_content.visibility = View.VISIBLE
                stopLoading()
            }
        } else {
            // One failed side ends loading and shows the error, whatever the other side's outcome.
            stopLoading()
            DialogUtils.showErrorDialog(context, 0, "身份证识别错误", res.message, "重新采集", object : DialogUtils.OnClickListener {
                override fun onGightClick() {

                }

                // The left button restarts card capture and closes this screen; closing or
                // cancelling the dialog only finishes.
                override fun onLeftClick() {
                    GarvoRixMax.startIdCard()
                    finish()
                }

                override fun onClose() {
                    finish()
                }
            }).setOnCancelListener {
                finish()
            }
        }
    }
}
