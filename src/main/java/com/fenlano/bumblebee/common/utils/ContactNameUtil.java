package com.fenlano.bumblebee.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera or the album to pick a photo.
 */
public class ContactNameUtil {

    /**
     * Starts the camera for a result and returns the file the photo is to be kept in.
     */
    public static File takePhoto(Activity activity, int requestCode) {
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
        return file;
    }

    /**
     * Starts the album's image picker for a result.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
