/*
 * Runs the ID-card step of a doctor verification flow: the user supplies the front and back of an
 * ID card by camera or album, each image is compressed with Luban and uploaded through
 * FileManager, and the upload's LiveData result returns a remote key. The front key is sent to the
 * presenter for OCR, and a complete OCR result unlocks the Next button. Next starts face
 * verification with the face token fetched in lazyFetchData. The face image is then saved,
 * uploaded and stored in SPManager together with the card data before the signature screen opens.
 * The shared field mRecodeSelect tells the single upload observer which slot each result belongs
 * to.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.Manifest.permission;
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.FaceResultBean;
import com.valdadex.shopassandroid.model.FaceTokenBean;
import com.valdadex.shopassandroid.model.IdBean;
import com.valdadex.shopassandroid.model.IdCardUlrsBean;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.activity.audit.SignatureInputActivity;
import com.valdadex.shopassandroid.ui.dialog.IdDemoDialogUtil;
import com.valdadex.shopassandroid.ui.fragment.contract.DoctorVerifyIdContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.DoctorVerityIdPresenter;
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.valdadex.shopassandroid.util.FileManager;
import com.valdadex.shopassandroid.util.FileUtil;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.PhotoUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundview.RoundTextView;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.interfaces.AuthenticationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DoctorIdInfoFragment extends BaseFragment implements DoctorVerifyIdContract.View {

    /**
     * Request code used when opening the signature screen; onActivityResult below only handles
     * PhotoUtils codes, so this one falls through the switch.
     */
    private static int ACTION_GO_SIGN_FLAG = 9;

    /**
     * Posted with a mFreeTime delay after every upload starts, so the progress dialog closes even
     * if no upload result ever comes back.
     */
    private static final int FLAG_OPERATE_FREE_STATUS = 1;/*释放占用*/
    /**
     * Posted from Luban's onError to show the upload-failed toast.
     */
    private static final int FLAG_COMPASS_ERROR_STATUS = 3;/*图片上传失败*/

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    @BindView(R.id.c_auth_process)
    CheckProcessView mProcessView;

    @BindView(R.id.ll_dc_id_front)
    LinearLayout ll_dc_id_front;

    @BindView(R.id.ll_dc_id_contrary)
    LinearLayout ll_dc_id_contrary;

    @BindView(R.id.iv_dc_id_front)
    ImageView iv_dc_id_front;

    /**
     * Placeholder shown until a front image is uploaded; the observer hides it and shows
     * iv_dc_id_front, and a failed OCR swaps them back.
     */
    @BindView(R.id.iv_dc_id_front_substitute)
    ImageView iv_dc_id_front_substitute;

    @BindView(R.id.iv_dc_id_contrary)
    ImageView iv_dc_id_contrary;

    @BindView(R.id.iv_dc_id_contrary_substitute)
    ImageView iv_dc_id_contrary_substitute;

    @BindView(R.id.tv_masterNext)
    RoundTextView tv_masterNext;

    @BindView(R.id.tv_dc_match_sex)
    TextView tv_dc_match_sex;

    @BindView(R.id.tv_dc_match_idCode)
    TextView tv_dc_match_idCode;

    @BindView(R.id.et_client_age)
    TextView et_client_age;

    private IdDemoDialogUtil idDemoDialogUtil;

    private Context mContext;

    /**
     * Passed to the process view in initData to mark this page's step.
     */
    private int mp_level = 3;/*进度状态*/
    /**
     * Slot for the next upload result: 0 front, 1 back (set on tap), 3 face (set after face
     * verification). The observer reads it only when the result arrives, so changing it between
     * upload and result sends the key to the other slot.
     */
    private int mRecodeSelect = 0;
    private PhotoUtils photoUtils;
    private Uri mImageUri;
    /**
     * This page's index in the container; defaults to 2 unless a "type" argument is present, and
     * the back button moves to mCurrentLayer - 1.
     */
    private int mCurrentLayer = 2;
    /**
     * Becomes true only after OCR returns a name, id number and gender; Next needs it together
     * with both card keys.
     */
    private boolean isOcrResult = false;

    /**
     * Absolute path of the camera output file before Android Q; on Q and later mImageUri is used
     * instead.
     */
    private String mCamerFilePath;
    private FileManager fileManager;

    private IdBean mIdBean;

    private ArrayList<ImageView> mSelectImgs = new ArrayList<>();

    /**
     * Uploaded keys under "cardPositiveUrl" and "cardReverseUrl"; a size of 2 means both sides are
     * uploaded. The face key is not stored here but goes straight to SPManager.
     */
    private Map<String, String> mDownLoadQnPaths = new HashMap<>();

    /**
     * Sheet labels, where the index is the position handled in the sheet click: 0 opens the
     * camera, 1 opens the album.
     */
    private String[] selectItemList = {"拍照", "相册选择"};

    /**
     * Both permissions are requested together whenever either check fails.
     */
    private String[] mPermission_storage = {permission.WRITE_EXTERNAL_STORAGE,
            permission.CAMERA};

    private String TAG = "DoctorIdInfoFragment";

    private DoctorVerityIdPresenter mPresenter;

    /**
     * Milliseconds before FLAG_OPERATE_FREE_STATUS closes the dialog.
     */
    private long mFreeTime = 5000;

    /**
     * Luban ignoreBy threshold in KB: files of 100 KB or less are uploaded without compression.
     */
    private int compassSize = 100;

    /**
     * User token read once in initView and sent with each presenter request.
     */
    private String mRequestToken;
    /**
     * Set by resultOcrFaceSuc; while empty, ocrFaceStep returns without doing anything.
     */
    private String mFaceToken;
    private String mSaveFaceFilePath = "";
    /**
     * Non-null after a successful face verification, which lets a later Next tap skip verifying
     * again.
     */
    private FaceResultBean mFaceResultBean;

    public static Fragment newInstance() {
        DoctorIdInfoFragment fragment = new DoctorIdInfoFragment();
        // 设置参数
        Bundle args = new Bundle();
        args.putInt("type", 2);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_id_info;
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCurrentLayer = arguments.getInt("type");
        }

        mPresenter = new DoctorVerityIdPresenter(this);
        initTabView();
        mSelectImgs.add(iv_dc_id_front);
        mSelectImgs.add(iv_dc_id_contrary);
        mRequestToken = UserUtil.getInstance().getToken();

        fileManager = new FileManager(mContext);
        // The observer is bound to the fragment's lifecycle. A null map counts as a failed upload
        // and only closes the dialog, and a non-empty "qn" entry marks a successful upload.
        fileManager.getResult().observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> stringStringMap) {
                if (stringStringMap == null) {
                    DoctorIdInfoFragment.this.stopProgressDialog();
                    return;
                }
                if (!TextUtils.isEmpty(stringStringMap.get("qn"))) {
                    String path = stringStringMap.get("path");
                    //显示图片(注意如果是本地地址)
                    final Matrix matrix = new Matrix();
                    // Rotates 90 degrees about (0.5, 0.5); it is applied only to portrait bitmaps
                    // (width < height).
                    matrix.setRotate(90, 0.5f, 0.5f);
                    DoctorIdInfoFragment.this.stopProgressDialog();

                    // Face upload: store its key, persist all collected data and open the
                    // signature screen, returning before any card-slot handling.
                    if (mRecodeSelect == 3) {/*选择了面部图片*/
                        SPManager.sPutString("user_face_qn_url", stringStringMap.get("qn"));
                        saveFaceInfo();
                        startActivityForResult(SignatureInputActivity.class, ACTION_GO_SIGN_FLAG);
                        return;
                    }

                    if (mRecodeSelect == 0) {
                        iv_dc_id_front_substitute.setVisibility(View.GONE);
                        iv_dc_id_front.setVisibility(View.VISIBLE);
                        // If the local file is gone, the views are still switched and the key
                        // still stored, but no bitmap is set.
                        if (path != null && !path.equals("") && new File(path).exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if (bitmap.getWidth() < bitmap.getHeight()) {
                                iv_dc_id_front.setImageMatrix(matrix);
                            }
                            iv_dc_id_front.setImageBitmap(bitmap);
                        }
                        // Remove then put has the same effect as a plain put: the newest key
                        // replaces any older one for that side.
                        if (mDownLoadQnPaths.containsKey("cardPositiveUrl")) {
                            mDownLoadQnPaths.remove("cardPositiveUrl");
                            mDownLoadQnPaths.put("cardPositiveUrl", stringStringMap.get("qn"));
                        } else {
                            mDownLoadQnPaths.put("cardPositiveUrl", stringStringMap.get("qn"));
                        }
                        // Only the front key starts OCR; the back side just stores its key.
                        checkIdCompleteId();
                    } else if (mRecodeSelect == 1) {
                        iv_dc_id_contrary_substitute.setVisibility(View.GONE);
                        iv_dc_id_contrary.setVisibility(View.VISIBLE);
                        if (path != null && !path.equals("") && new File(path).exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if (bitmap.getWidth() < bitmap.getHeight()) {
                                iv_dc_id_contrary.setImageMatrix(matrix);
                            }
                            iv_dc_id_contrary.setImageBitmap(bitmap);
                        }
                        if (mDownLoadQnPaths.containsKey("cardReverseUrl")) {
                            mDownLoadQnPaths.remove("cardReverseUrl");
                            mDownLoadQnPaths.put("cardReverseUrl", stringStringMap.get("qn"));
                        } else {
                            mDownLoadQnPaths.put("cardReverseUrl", stringStringMap.get("qn"));
                        }
                    }
                } else {
                    // A result without a "qn" key is treated as a failed upload.
                    ToastUtils.showToast("上传图片失败,请重新上传");
                }
            }
        });

        // Turns the picked image into a File. Album picks resolve through FileUtil. Camera shots
        // use the uri path, and on Q and later fall back to fileManager.getRealPathFromUri when
        // that path does not exist.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri, int type) {
                File file = null;
                if (type == PhotoUtils.TYPE_ALBUM) {
                    String filePathByUri = FileUtil.getFilePathByUri(mContext, uri);
                    file = new File(filePathByUri);
                } else if (type == PhotoUtils.TYPE_CAMERA) {
                    if (!TextUtils.isEmpty(uri.toString())) {
                        file = new File(uri.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !file.exists()) {
                            file = new File(fileManager.getRealPathFromUri(uri));
                        }
                    }
                }

                // No resolved file means no upload and no dialog.
                if (file == null) {
                    return;
                }

                if (!file.exists()) {
                    return;
                }

                //图片上传
                Luban.with(mContext)
                        .load(file)
                        .setTargetDir(file.getParent())
                        .ignoreBy(compassSize)
                        .putGear(3)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Uploads the compressed file with the container's mQnToken; the
                                // outcome arrives in the observer above.
                                fileManager.uploadFileByQiNiu(Uri.fromFile(file), DoctorCheckContainerActivity.mQnToken);
                            }


                            @Override
                            public void onError(Throwable e) {
                                // The dialog is closed later by the delayed free message, not
                                // here.
                                mHandler.sendEmptyMessage(FLAG_COMPASS_ERROR_STATUS);
                            }
                        }).launch();
                // The dialog and its 5 s release are scheduled while compression runs; the
                // observer closes the dialog earlier when a result arrives.
                startProgressDialog();
                mHandler.sendEmptyMessageDelayed(FLAG_OPERATE_FREE_STATUS, mFreeTime);
            }

            @Override
            public void onPhotoCancel() {

            }
        }, 6002);

        // The face SDK returns its result as a JSON string; a string shorter than 5 characters
        // counts as a failed verification.
        GarvoRixMax.setAuthentication(new AuthenticationListener() {
            @Override
            public void onSuccess(String result) {
                if (result.length() < 5) {
                    ToastUtils.showToast("人脸识别失败,请再次尝试");
                    return;
                }

                // Set before the upload starts so the observer routes the returned key to the face
                // branch.
                mRecodeSelect = 3;

                mFaceResultBean = JsonUtils.deserialize(result, FaceResultBean.class);
                // The result's image field is Base64 text, decoded into a bitmap and written under
                // the app's files directory, creating parent directories if needed.
                byte[] decode = Base64.decode(mFaceResultBean.getImage(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

                mSaveFaceFilePath = mContext.getFilesDir() + Constant.SP_ROOT_DIR_NAME + Constant.SP_FACE_NAME;

                File faceDir = new File(mSaveFaceFilePath).getParentFile();
                if (faceDir != null && !faceDir.exists()) {
                    faceDir.mkdirs();
                }

                FileUtil.saveBitmapToNative(bitmap, mSaveFaceFilePath);

                Uri uri = Uri.fromFile(new File(mSaveFaceFilePath));
                if (uri == null) {
                    return;
                }

                // Uploads the saved face file; the observer then stores the key, saves the data
                // and opens the signature screen.
                fileManager.uploadFileByQiNiu(uri, DoctorCheckContainerActivity.mQnToken);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast("认证失败,请再次尝试");
            }
        });

    }

    @Override
    protected void lazyFetchData() {
        // Fetches the face token up front; the answer arrives in resultOcrFaceSuc.
        mPresenter.fetchOcrFaceToken(mRequestToken);
    }

    /**
     * Starts OCR only when a front key exists and the front slot is the current one; the answer
     * arrives in resultOcrIdSuc.
     */
    private void checkIdCompleteId() {
        if (mDownLoadQnPaths.containsKey("cardPositiveUrl") && mRecodeSelect == 0) {
            mPresenter.fetchOcrIdData(mRequestToken, mDownLoadQnPaths.get("cardPositiveUrl"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the views exist, setting the process level and showing the ID example dialog,
        // whose two buttons both just dismiss it.
        initData();
    }

    private void initTabView() {
        topBar.setTitle("身份信息");
        topBar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the container to show the previous page; the cast requires the host to be
                // DoctorCheckContainerActivity.
                int previousLayer = mCurrentLayer - 1;
                DoctorCheckContainerActivity doctorCheckContainerActivity = (DoctorCheckContainerActivity) getActivity();
                doctorCheckContainerActivity.setFragment(previousLayer);
            }
        });
    }

    private void initData() {
        mProcessView.setProcessLevel(mp_level);
        // Skips the example dialog when the activity is already finishing.
        if (!getActivity().isFinishing()) {
            if (mContext != null) {
                idDemoDialogUtil = new IdDemoDialogUtil(mContext, false, false);
                idDemoDialogUtil.show(new IdDemoDialogUtil.Reject_callBack() {
                    @Override
                    public void cancel() {
                        idDemoDialogUtil.dismiss();
                    }

                    @Override
                    public void sure() {
                        idDemoDialogUtil.dismiss();
                    }
                });
            }
        }
    }

    @OnClick({R.id.tv_masterNext, R.id.ll_dc_id_front, R.id.ll_dc_id_contrary, R.id.et_client_age})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.ll_dc_id_front:
                // Tapping a slot sets mRecodeSelect before the sheet opens, so the later upload
                // fills that slot.
                mRecodeSelect = 0;
                showSimpleBottomSheetList(
                        true,
                        true,
                        false, getResources().getString(R.string.app_please_up_method), selectItemList.length, false, false);
                break;
            case R.id.ll_dc_id_contrary:
                mRecodeSelect = 1;
                showSimpleBottomSheetList(
                        true,
                        true,
                        false, getResources().getString(R.string.app_please_up_method), selectItemList.length, false, false);
                break;
            case R.id.tv_masterNext:
                // For example, a front image with OCR done but no back image gives size 1, so the
                // toast is shown and face verification does not start.
                if (mDownLoadQnPaths.size() < 2 || !isOcrResult) {
                    Toast.makeText(mContext, "请先认证身份", Toast.LENGTH_SHORT).show();
                    return;
                }
                ocrFaceStep();
                break;
        }
    }

    private void ocrFaceStep() {
        // Returns silently until both the face token and the OCR result are available.
        if (TextUtils.isEmpty(mFaceToken) || mIdBean == null) {
            return;
        }

        // The first tap runs face verification with the OCR name and id number, and its result
        // comes back to the listener set in initView. Later taps reuse the stored result.
        if (mFaceResultBean == null) {
            GarvoRixMax.initToken(mFaceToken, "S0018");
            // The value ends with the current time in milliseconds, so each attempt gets a
            // different one.
            GarvoRixMax.upOutside("android_" + "123456789" + System.currentTimeMillis());
            //获取授权,姓名,身份证号
            GarvoRixMax.startIdVerify(mIdBean.getName(), mIdBean.getId_no());
        } else {
            if (mFaceResultBean != null) {/*存在保存起来就可*/
                saveFaceInfo();
                startActivityForResult(SignatureInputActivity.class, ACTION_GO_SIGN_FLAG);
            }
        }
    }

    private void saveFaceInfo() {
        //保存身份信息
        IdCardUlrsBean urlBean = new IdCardUlrsBean();
        // Both card keys are present on every path here, since Next requires two keys before face
        // verification.
        String cardPositiveUrl = mDownLoadQnPaths.get("cardPositiveUrl");
        String cardReverseUrl = mDownLoadQnPaths.get("cardReverseUrl");
        urlBean.setCardPositiveUrl(cardPositiveUrl);
        urlBean.setCardReverseUrl(cardReverseUrl);

        // Stores the face result, OCR data, card keys and age in SPManager, which is where later
        // steps can read them; mIdBean must be non-null.
        SPManager.sPutString("user_face", JsonUtils.serialize(mFaceResultBean));
        SPManager.sPutString("usercard_data", JsonUtils.serialize(mIdBean));
        //保持图片地址信息
        SPManager.sPutString("userid_url", JsonUtils.serialize(urlBean));
        if (!mIdBean.getAge().equals("")) {
            SPManager.sPutString("userage", mIdBean.getAge());
        } else {
            // An empty OCR age is stored as "0".
            SPManager.sPutString("userage", "0");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled capture or pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PhotoUtils.REQUEST_TAKE_PICTURE:
                case PhotoUtils.REQUEST_TAKE_PICTURE_Q:
                    // Q and later pass mImageUri, older versions pass mCamerFilePath, matching
                    // what the sheet stored before it launched the camera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        photoUtils.onActivityResult(getActivity(), requestCode, resultCode, data, mImageUri);
                    } else {
                        photoUtils.onActivityResult(getActivity(), requestCode, resultCode, data, mCamerFilePath);
                    }

                    break;
                case PhotoUtils.REQUEST_SELECT_PICTURE:
                    // Album results go through the fragment overload, unlike camera results, which
                    // pass the activity.
                    photoUtils.onActivityResult(this, requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * 显示自定义bottomsheet
     */
    private void showSimpleBottomSheetList(boolean gravityCenter, boolean addCancelBtn, boolean allowDrag, CharSequence title, int items, boolean needRightMark, boolean cancelable) {
        // The items argument must not exceed selectItemList.length, since it indexes that array.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.
                setGravityCenter(gravityCenter).
                setSkinManager(QMUISkinManager.defaultInstance(mContext)).
                setTitle(title).
                setAddCancelBtn(addCancelBtn).
                setAllowDrag(allowDrag).
                setNeedRightMark(needRightMark).
                setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (position == 0) {
                            // A missing camera or storage permission (asked at run time from
                            // Android 6.0, granted at install before) requests both and returns,
                            // so the user has to pick the option again after granting.
                            if (ContextCompat.checkSelfPermission(getActivity(), permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), mPermission_storage, 1);
                                return;
                            }
                            if (ContextCompat.checkSelfPermission(getActivity(), permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), mPermission_storage, 1);
                                return;
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera intent is fired only if some app can handle it; otherwise
                            // the tap does nothing.
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    mImageUri = photoUtils.buildUri(getActivity());
                                } else {
                                    File file = photoUtils.createImageFile(mContext);
                                    if (file != null) {
                                        mCamerFilePath = file.getAbsolutePath();
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            mImageUri = FileProvider.getUriForFile(getActivity(), mContext.getPackageName() + ".FileProvider", file);
                                        } else {
                                            mImageUri = Uri.fromFile(file);
                                        }
                                    }
                                }
                                // If creating the capture file failed, mImageUri stays as before
                                // (possibly null) and the camera is not launched on that path.
                                if (mImageUri != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        photoUtils.takePictureWithQ(DoctorIdInfoFragment.this, mImageUri);
                                    } else {
                                        photoUtils.takePicture(DoctorIdInfoFragment.this, mImageUri);
                                    }
                                }
                            }
                        } else if (position == 1) {
                            //动态权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //检查是否有获取写SD卡内容的权限
                                int permission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    //申请需要权限
                                    ActivityCompat.requestPermissions(getActivity(), mPermission_storage, 1);
                                    return;
                                }
                            }
                            photoUtils.selectPicture(DoctorIdInfoFragment.this);
                        }
                    }
                });

        for (int i = 0; i < items; i++) {
            builder.addItem(selectItemList[i]);
        }

        builder.build().show();
    }

    @Override
    public void resultOcrIdSuc(IdBean idBean) {
        // A null result is ignored and leaves the current state unchanged.
        if (idBean == null) {
            return;
        }

        // If any of id number, name or gender is missing, the front key is dropped and the
        // placeholder restored, which keeps Next blocked until a new front image passes OCR.
        if (idBean.getId_no() == null || idBean.getName() == null || idBean.getGender() == null) {
            ToastUtils.showToast("识别失败,请再次尝试");
            if (mDownLoadQnPaths.containsKey("cardPositiveUrl")) {
                mDownLoadQnPaths.remove("cardPositiveUrl");
                iv_dc_id_front_substitute.setImageResource(R.mipmap.icon_add_certify);
                iv_dc_id_front_substitute.setVisibility(View.VISIBLE);
                iv_dc_id_front.setVisibility(View.GONE);
            }
        } else {
            Log.i(TAG, idBean.toString());
            // Stores the bean that ocrFaceStep and saveFaceInfo read, and fills the id number,
            // gender and age views.
            mIdBean = idBean;
            tv_dc_match_idCode.setText(idBean.getId_no());
            tv_dc_match_sex.setText(idBean.getGender());
            et_client_age.setText(idBean.getAge());
            isOcrResult = true;
        }
    }

    @Override
    public void resultOcrFaceSuc(FaceTokenBean result) {
        // The token is kept only when a result exists; otherwise mFaceToken stays empty and face
        // verification cannot start.
        if (result != null) {
            mFaceToken = result.getToken();
        }
    }

    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showErrorHint(msg);
    }

    /**
     * Receives the two delayed or posted flags from the upload path: one closes the progress
     * dialog, the other shows the upload-failed toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_OPERATE_FREE_STATUS:/*释放占用*/
                    DoctorIdInfoFragment.this.stopProgressDialog();
                    break;
                case FLAG_COMPASS_ERROR_STATUS:/*图片上传失败*/
                    ToastUtils.showToast("图片上传失败,请重尝试");
                    break;
            }
        }
    };

}
