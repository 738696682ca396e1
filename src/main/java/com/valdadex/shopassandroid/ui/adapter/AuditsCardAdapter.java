/*
 * Binds each LazyAuditBean.ListBean into one audit_card_item row. orderType is fixed at
 * construction and decides both the button label and which listener method a tap calls, so one
 * adapter serves one tab. Null text fields turn into empty strings through nonNull, and statusText
 * turns the numeric status into its label.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.LazyAuditBean;

import java.util.List;

/**
 * Prescription cards of an audit tab. On the pending tab (orderType 0) the card and its button
 * "去审方" go to clickToAudit; on the audited tab (1) "查看详情" goes to clickLookAuditDetail.
 */
public class AuditsCardAdapter extends BaseQuickAdapter<LazyAuditBean.ListBean, BaseViewHolder> {

    private Context mContext;
    private int orderType;
    /**
     * May be null; taps then do nothing.
     */
    private CallbackOperListener mListener;

    public AuditsCardAdapter(Context context, List<LazyAuditBean.ListBean> data, int orderType, CallbackOperListener listener) {
        super(R.layout.audit_card_item, data);
        this.mContext = context;
        this.orderType = orderType;
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, LazyAuditBean.ListBean item) {
        holder.setText(R.id.tv_audit_prescNo, item.getPrescNo());
        // Only type 2 is labelled 病历; every other value, 0 included, shows 处方.
        holder.setText(R.id.tv_audit_type, item.getType() == 2 ? "病历" : "处方");
        holder.setText(R.id.tv_audit_status, statusText(item.getStatus()));
        // Example: name 张三, sex 男, age 30 gives "张三  男  30岁"; a null age gives "张三  男  " with the
        // trailing spaces kept.
        holder.setText(R.id.tv_audit_patient, nonNull(item.getConsulerName()) + "  " + nonNull(item.getConsulerSex())
                + "  " + (item.getConsulerAge() == null ? "" : item.getConsulerAge() + "岁"));
        holder.setText(R.id.tv_audit_doctor, nonNull(item.getDoctorName()));
        holder.setText(R.id.tv_audit_time, nonNull(item.getCreateTime()));
        holder.setText(R.id.rtv_audit_deal, orderType == 0 ? "去审方" : "查看详情");

        // A new listener is built on every bind so that it captures this row's item, even when the
        // view is recycled; the card and its button share it, so both taps take the same route.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                if (orderType == 0) {
                    mListener.clickToAudit(item);
                } else {
                    mListener.clickLookAuditDetail(item);
                }
            }
        };
        holder.getView(R.id.ll_audit_card).setOnClickListener(click);
        holder.getView(R.id.rtv_audit_deal).setOnClickListener(click);
    }

    /**
     * Codes outside 0 to 5 map to an empty string, which leaves the status view blank rather than
     * failing.
     */
    private static String statusText(int status) {
        switch (status) {
            case 0:
                return "待审核";
            case 1:
                return "审核中";
            case 2:
                return "审核通过";
            case 3:
                return "审核拒绝";
            case 4:
                return "处方过期";
            case 5:
                return "已使用";
            default:
                return "";
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public interface CallbackOperListener {
        void clickToAudit(LazyAuditBean.ListBean bean);

        void clickLookAuditDetail(LazyAuditBean.ListBean bean);
    }
}
