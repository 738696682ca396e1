/*
 * Lists posters as cards that show the theme, the creation time and the image. Tapping a card
 * hands its poster URL to the DownHightPoster listener, so the host decides how to load it. If no
 * listener was given, a tap does nothing. showDialog opens a ShareDialog for a URL on a
 * transparent window background.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.PhonePosterBean;
import com.valdadex.shopassandroid.ui.view.ShareDialog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class PhonePostersAdapter extends BaseQuickAdapter<PhonePosterBean.AllListBean, BaseViewHolder> {

    /**
     * Optional callback. The click handler checks it for null before use.
     */
    private DownHightPoster mPosterListener;
    private View root;
    private Context mContext;

    /**
     * root is stored as given.
     */
    public PhonePostersAdapter(Context context, View root, List<PhonePosterBean.AllListBean> data, DownHightPoster listener) {
        super(R.layout.phone_posters_list_item, data);
        this.mContext = context;
        this.root = root;
        this.mPosterListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PhonePosterBean.AllListBean item) {

        holder.setText(R.id.phone_posters_item_title, item.getPosterTheme());
        holder.setText(R.id.phone_posters_item_date, item.getCreateTime());
        // Glide loads the poster URL into the card's image using the adapter's context.
        Glide.with(mContext).load(item.getPosterUrl()).into((ImageView) holder.getView(R.id.phone_posters_item_img));
        holder.getView(R.id.phone_posters_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPosterListener != null) {
                    mPosterListener.startLoad(item.getPosterUrl());
                }
            }
        });

    }

    /**
     * Single callback that receives the URL of the tapped poster.
     */
    public interface DownHightPoster {
        void startLoad(String posterUrl);
    }

    public void showDialog(String url) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View shareDialog = inflater.inflate(R.layout.share_poster, null);

        QMUIRadiusImageView2 poster = shareDialog.findViewById(R.id.share_img);

        // The dialog gets the context and the URL.
        ShareDialog dialog = new ShareDialog(mContext, url);

        // The transparent window background means only the dialog's own content is drawn, without
        // the default window backdrop.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
