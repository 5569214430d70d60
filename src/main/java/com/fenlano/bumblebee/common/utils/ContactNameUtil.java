/*
 * Looks up a caller's contact name and reports whether a ring video path is stored. It also starts
 * the camera or the image picker for a result, which comes back to the activity's onActivityResult
 * under the given request code.
 */
package com.fenlano.bumblebee.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Looks up callers in the phone's contacts and says whether the ring video may play.
 */
public class ContactNameUtil {

    /**
     * The contact's display name for the number, or null when the number is empty, unknown or the
     * contacts can't be read.
     */
    public static String getContactName(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return null;
        }
        // Uri.encode keeps characters such as '+' or '#' in the number from breaking the lookup
        // path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor on every path; a null cursor is allowed and is
        // simply not closed.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // When several contacts share the number, only the first matching row is used.
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No contacts permission or no contacts provider: the caller shows the number.
        }
        return null;
    }

    /**
     * True when a ring video has been set (its path is stored under key_mp4_path).
     */
    public static boolean isVideoAllowed(Context context) {
        // Only checks that a non-empty path is stored, not that the file exists.
        return !TextUtils.isEmpty(PreferenceHelper.getInstance().getStringOrNull("key_mp4_path"));
    }

    /**
     * Starts the camera for a result and returns the file the photo is to be kept in.
     */
    public static File takePhoto(Activity activity, int requestCode) {
        // new File only builds a path in the app cache directory; nothing is created on disk here.
        // The millisecond timestamp gives each call a different name.
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, nothing is started, but the path is still returned.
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
