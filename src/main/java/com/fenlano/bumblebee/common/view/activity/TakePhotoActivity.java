/*
 * Handles the answers of two launches started elsewhere: request 10001 for the camera and 10002
 * for the album. A camera answer is written into photoFile as JPEG. Either way onPhotoSelected
 * receives the Uri.
 */
package com.fenlano.bumblebee.common.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A screen that takes a photo with the camera (request 10001) or picks one from the album
 * (request 10002) and hands it to {@link #onPhotoSelected}.
 */
public abstract class TakePhotoActivity extends BaseActivity {

    /**
     * The file a camera photo is kept in.
     */
    protected File photoFile;

    /**
     * A photo was taken or picked.
     */
    protected void onPhotoSelected(Uri fileUri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without an Intent is ignored for both requests.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The camera path needs photoFile set beforehand and a Bitmap in the "data" extra. The
        // picture is written as JPEG at quality 90, replacing the file's contents.
        if (requestCode == 10001 && photoFile != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            try (FileOutputStream out = new FileOutputStream(photoFile)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                onPhotoSelected(Uri.fromFile(photoFile));
            } catch (IOException e) {
                // On a write error the stack trace is printed and onPhotoSelected is not called.
                e.printStackTrace();
            }
        } else if (requestCode == 10002 && data.getData() != null) {
            // The album's Uri is passed on as given, without copying it into photoFile.
            onPhotoSelected(data.getData());
        }
    }
}
