package com.norvarel.open.biz.login.ui.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.util.CountdownUtil;

/**
 * Stand-in for the login UI's resend countdown on the get-captcha link: "Ns后重新获取" each
 * second, then the link text again and the listener is told.
 */
public class CaptchaCountdown {

    /**
     * Told when the countdown has run out.
     */
    public interface CountdownListener {

        void onSmsCaptchaCountdownFinish();
    }

    private final Activity activity;
    private final TextView textView;
    private final String key;
    private final CountdownListener listener;
    private CountDownTimer timer;

    public CaptchaCountdown(Activity activity, TextView textView, String key, CountdownListener listener) {
        this.activity = activity;
        this.textView = textView;
        this.key = key;
        this.listener = listener;
    }

    /**
     * Counts millis down; with save, the lock is kept under the key for other visits.
     */
    public void start(long millis, boolean save) {
        stop();
        if (save) {
            CountdownUtil.save(activity, key, millis);
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(activity.getString(R.string.captcha_resend_in, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                textView.setText(R.string.get_captcha);
                if (listener != null) {
                    listener.onSmsCaptchaCountdownFinish();
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
