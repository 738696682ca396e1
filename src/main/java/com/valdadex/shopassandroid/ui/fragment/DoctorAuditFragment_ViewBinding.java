/*
 * Connects DoctorAuditFragment's view fields to the views in a layout and sends clicks from four
 * views to the fragment's onViewClicked. The constructor looks up each required view by ID in the
 * source view and checks its type. It then assigns the view to the fragment and keeps the four
 * clickable views in private fields. unbind later clears the fragment's fields and removes those
 * click listeners. The constructor must run before unbind, and unbind works only once, because a
 * second call throws.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundimageview.RoundedImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the fragment's view
 * references and listeners with a single unbind call.
 */
public class DoctorAuditFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private DoctorAuditFragment target;

    /**
     * The four clickable views are kept here only so unbind can detach their listeners. The
     * fragment itself has fields for the first two of them but not for tv_auth_pass_d or
     * tv_auth_reject_d.
     */
    private View viewf3e;

    private View view65b;

    private View view2fe;

    private View view3a3;

    /**
     * Each findRequiredViewAsType call throws if the ID is missing from source or the view has the
     * wrong type, and the quoted text names the field in the error. A layout missing any of these
     * IDs therefore fails here instead of leaving a null field.
     */
    public DoctorAuditFragment_ViewBinding(final DoctorAuditFragment target, View source) {
        this.target = target;

        View view;
        // These views are only read or filled by the fragment, so none of them gets a listener.
        target.rsv_sickDrugs_detail = Utils.findRequiredViewAsType(source, R.id.rsv_sickDrugs_detail, "field 'rsv_sickDrugs_detail'", RecyclerView.class);
        target.riv_sickHeader = Utils.findRequiredViewAsType(source, R.id.riv_sickHeader, "field 'riv_sickHeader'", RoundedImageView.class);
        target.tv_sickName = Utils.findRequiredViewAsType(source, R.id.tv_sickName, "field 'tv_sickName'", TextView.class);
        target.tv_sickPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_sickPersonInfo, "field 'tv_sickPersonInfo'", TextView.class);
        target.tv_bodyHight = Utils.findRequiredViewAsType(source, R.id.tv_bodyHight, "field 'tv_bodyHight'", TextView.class);
        target.tv_sickWeight = Utils.findRequiredViewAsType(source, R.id.tv_sickWeight, "field 'tv_sickWeight'", TextView.class);
        target.tv_liverFunction_status = Utils.findRequiredViewAsType(source, R.id.tv_liverFunction_status, "field 'tv_liverFunction_status'", TextView.class);
        target.tv_liverFunction_status1 = Utils.findRequiredViewAsType(source, R.id.tv_liverFunction_status1, "field 'tv_liverFunction_status1'", TextView.class);
        target.tv_allergyHistory = Utils.findRequiredViewAsType(source, R.id.tv_allergyHistory, "field 'tv_allergyHistory'", TextView.class);
        target.tv_hasChild = Utils.findRequiredViewAsType(source, R.id.tv_hasChild, "field 'tv_hasChild'", TextView.class);
        target.tv_hospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospitalName, "field 'tv_hospitalName'", TextView.class);
        target.tv_sickNo = Utils.findRequiredViewAsType(source, R.id.tv_sickNo, "field 'tv_sickNo'", TextView.class);
        target.tv_recipeNo = Utils.findRequiredViewAsType(source, R.id.tv_recipeNo, "field 'tv_recipeNo'", TextView.class);
        target.tv_recipeNo_name = Utils.findRequiredViewAsType(source, R.id._recipeNo_name, "field 'tv_recipeNo_name'", TextView.class);
        target.t_sickSex = Utils.findRequiredViewAsType(source, R.id.t_sickSex, "field 't_sickSex'", TextView.class);
        target.tv_sickAge = Utils.findRequiredViewAsType(source, R.id.tv_sickAge, "field 'tv_sickAge'", TextView.class);
        target.tv_doctor_advise = Utils.findRequiredViewAsType(source, R.id.tv_doctor_advise, "field 'tv_doctor_advise'", TextView.class);
        target.tv_serviceName = Utils.findRequiredViewAsType(source, R.id.tv_serviceName, "field 'tv_serviceName'", TextView.class);
        target.tv_serviceDrug = Utils.findRequiredViewAsType(source, R.id.tv_serviceDrug, "field 'tv_serviceDrug'", TextView.class);
        target.tv_serviceTime = Utils.findRequiredViewAsType(source, R.id.tv_serviceTime, "field 'tv_serviceTime'", TextView.class);
        target.tv_serviceTime1 = Utils.findRequiredViewAsType(source, R.id.tv_serviceTime1, "field 'tv_serviceTime1'", TextView.class);
        // The view is looked up untyped first so that the same View can be cast into the fragment
        // field and also stored in viewf3e for listener removal. The description names both the
        // field and the method, so a lookup failure reports both.
        view = Utils.findRequiredView(source, R.id.tv_recodeOrigin_audit, "field 'tv_recodeOrigin_audit' and method 'onViewClicked'");
        target.tv_recodeOrigin_audit = Utils.castView(view, R.id.tv_recodeOrigin_audit, "field 'tv_recodeOrigin_audit'", TextView.class);
        viewf3e = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so rapid taps
        // give one call. All four views share onViewClicked, which receives the tapped view and
        // has to tell the sources apart from it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recode_aduitList, "field 'tv_recode_aduitList' and method 'onViewClicked'");
        target.tv_recode_aduitList = Utils.castView(view, R.id.tv_recode_aduitList, "field 'tv_recode_aduitList'", TextView.class);
        view65b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view and tv_auth_reject_d below are needed only as click sources, so only the
        // private holder field is set and the fragment gets no field for them.
        view = Utils.findRequiredView(source, R.id.tv_auth_pass_d, "method 'onViewClicked'");
        view2fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth_reject_d, "method 'onViewClicked'");
        view3a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the method clear this.target first and still null out the fragment's
        // fields afterwards.
        DoctorAuditFragment target = this.target;
        // A null target means the binding was already released, so a second unbind throws instead
        // of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment no longer holds references to these views, and any code that
        // reads them after unbind sees null.
        target.rsv_sickDrugs_detail = null;
        target.riv_sickHeader = null;
        target.tv_sickName = null;
        target.tv_sickPersonInfo = null;
        target.tv_bodyHight = null;
        target.tv_sickWeight = null;
        target.tv_liverFunction_status = null;
        target.tv_liverFunction_status1 = null;
        target.tv_allergyHistory = null;
        target.tv_hasChild = null;
        target.tv_hospitalName = null;
        target.tv_sickNo = null;
        target.tv_recipeNo = null;
        target.tv_recipeNo_name = null;
        target.t_sickSex = null;
        target.tv_sickAge = null;
        target.tv_doctor_advise = null;
        target.tv_serviceName = null;
        target.tv_serviceDrug = null;
        target.tv_serviceTime = null;
        target.tv_serviceTime1 = null;
        target.tv_recodeOrigin_audit = null;
        target.tv_recode_aduitList = null;

        // Removing each listener breaks the link from the view back to the anonymous listener,
        // which holds the fragment through the captured target.
        viewf3e.setOnClickListener(null);
        viewf3e = null;
        view65b.setOnClickListener(null);
        view65b = null;
        view2fe.setOnClickListener(null);
        view2fe = null;
        view3a3.setOnClickListener(null);
        view3a3 = null;
    }
}
