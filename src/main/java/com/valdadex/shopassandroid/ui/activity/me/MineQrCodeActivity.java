/*
 * Shows a full-size QR code of the invite link. It reads a PersonInfoBean from the JSON string
 * extra "mineInfo", fills in the head, name, shop and invite code, then draws shareUrl as a QR
 * code about 240 dp square. createQrCode is static and PersonInfoActivity also calls it for its
 * small preview.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.EnumMap;
import java.util.Map;

/**
 * My exclusive QR code: the invite link (shareUrl) of the PersonInfoBean passed as JSON in the
 * extra "mineInfo", drawn as a QR code, with the name, shop and invite code.
 */
public class MineQrCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_qr_code;
    }

    @Override
    protected void initView() {
        QMUITopBar topbar = findViewById(R.id.topbar);
        topbar.setTitle("专属二维码");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(MineQrCodeActivity.this);
                finish();
            }
        });
        String json = getIntent().getStringExtra("mineInfo");
        // A missing extra skips deserialization; either a null extra or a null result leaves the
        // layout's default views untouched.
        PersonInfoBean bean = json == null ? null : JsonUtils.deserialize(json, PersonInfoBean.class);
        if (bean == null) {
            return;
        }
        // The head image is loaded only when a URL exists, so the layout's placeholder stays
        // otherwise.
        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
            Glide.with(this).load(bean.getHeadUrl()).into((ImageView) findViewById(R.id.iv_qr_head));
        }
        ((TextView) findViewById(R.id.tv_qr_name)).setText(bean.getAdminName());
        ((TextView) findViewById(R.id.tv_qr_shop)).setText(bean.getShopName());
        ((TextView) findViewById(R.id.tv_qr_invite_code)).setText("邀请码：" + (bean.getShareCode() == null ? "" : bean.getShareCode()));
        // Name, shop and code are already filled before this check, so a missing link only leaves
        // the QR image empty.
        if (TextUtils.isEmpty(bean.getShareUrl())) {
            ToastUtils.showToast("暂无邀请链接");
            return;
        }
        // Converts 240 dp to pixels; on a density of 3.0 this gives 720, so a 720 × 720 bitmap is
        // drawn.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(createQrCode(bean.getShareUrl(), size));
    }

    /**
     * content as a black-on-white QR code of size x size pixels (a narrow quiet zone), or null when
     * it cannot be encoded.
     */
    public static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content encode. A margin of 1 module keeps the quiet zone narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // One int per pixel, in row-major order.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Index y * size + x places module (x, y) at row y; for size 200, pixel (5, 2)
                    // lands at 405.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
