/*
 * Lets the user draw a signature on a PaintView and turns it into an image file for the commit
 * screen. On commit, a non-empty drawing is captured as a bitmap, rotated by -90 degrees with
 * createPhotos, and written as a JPEG by saveBitmap. The file path is then passed in a Bundle to
 * CommitSignatureActivity. The undo and clear buttons act directly on the PaintView, and a
 * RefreshDataEvent carrying the signature-commit message closes this screen.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.ui.view.PaintView;
import com.valdadex.shopassandroid.util.FileSDCardUtil;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignatureInputActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.btn_write_back)
    QMUIRoundButton btnWriteBack;
    @BindView(R.id.btn_write_again)
    QMUIRoundButton btnWriteAgain;
    @BindView(R.id.btn_commit)
    RadioButton btnCommit;
    @BindView(R.id.input_signature)
    PaintView inputSignature;

    private Context mContext;
    private String filePath;


    /**
     * Rotates the bitmap about its centre with filtering and recycles the input, so after a
     * successful call the caller must not use the bitmap passed in. A null input returns null, and
     * a failure inside createBitmap returns the original bitmap unrotated. A quarter turn swaps
     * the sides; for example, a 300×100 drawing becomes 100×300.
     */
    public static Bitmap createPhotos(Bitmap bitmap, int dgree) {
        if (bitmap != null) {
            //定义矩阵对象
            Matrix matrix = new Matrix();
            try {
                //向左旋转dgree度，参数为正则向右旋转
                matrix.setRotate(dgree,bitmap.getWidth()/2,bitmap.getHeight()/2);
                //将原始图片按照旋转矩阵进行旋转，并得到新的图片
                Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = bmp;
            } catch (Exception e) {
                System.out.print("创建图片失败！" + e);
            }
        }
        return bitmap;
    }


    @Override
    public void initView() {
        topbar.setTitle("签名录入");
        mContext = this;
        addTopLayout(1, R.color.deep_blue);

        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });//上一页按钮
    }

    /**
     * Writes to FileSDCardUtil's public image directory when external storage is mounted, and
     * otherwise to the app's internal files directory. The file is named picName plus ".jpg" and
     * saved at JPEG quality 100. A file with the same name is overwritten, so every commit reuses
     * "cutSign.jpg". Returns the absolute path, or null when an IOException occurs.
     */
    public String saveBitmap(Context context, Bitmap bitmap, String picName) {
        String storageState = Environment.getExternalStorageState();
        String path = "";
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            path = FileSDCardUtil.getInstance().getPublickDiskImagePicDir() + File.separator;
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath
                    () + File.separator;
        }
        File file = null;
        try {
            file = new File(path + picName + ".jpg");
            // Parent directories are created first because createNewFile fails when its directory
            // does not exist.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    //签名提交后关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event)  {
        // Closing on this message removes the input screen from the back stack once the signature
        // has been committed.
        if (event.getMsg().equals("SignatureCommitActivity_commit")) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature_input;
    }

    @OnClick({R.id.btn_write_back, R.id.btn_write_again, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_write_back:
                inputSignature.undo();
                break;
            case R.id.btn_write_again:
                inputSignature.removeAllPaint();
                break;
            case R.id.btn_commit:
                // An empty pad shows a toast and stops here, so no image is created.
                if (inputSignature.isEmpty()) {
                    ToastUtils.showToast("请先签名");
                    break;
                }
                // The drawing is captured in the view's on-screen orientation and then turned by
                // -90 degrees before saving.
                Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(inputSignature);
                Bitmap rotateBitmap = createPhotos(bitmap,-90);
                String path = saveBitmap(mContext, rotateBitmap, "cutSign");
                // The pad is cleared and the next screen opened only when saving produced a path;
                // on failure the drawing stays so the user can retry. "commit" is put with an
                // empty value alongside the image path.
                if (!TextUtils.isEmpty(path)) {
                    inputSignature.removeAllPaint();
                    Bundle bundle = new Bundle();
                    bundle.putString("signImgPath", path);
                    bundle.putString("commit", "");
                    CommonUtil.startActivity(mContext, CommitSignatureActivity.class, bundle);
                }
                break;
        }
    }
}
