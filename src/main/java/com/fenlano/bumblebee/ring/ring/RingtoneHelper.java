/*
 * Singleton that registers an audio file with MediaStore and makes it the default ringtone, and
 * that plays or stops the current default ringtone. init must run first: setRingtone and
 * playRingtone read the stored context, and stopRingtone uses the RingtoneManager that init
 * creates. setRingtone deletes any earlier row for the same file and inserts a new one. On Android
 * 10 and later it then copies the bytes in, and it points the system ringtone settings at the new
 * content URI.
 */
package com.fenlano.bumblebee.ring.ring;

import android.content.ContentValues;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.norvarel.platform.log.Log2;
import com.qtt.perfmonitor.trace.core.MethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RingtoneHelper {

  private Context context;
  private Ringtone ringtone;
  private RingtoneManager ringtoneManager;

  private RingtoneHelper() {
  }

  private static class SingletonHolder {
    private static final RingtoneHelper INSTANCE;

    static {
      MethodBeat.i(170);
      INSTANCE = new RingtoneHelper();
      MethodBeat.o(170);
    }
  }

  public static RingtoneHelper getInstance() {
    MethodBeat.i(171);
    RingtoneHelper ringtoneHelper = SingletonHolder.INSTANCE;
    MethodBeat.o(171);
    return ringtoneHelper;
  }

  /**
   * Keeps the caller's context for the content resolver and ringtone calls, while the
   * RingtoneManager is built on the application context.
   */
  public void init(Context context) {
    MethodBeat.i(172);
    this.context = context;
    ringtoneManager = new RingtoneManager(context.getApplicationContext());
    ringtoneManager.setStopPreviousRingtone(true);
    MethodBeat.o(172);
  }

  public void setRingtone(String ringPath) {
    MethodBeat.i(173);
    // ringPath must not be null, since the File constructor throws on null; a file that does not
    // exist gives length 0.
    File file = new File(ringPath);
    if (file == null) {
      Log2.log("file is null");
      MethodBeat.o(173);
      return;
    }
    Uri uri = Uri.parse(file.getAbsolutePath());
    ContentValues contentValues = new ContentValues();
    // The row is flagged as a ringtone only, and is always labelled audio/mp3 whatever the file
    // holds. From Android 10 on, MediaStore makes the file itself (under Ringtones/, typed by the
    // name's extension) and the audio is copied into it.
    boolean scoped = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    if (scoped) {
      contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
      contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
    } else {
      contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    }
    contentValues.put(MediaStore.MediaColumns.TITLE, file.getName());
    contentValues.put(MediaStore.MediaColumns.SIZE, file.length());
    if (!scoped) {
      contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
    }
    contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
    contentValues.put(MediaStore.Audio.Media.IS_ALARM, false);
    contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

    // On Android 10 and later the row goes into the shared external audio collection; earlier,
    // into the collection getContentUriForPath picks for the file's location.
    Uri newUri = scoped ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        : MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
    // The delete matches on the display name in the scoped case and on the absolute path
    // otherwise, so applying the same file again replaces its row instead of adding a duplicate.
    String column = scoped ? MediaStore.MediaColumns.DISPLAY_NAME : MediaStore.MediaColumns.DATA;
    try {
      context.getContentResolver().delete(newUri, column + "=?",
          new String[] {scoped ? file.getName() : file.getAbsolutePath()});
    } catch (RuntimeException e) {
      // No earlier row to remove.
    }
    // insert returns the new row's content URI, which the settings below store. With scoped
    // storage the row exists before its bytes do, so copyInto must follow.
    Uri newSound = context.getContentResolver().insert(newUri, contentValues);
    if (scoped && newSound != null) {
      copyInto(file, newSound);
    }
    try {
      // The same URI is also written under three further Settings.System keys. One try covers all
      // four writes, so the first failure, such as a SecurityException without permission to write
      // settings, is printed and the writes after it are skipped.
      RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
          newSound);
      Settings.System
          .putString(context.getContentResolver(), "ringtone2", newSound.toString());
      Settings.System
          .putString(context.getContentResolver(), "ringtone_sim2", newSound.toString());
      Settings.System
          .putString(context.getContentResolver(), "ringtone_2", newSound.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    MethodBeat.o(173);
  }

  /**
   * Copies the file's bytes into the MediaStore entry.
   */
  private void copyInto(File file, Uri entry) {
    // try-with-resources closes both streams; a failed open or write is printed, and the entry
    // keeps whatever bytes were already written.
    try (InputStream in = new FileInputStream(file);
         OutputStream out = context.getContentResolver().openOutputStream(entry)) {
      byte[] buffer = new byte[8192];
      // Copies in 8 KB chunks until read returns -1 at end of file; a 20,000-byte file gives
      // writes of 8192, 8192 and 3616 bytes.
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    } catch (IOException | RuntimeException e) {
      e.printStackTrace();
    }
  }

  public void stopRingtone() {
    MethodBeat.i(174);
    // Stops whatever ringtone the RingtoneManager last returned, then the one playRingtone
    // started; either may be absent.
    if (ringtoneManager != null) {
      ringtoneManager.setStopPreviousRingtone(true);
      ringtoneManager.stopPreviousRingtone();
    }
    if (ringtone != null) {
      ringtone.stop();
    }
    MethodBeat.o(174);
  }

  public void playRingtone() {
    MethodBeat.i(175);
    // The default ringtone URI resolves to whatever setRingtone last made the default, so that is
    // what plays.
    ringtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_RINGTONE_URI);
    // Looping means the ringtone keeps playing until stopRingtone() is called. No ringtone is
    // found when no default ringtone is set.
    if (ringtone != null) {
      ringtone.setLooping(true);
      ringtone.play();
    }
    MethodBeat.o(175);
  }
}
