/*
 * Collects three photos, one per slot, uploads each, and moves on once all three have returned a
 * value. Tapping a slot opens a bottom sheet for camera or album. The photo then reaches the
 * PhotoUtils listener built in initView, is compressed with Luban and uploaded through
 * FileManager. FileManager's LiveData result shows a preview and stores the returned "qn" value in
 * mDownLoadQnPaths. mRecodeSelect and mUploadSelects carry the slot across these asynchronous
 * steps. The next button goes on only when all three keys are present: it saves them as JSON
 * through SPManager and asks DoctorCheckContainerActivity for the following layer.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.CareerCertificateBean;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.dialog.PerformLicenseDialogUtil;
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.valdadex.shopassandroid.util.FileManager;
import com.valdadex.shopassandroid.util.FileUtil;
import com.valdadex.shopassandroid.util.HttpTools;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.PhotoUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.uicomponent.roundview.RoundTextView;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The host must be DoctorCheckContainerActivity, because both navigation paths cast getActivity()
 * to it and each upload reads its static mQnToken.
 */
public class DoctorVCertificationFragment extends BaseFragment {

    /**
     * Message sent mFreeTime after a photo is picked, so that mHandler closes a progress dialog
     * that is still showing.
     */
    private static final int FLAG_OPERATE_FREE_STATUS = 1;
    /**
     * Message posted when Luban compression fails; mHandler only shows a toast for it and leaves
     * the dialog to the timeout.
     */
    private static final int FLAG_COMPASS_ERROR_STATUS = 3;
    @BindView(R.id.c_auth_process)
    CheckProcessView mProcessView;
    @BindView(R.id.topbar)
    QMUITopBar topBar;
    /**
     * Step number given to mProcessView.setProcessLevel in initData.
     */
    private int mp_level = 2;
    /**
     * Position among the container's layers, read from the "type" argument when arguments exist
     * and 1 otherwise. Back shows mCurrentLayer - 1 and next shows mCurrentLayer + 1, so with 1
     * these are layers 0 and 2.
     */
    private int mCurrentLayer = 1;

    @BindView(R.id.tv_masterNext)
    RoundTextView tv_masterNext;
    /**
     * Set to the host activity in initView, and used for the picker sheet, dialogs, compression
     * and FileManager.
     */
    private Context mContext;
    @BindView(R.id.ll_select_jobPerformBook)
    LinearLayout ll_select_jobPerformBook;
    @BindView(R.id.ll_select_jobCertification)
    LinearLayout ll_select_jobCertification;
    @BindView(R.id.ll_select_jobContract)
    LinearLayout ll_select_jobContract;
    /**
     * Created again each time initShowHintDialog shows the hint.
     */
    private PerformLicenseDialogUtil mPerformDialogUtil;
    /**
     * Index of the slot being filled: 0 perform book, 1 certification, 2 contract. An upload keeps
     * it in mUploadSelects, which indexes mSelectImgs and mSelectNImgs and chooses the map key in
     * the upload observer, so these three orders must stay aligned.
     */
    private int mRecodeSelect = 0;
    /**
     * The slot of each upload, by the path of the file uploaded, so that a result goes to the slot
     * it was picked for, whichever slot is selected when it arrives.
     */
    private Map<String, Integer> mUploadSelects = new HashMap<String, Integer>();
    @BindView(R.id.iv_select_jobPerformBook)
    ImageView iv_select_jobPerformBook;
    @BindView(R.id.iv_select_jobCertification)
    ImageView iv_select_jobCertification;
    @BindView(R.id.iv_select_jobContract)
    ImageView iv_select_jobContract;
    @BindView(R.id.iv_select_jobPerformBook_host)
    ImageView iv_select_jobPerformBook_host;
    @BindView(R.id.iv_select_jobCertification_host)
    ImageView iv_select_jobCertification_host;
    @BindView(R.id.iv_select_jobContract_host)
    ImageView iv_select_jobContract_host;
    private long mFreeTime = 5000; // 进度框最长显示时长，单位ms
    /**
     * Size threshold passed to Luban's ignoreBy for each picked photo.
     */
    private int compassSize = 100;
    private PhotoUtils photoUtils;
    /**
     * Camera output target: set in the sheet before capture starts, and read back in
     * onActivityResult on Android Q and later.
     */
    private Uri mImageUri;
    private FileManager fileManager;
    /**
     * Absolute path of the camera output file below Android Q, passed to
     * photoUtils.onActivityResult in place of mImageUri.
     */
    private String mCamerFilePath;
    /**
     * The sheet click handler treats position 0 as the camera and position 1 as the album, so
     * reordering these entries swaps their actions.
     */
    private String[] selectItemList = new String[]{"拍照", "相册选择"};
    /**
     * Requested together with request code 1 wherever either permission is missing.
     */
    private String[] mPermission_storage = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Placeholder image for each slot, in slot order 0 to 2; hidden once that slot's upload
     * succeeds.
     */
    private ArrayList<ImageView> mSelectImgs = new ArrayList<>();
    /**
     * Preview image for each slot, in the same order; made visible and given the decoded bitmap
     * after a successful upload.
     */
    private ArrayList<ImageView> mSelectNImgs = new ArrayList<>();
    /**
     * Maps professionalUrl, certificateUrl and appointmentUrl (slots 0, 1, 2) to the "qn" value of
     * their latest successful upload; read by checkNeedBook and saveJobCertificates.
     */
    private Map<String, String> mDownLoadQnPaths = new HashMap<String, String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctorcertify;
    }

    /**
     * No arguments are set on the returned fragment, so getArguments() is null in initView and
     * mCurrentLayer stays 1.
     */
    public static Fragment newInstance() {
        DoctorVCertificationFragment fragment = new DoctorVCertificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        return fragment;
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCurrentLayer = arguments.getInt("type");
        }
        // These run before any observer is registered, so the slot image lists are filled before
        // an upload result can index them.
        initData();
        initTabView();
        //上传回调监听
        fileManager = new FileManager(mContext);
        // The fragment is the lifecycle owner, so results arrive on the main thread and only while
        // it is at least started.
        fileManager.getResult().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> stringStringMap) {
                // A null map means the upload produced no result; only the progress dialog is
                // closed.
                if (stringStringMap == null) {
                    stopProgressDialog();
                } else {
                    // A non-empty "qn" marks success; an empty or missing one takes the failure
                    // toast below.
                    if (!TextUtils.isEmpty(stringStringMap.get("qn"))) {
                        String sPath = stringStringMap.get("path");
                        // The result goes to the slot its photo was picked for.
                        int select = mUploadSelects.get(sPath);
                        // Swaps the slot's placeholder for its preview.
                        mSelectImgs.get(select).setVisibility(View.GONE);
                        mSelectNImgs.get(select).setVisibility(View.VISIBLE);
                        Matrix matrix = new Matrix();
                        // The matrix is applied only to portrait bitmaps. A 3000 x 4000 photo has
                        // w < h and gets it; a 4000 x 3000 one does not.
                        matrix.setRotate(90, 0.5f, 0.5f);
                        if (!sPath.equals("")) {
                            if (new File(sPath).exists()) {
                                // Decodes the compressed file whose path came back in the result.
                                Bitmap bitmap = BitmapFactory.decodeFile(sPath);
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                if (w < h) {
                                    mSelectNImgs.get(select).setImageMatrix(matrix);
                                }
                                mSelectNImgs.get(select).setImageBitmap(bitmap);
                            }
                        }
                        stopProgressDialog();
                        String mPathFlag = "";
                        // The slot index picks the key; these names must match the ones in
                        // checkNeedBook and saveJobCertificates.
                        if (select == 0) {
                            mPathFlag = "professionalUrl";
                        } else if (select == 1) {
                            mPathFlag = "certificateUrl";
                        } else if (select == 2) {
                            mPathFlag = "appointmentUrl";
                        }
                        // Both branches leave the key mapped to the new value. Re-uploading a slot
                        // therefore replaces its earlier value, and since slots are only 0 to 2
                        // the map holds at most three keys.
                        if (mDownLoadQnPaths.containsKey(mPathFlag)) {
                            mDownLoadQnPaths.remove(mPathFlag);
                            mDownLoadQnPaths.put(mPathFlag, stringStringMap.get("qn"));
                        } else {
                            mDownLoadQnPaths.put(mPathFlag, stringStringMap.get("qn"));
                        }
                    } else {
                        stopProgressDialog();
                        ToastUtils.showToast("上图上传失败,请重新上传");
                    }
                }
            }
        });
        // Receives each photo from the camera or the album, then starts its compression and
        // upload.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri, int type) {
                File mPhotoFile = null;
                // 4：相册选择，3：拍照
                if (type == PhotoUtils.TYPE_ALBUM) {
                    // Album results are resolved to a file path through FileUtil.
                    String realFilePathFromUri = FileUtil.getFilePathByUri(mContext, uri);
                    mPhotoFile = new File(realFilePathFromUri);
                } else if (type == PhotoUtils.TYPE_CAMERA) {
                    // Camera results first use the Uri's own path. On Q and later, if no file
                    // exists there, FileManager resolves the Uri to a real path instead.
                    String filePath = uri.toString();
                    if (!TextUtils.isEmpty(filePath)) {
                        mPhotoFile = new File(uri.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!mPhotoFile.exists())
                                mPhotoFile = new File(fileManager.getRealPathFromUri(uri));
                        }
                    }
                }
                // A null file (an empty Uri string or another type) or a file that does not exist
                // ends here, with no dialog and no upload.
                if (mPhotoFile != null) {
                    if (!mPhotoFile.exists()) {
                        return;
                    }
                    // Copied before compression starts, because compression finishes later and
                    // mRecodeSelect may by then name another slot.
                    final int select = mRecodeSelect;
                    // The compressed copy is written beside the original, in its parent directory.
                    Luban.with(mContext)
                            .load(mPhotoFile)
                            .setTargetDir(mPhotoFile.getParent())
                            .ignoreBy(compassSize)
                            .putGear(3)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    //上传压缩后的图片
                                    mUploadSelects.put(file.getAbsolutePath(), select);
                                    // The path-to-slot entry is stored before the upload starts.
                                    // The observer finds the slot only if FileManager reports this
                                    // same absolute path under "path".
                                    fileManager.uploadFileByQiNiu(Uri.fromFile(file), DoctorCheckContainerActivity.mQnToken);
                                }


                                @Override
                                public void onError(Throwable e) {
                                    // mHandler turns this into the failure toast.
                                    mHandler.sendEmptyMessage(FLAG_COMPASS_ERROR_STATUS);

                                }
                            }).launch();
                    // The dialog opens right after launch. It closes on the upload result, or at
                    // the latest when FLAG_OPERATE_FREE_STATUS arrives mFreeTime (5000 ms) later.
                    startProgressDialog();
                    mHandler.sendEmptyMessageDelayed(FLAG_OPERATE_FREE_STATUS, mFreeTime);
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        }, 6002);

    }

    @Override
    protected void lazyFetchData() {
        initShowHintDialog();
    }


    private void initTabView() {
        topBar.setTitle("职业证书");
        // Back asks the container for the previous layer.
        topBar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int previousLayer = mCurrentLayer - 1;
                        ((DoctorCheckContainerActivity) getActivity()).setFragment(previousLayer);
                    }
                });

        // Each list index here is the slot number that mUploadSelects stores.
        mSelectImgs.add(iv_select_jobPerformBook);
        mSelectImgs.add(iv_select_jobCertification);
        mSelectImgs.add(iv_select_jobContract);
        mSelectNImgs.add(iv_select_jobPerformBook_host);
        mSelectNImgs.add(iv_select_jobCertification_host);
        mSelectNImgs.add(iv_select_jobContract_host);
    }

    private void initData() {
        mProcessView.setProcessLevel(mp_level);
    }

    public void initShowHintDialog() {
        // Nothing is shown while the host activity is finishing.
        if (!getActivity().isFinishing()) {
            mPerformDialogUtil = new PerformLicenseDialogUtil(mContext, false, false);
            // Both callbacks only dismiss the dialog, so either choice just closes it.
            mPerformDialogUtil.show(new PerformLicenseDialogUtil.Reject_callBack() {
                @Override
                public void cancel() {
                    mPerformDialogUtil.dismiss();
                }

                @Override
                public void sure() {
                    mPerformDialogUtil.dismiss();
                }
            });
        }
    }


    @OnClick({R.id.ll_select_jobPerformBook, R.id.ll_select_jobCertification,
            R.id.ll_select_jobContract, R.id.tv_masterNext})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_masterNext:
                // The button needs three stored values with all three keys. With only slots 0 and
                // 2 uploaded, the size is 2 and the toast shows instead.
                if (mDownLoadQnPaths.size() < 3 || !checkNeedBook()) {
                    Toast.makeText(mContext, "请先上传资料", Toast.LENGTH_SHORT).show();
                } else {
                    // The values are written before the layer switch.
                    saveJobCertificates();
                    int nextLayer = this.mCurrentLayer + 1;
                    ((DoctorCheckContainerActivity) getActivity()).setFragment(nextLayer);
                }
                break;
            case R.id.ll_select_jobPerformBook:
                // Each slot checks connectivity before offering the sheet, because a photo is
                // uploaded as soon as it is compressed.
                if (!HttpTools.netWorkCheck(mContext)) {
                    ToastUtils.showToast("网络不可用,请检查网络");
                } else {
                    // Slot 0 is set only after the check passes, while slots 1 and 2 are set
                    // before it. In every case no picker opens without network.
                    mRecodeSelect = 0;
                    // selectItemList.length is passed as the item count, so both entries are
                    // shown, with no drag and no right mark.
                    showSimpleBottomSheetList(true, true, false, getResources().getString(R.string.app_please_up_method), selectItemList.length, false, false);
                }
                break;
            case R.id.ll_select_jobCertification:
                mRecodeSelect = 1;
                if (!HttpTools.netWorkCheck(mContext)) {
                    ToastUtils.showToast("网络不可用,请检查网络");
                } else {
                    showSimpleBottomSheetList(true, true, false, getResources().getString(R.string.app_please_up_method), selectItemList.length, false, false);
                }
                break;
            case R.id.ll_select_jobContract:
                mRecodeSelect = 2;
                if (!HttpTools.netWorkCheck(mContext)) {
                    ToastUtils.showToast("网络不可用,请检查网络");
                } else {
                    showSimpleBottomSheetList(true, true, false, getResources().getString(R.string.app_please_up_method), selectItemList.length, false, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查需要上传的证件照片是否上传完毕
     */
    private boolean checkNeedBook() {
        // Checks key presence only; stored values are never empty, because the observer rejects an
        // empty "qn".
        return mDownLoadQnPaths.containsKey(("professionalUrl")) &&
                mDownLoadQnPaths.containsKey(("certificateUrl")) &&
                mDownLoadQnPaths.containsKey(("appointmentUrl"));
    }

    /**
     * item_count is how many entries of selectItemList are added, so it must not exceed its length of
     * 2. allow_drag feeds setAllowDrag and need_right_mark feeds setNeedRightMark.
     */
    private void showSimpleBottomSheetList(boolean center, boolean add_cancel_btn, boolean use_native,
                                           CharSequence title, final int item_count, boolean allow_drag, boolean need_right_mark) {
        // A new sheet is built on each call.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.setGravityCenter(center)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle(title)
                .setAddCancelBtn(add_cancel_btn)
                .setAllowDrag(allow_drag)
                .setNeedRightMark(need_right_mark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The sheet is dismissed before any permission request or picker launch.
                        dialog.dismiss();
                        if (position == 0) {
                            //调用相机拍照，先校验权限
                            // Taking a photo needs both CAMERA and WRITE_EXTERNAL_STORAGE. If
                            // either is missing, both are requested and no camera opens on
                            // this tap.
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), mPermission_storage, 1);
                            } else {
                                //camera 拍照
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //验证权限
                                    ActivityCompat.requestPermissions(getActivity(), mPermission_storage, 1);
                                } else {
                                    // The intent is only checked for a handling activity; if none
                                    // resolves, nothing happens on this tap.
                                    Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (mCameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                        //Android Q 及以上通过 uri 保存拍照结果，单独处理
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            // On Q and later the output Uri comes from photoUtils,
                                            // and no file path is kept.
                                            mImageUri = photoUtils.buildUri(getActivity());
                                        } else {
                                            // Below Q a file is created first, and its path is
                                            // kept for onActivityResult.
                                            File mPhotoFile = photoUtils.createImageFile(mContext);
                                            if (mPhotoFile != null) {
                                                mCamerFilePath = mPhotoFile.getAbsolutePath();
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    mImageUri = FileProvider.getUriForFile(
                                                            getActivity(),
                                                            mContext.getPackageName() + ".FileProvider",
                                                            mPhotoFile
                                                    );
                                                } else {
                                                    mImageUri = Uri.fromFile(mPhotoFile);
                                                }
                                            }
                                        }
                                        // No capture starts when no Uri could be made.
                                        if (mImageUri != null) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                // The fragment is passed so that its
                                                // onActivityResult can receive the request codes it
                                                // checks.
                                                photoUtils.takePictureWithQ(DoctorVCertificationFragment.this, mImageUri);
                                            } else {
                                                photoUtils.takePicture(DoctorVCertificationFragment.this, mImageUri);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (position == 1) {
                            // Check Permission
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The album needs only WRITE_EXTERNAL_STORAGE at runtime. Below M,
                                // permissions are granted at install, so the picker opens
                                // directly.
                                if (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    //验证权限
                                    ActivityCompat.requestPermissions(getActivity(), mPermission_storage, 1);
                                } else {
                                    //相册选择
                                    photoUtils.selectPicture(DoctorVCertificationFragment.this);
                                }
                            } else {
                                photoUtils.selectPicture(DoctorVCertificationFragment.this);
                            }
                        }
                    }
                });
        // Adds the first item_count labels.
        for (int i = 0; i < item_count; i++) {
            builder.addItem(selectItemList[i]);
        }
        builder.build().show();
    }

    /**
     * 格式化职业证书json 并写入
     */
    private void saveJobCertificates() {
        // Called only after checkNeedBook has passed, so all three setters receive non-null
        // values.
        CareerCertificateBean mCareerCertificateBean = new CareerCertificateBean();
        mCareerCertificateBean.setProfessionalUrl(mDownLoadQnPaths.get("professionalUrl"));
        mCareerCertificateBean.setCertificateUrl(mDownLoadQnPaths.get("certificateUrl"));
        mCareerCertificateBean.setAppointmentUrl(mDownLoadQnPaths.get("appointmentUrl"));
        // Stored as one JSON string under "usercer", replacing any earlier one.
        SPManager.sPutString("usercer", JsonUtils.serialize(mCareerCertificateBean));
    }

    /**
     * 关闭超时的进度框，提示压缩失败
     */
    private Handler mHandler = new Handler() {
        // Runs on the looper of the thread that constructed the fragment, since Handler() takes
        // the current thread's looper.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The timeout closes the dialog even if an upload is still running; a later result
                // still updates its slot.
                case FLAG_OPERATE_FREE_STATUS:
                    stopProgressDialog();
                    break;
                // Shows a toast only; the dialog stays open until the timeout.
                case FLAG_COMPASS_ERROR_STATUS:
                    ToastUtils.showToast("图片上传失败,请重尝试");
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving mImageUri and mCamerFilePath as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            // 2、3 交给拍照结果处理，4 为相册选择
            if (requestCode == PhotoUtils.REQUEST_TAKE_PICTURE || requestCode == PhotoUtils.REQUEST_TAKE_PICTURE_Q) {
                // Follows the branch that built the output: Q and later pass the Uri, and older
                // versions pass the saved file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    photoUtils.onActivityResult(getActivity(), requestCode, resultCode, data, mImageUri);
                } else {
                    photoUtils.onActivityResult(getActivity(), requestCode, resultCode, data, mCamerFilePath);
                }
            } else if (requestCode == PhotoUtils.REQUEST_SELECT_PICTURE) {
                // Album results pass the fragment rather than the activity.
                photoUtils.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }


}
