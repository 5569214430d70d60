package com.norvarel.open.biz.login.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the login UI's SMS receiver: takes the first run of 4 to 6 digits of an incoming
 * SMS as the code.
 */
public class LoginSmsReceiver extends BroadcastReceiver {

    /**
     * Gets the code found in an SMS.
     */
    public interface Callback {

        void onCode(String code);
    }

    private static final Pattern CODE = Pattern.compile("\\d{4,6}");
    private final Callback callback;

    public LoginSmsReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getMessageBody());
        }
        Matcher matcher = CODE.matcher(body);
        if (matcher.find()) {
            callback.onCode(matcher.group());
        }
    }
}
