/*
 * Singleton that posts and clears one incoming-call notification for the ring feature. setContext
 * must be called first, because the manager, builders and pending intents all read the stored
 * context. showIncomingCall and showRingNotification work the same way: on API 26 and up they
 * ensure the "channel_1" channel exists and use the platform builder, and below that they use
 * NotificationCompat. Both post under id 1, so each call replaces the notification currently
 * shown. cancelNotification removes it.
 */
package com.fenlano.bumblebee.ring.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.ring.ui.PhoneCallActivity;
import com.fenlano.bumblebee.video.R;

/**
 * @brief 通知栏
 */

public class NotificationHelper {

    /**
     * Set only by showIncomingCall; createCallPendingIntent and showRingNotification read
     * phoneNumber, so before the first incoming call it is null.
     */
    private String callerName;
    private String phoneNumber;

    /**
     * Must be non-null before any show or cancel call; getNotificationManager, both builders and
     * both pending-intent factories dereference it.
     */
    private Context context;
    /**
     * Filled lazily by getNotificationManager and kept for the life of the singleton.
     */
    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Holder idiom: INSTANCE is built once, on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe without locking.
     */
    private final static class SingletonHolder {
        private final static NotificationHelper INSTANCE;

        static {
            MethodBeat.i(284);
            INSTANCE = new NotificationHelper();
            MethodBeat.o(284);
        }
    }

    public static NotificationHelper getInstance() {
        MethodBeat.i(285);
        NotificationHelper instance = SingletonHolder.INSTANCE;
        MethodBeat.o(285);
        return instance;
    }

    private NotificationHelper() { }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller name and number first, because createCallPendingIntent reads phoneNumber
     * from the field rather than from the argument. The caller name becomes the title and the
     * number becomes the body text.
     */
    public void showIncomingCall(String callerName, String phoneNumber) {
        MethodBeat.i(286);
        this.callerName = callerName;
        this.phoneNumber = phoneNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createIncomingCallChannel();
            // Runs after createIncomingCallChannel so that "channel_1" exists when the
            // notification is posted under that id.
            notification = buildOreoNotification(callerName, phoneNumber, createCallPendingIntent()).build();
            getNotificationManager().notify(1, notification);
        } else {
            notification = buildNotification(callerName, phoneNumber, createCallPendingIntent()).build();
            getNotificationManager().notify(1, notification);
        }
        MethodBeat.o(286);
    }

    /**
     * Lazily fetches and caches the system service; the first call needs context set.
     */
    private NotificationManager getNotificationManager() {
        MethodBeat.i(287);
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        }
        MethodBeat.o(287);
        return notificationManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createIncomingCallChannel() {
        MethodBeat.i(288);
        // Called before every post. Once a channel with this id exists, the system keeps its
        // importance and sound, so changing these arguments does not alter a channel that is
        // already installed.
        NotificationChannel channel = new NotificationChannel("channel_1",
                "Incoming Calls",
                NotificationManager.IMPORTANCE_HIGH);
        Uri systemDefaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // A null sound makes the channel silent; the audio attributes only matter if a sound is
        // set.
        channel.setSound(null, new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        getNotificationManager().createNotificationChannel(channel);
        MethodBeat.o(288);
    }

    public NotificationCompat.Builder buildNotification(String title, String text, PendingIntent intent) {
        MethodBeat.i(289);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(text);
        // The application context is used so the builder holds no activity. Passing true to
        // setFullScreenIntent marks the intent as high priority, and setAutoCancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext())
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.app_launcher_icon)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(intent)
                .setFullScreenIntent(intent, true);
        MethodBeat.o(289);
        return builder;
    }

    /**
     * The channel id must match the one created in createIncomingCallChannel, or the post has no
     * channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildOreoNotification(String title, String text, PendingIntent intent) {
        // Same settings as the compat builder, plus setNumber(1) for the badge count.
        MethodBeat.i(290);
        Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), "channel_1")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.app_launcher_icon)
                .setNumber(1)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(intent)
                .setFullScreenIntent(intent, true);
        MethodBeat.o(290);
        return builder;
    }

    private PendingIntent createCallPendingIntent() {
        MethodBeat.i(291);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is launched from a notification,
        // outside any task. The explicit class sends it to PhoneCallActivity with the stored
        // number as EXTRA_PHONE_NUMBER.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION).setClass(context, PhoneCallActivity.class);
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
        // Request code 1 with FLAG_IMMUTABLE, so the receiving app cannot change the intent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        MethodBeat.o(291);
        return pendingIntent;
    }

    /**
     * Implicit ACTION_CALL_BUTTON intent with no data, used by showRingNotification as its content
     * and full-screen action.
     */
    private PendingIntent createCallButtonIntent() {
        MethodBeat.i(292);
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL_BUTTON);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        MethodBeat.o(292);
        return pendingIntent;
    }


    /**
     * Uses a fixed title, the last stored phoneNumber and the call-button intent. Because it posts
     * under id 1, it replaces any incoming-call notification.
     */
    public void showRingNotification() {
        MethodBeat.i(293);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createIncomingCallChannel();
            notification = buildOreoNotification("酷铃声", phoneNumber, createCallButtonIntent()).build();
            getNotificationManager().notify(1, notification);
        } else {
            notification = buildNotification("酷铃声", phoneNumber, createCallButtonIntent()).build();
            getNotificationManager().notify(1, notification);
        }
        MethodBeat.o(293);
    }

    public void cancelNotification() {
        MethodBeat.i(294);
        // cancelAll also removes every other notification this app has posted, not only id 1.
        getNotificationManager().cancel(1);
        getNotificationManager().cancelAll();
        MethodBeat.o(294);
    }
}
