package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.util.FileUtils;
import com.huawei.neteco.appclient.cloudsaas.util.ImageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks the user's avatar. It has no screen of its own: it opens the gallery at once, and the
 * picture chosen there is scaled down and saved as a JPEG to the avatar file that MeFragment
 * shows (PathConfig.externalStorageDir / AppState.getAvatarFileName()). Backing out of the
 * gallery keeps the old avatar.
 */
public class ChoosePictureActivity extends Activity {
    private static final String TAG = "ChoosePictureActivity";

    private static final int REQUEST_GALLERY = 3001;

    /**
     * The avatar is shown as a small circle, so the saved picture is sampled down toward this
     * size in pixels.
     */
    private static final int AVATAR_SIZE = 400;

    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.setCurrentActivity(this);
        // A recreated activity is already waiting for the gallery's answer.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            saveAvatar(data.getData());
        }
        finish();
    }

    private void saveAvatar(Uri uri) {
        if (!FileUtils.isExternalStorageMounted()) {
            MessageUtils.showToast(getString(R.string.me_picture_no_SD));
            return;
        }
        String fileName = AppState.getAvatarFileName();
        Bitmap bitmap = decodeSampled(uri);
        if (StringUtils.isNullOrEmpty(fileName) || bitmap == null) {
            MessageUtils.showToast(getString(R.string.me_picture_save_fail));
            return;
        }
        File avatarFile = new File(PathConfig.externalStorageDir, fileName);
        File dir = avatarFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            MessageUtils.showToast(getString(R.string.me_picture_save_fail));
            return;
        }
        try (OutputStream out = new FileOutputStream(avatarFile, false)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                MessageUtils.showToast(getString(R.string.me_picture_save));
            } else {
                MessageUtils.showToast(getString(R.string.me_picture_save_fail));
            }
        } catch (IOException e) {
            LogManager.error(TAG, "save avatar failed: " + e.getMessage());
            MessageUtils.showToast(getString(R.string.me_picture_save_fail));
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Reads the size first, then decodes with a sample size that brings the picture near
     * AVATAR_SIZE. Returns null when the picture cannot be read.
     */
    private Bitmap decodeSampled(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            LogManager.error(TAG, "read picture failed: " + e.getMessage());
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = Math.max(1, ImageUtil.calculateInSampleSize(options, AVATAR_SIZE, AVATAR_SIZE));
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            LogManager.error(TAG, "read picture failed: " + e.getMessage());
            return null;
        }
    }
}
