package com.valdadex.shopassandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a picture with the camera app or picks one from the album, and hands it to the listener:
 * type 3 for a camera shot, 4 for an album pick. The camera writes into a file of the app's
 * pictures dir, shared through the FileProvider "<package>.FileProvider".
 */
public class PhotoUtils {
    /** Camera up to Android 9 (the result is read by file path). */
    public static final int REQUEST_TAKE_PICTURE = 2;
    /** Camera from Android 10 (the result is read by its Uri). */
    public static final int REQUEST_TAKE_PICTURE_Q = 3;
    public static final int REQUEST_SELECT_PICTURE = 4;
    public static final int TYPE_CAMERA = 3;
    public static final int TYPE_ALBUM = 4;

    private final OnPhotoResultListener mListener;

    /**
     * @param requestCode the caller's code for its photo requests; the requests themselves use the
     *                    fixed codes above, which the callers' onActivityResult checks
     */
    public PhotoUtils(OnPhotoResultListener listener, int requestCode) {
        this.mListener = listener;
    }

    /**
     * Android 10's capture target: a new file of the app's pictures dir, as a content Uri of the
     * FileProvider (the camera app writes it with the granted permission). Null when no file
     * could be made.
     */
    public Uri buildUri(Activity activity) {
        File file = createImageFile(activity);
        return file == null ? null : FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
    }

    /** A new empty JPEG file in the app's external pictures dir, or null when it can't be made. */
    public File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            Logger.e("PhotoUtils createImageFile: " + e);
            return null;
        }
    }

    public void takePicture(Fragment fragment, Uri outputUri) {
        fragment.startActivityForResult(cameraIntent(outputUri), REQUEST_TAKE_PICTURE);
    }

    public void takePictureWithQ(Fragment fragment, Uri outputUri) {
        fragment.startActivityForResult(cameraIntent(outputUri), REQUEST_TAKE_PICTURE_Q);
    }

    private Intent cameraIntent(Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public void selectPicture(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    /** A camera result from Android 10: the picture is at the Uri given to the camera. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Uri imageUri) {
        if (requestCode != REQUEST_TAKE_PICTURE && requestCode != REQUEST_TAKE_PICTURE_Q) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && imageUri != null) {
            mListener.onPhotoResult(imageUri, TYPE_CAMERA);
        } else {
            mListener.onPhotoCancel();
        }
    }

    /** A camera result up to Android 9: the picture is the file at path. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String path) {
        onActivityResult(activity, requestCode, resultCode, data, path == null ? null : Uri.fromFile(new File(path)));
    }

    /** An album result: the picked picture's Uri. */
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_PICTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mListener.onPhotoResult(data.getData(), TYPE_ALBUM);
        } else {
            mListener.onPhotoCancel();
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri, int type);

        void onPhotoCancel();
    }
}
