/*
 * Drives the phone-number login screen. The user types a number, requests an SMS code and
 * confirms, and the number and code are then posted as a CaptchaEvent on the default EventBus.
 * Requesting a code registers an SMS receiver that can fill the code field and calls
 * LoginManager.getSmsCaptcha. On success it starts a 60-second countdown stored through
 * CountdownUtil under "key_find_pwd_countdown_tel", so onResume can resume a countdown that is
 * still running. updateButtons recomputes phoneValid, which getCaptcha reads, and both it and
 * startCountdown act only while the base attached flag is set. The context is cast to
 * JFLoginActivity throughout, so the holder must be built with that activity.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ActivityUtils;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.framework.core.utils.PhoneUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.activity.GraphVerifyDialog;
import com.norvarel.open.biz.login.ui.activity.JFLoginActivity;
import com.norvarel.open.biz.login.ui.activity.NoCaptchaDialog;
import com.norvarel.open.biz.login.ui.event.CaptchaEvent;
import com.norvarel.open.biz.login.ui.report.LoginTracker;
import com.norvarel.open.biz.login.ui.util.CountdownUtil;
import com.norvarel.open.biz.login.ui.util.LoginConfig;
import com.norvarel.open.biz.login.ui.util.LoginStats;
import com.norvarel.open.biz.login.ui.util.LoginViewUtil;
import com.norvarel.open.biz.login.ui.receiver.LoginSmsReceiver;
import com.norvarel.open.biz.login.ui.widget.ClearEditText;
import com.norvarel.open.biz.login.ui.widget.CaptchaCountdown;
import com.norvarel.qukan.pop.PopupManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to its own CaptchaCountdown so that, when the countdown ends, the SMS receiver is
 * dropped and the button states are refreshed.
 */
public class PhoneLoginViewHolder extends V2BaseLoginViewHolder implements CaptchaCountdown.CountdownListener {
    @BindView(R.id.edt_login_phone)
    ClearEditText edtLoginPhone;
    @BindView(R.id.edt_login_captcha)
    ClearEditText edtLoginCaptcha;
    @BindView(R.id.tv_to_pwd_login)
    TextView tvToPwdLogin;
    @BindView(R.id.btn_other_login)
    Button btnOtherLogin;
    @BindView(R.id.tv_not_get_captcha)
    TextView tvNotGetCaptcha;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_login_title)
    TextView loginTitle;
    @BindView(R.id.tv_get_captcha)
    TextView tvGetCaptcha;
    @BindView(R.id.v_line1)
    View viewLine1;
    @BindView(R.id.v_line2)
    View viewLine2;
    /**
     * Created lazily by either onResume or startCountdown and shared between them, so both drive
     * the same countdown on tvGetCaptcha; it is stopped in onDestroy.
     */
    private CaptchaCountdown countdown;
    private NoCaptchaDialog noCaptchaDialog;
    private GraphVerifyDialog graphVerifyDialog;
    /**
     * Non-null only while registered; startRefreshing registers at most one at a time, and
     * unregisterSmsReceiver clears it again.
     */
    private LoginSmsReceiver smsReceiver;
    /**
     * Written only by updateButtons and read by getCaptcha, so the get-code link ignores taps
     * until the last text change left 11 characters in the phone field.
     */
    private boolean phoneValid = false;

    public PhoneLoginViewHolder(Context context, View view, LoginActionListener listener) {
        // Set before init so that every stats event from this holder and its base carries this
        // page name.
        pageName = "/login/phone";
        super.init(context, view, listener);
    }

    @Override
    public void onShow() {
        super.onShow();
        applyStyle();
        // The password-login link is revealed only when LoginConfig lists "account_login" among
        // the available types.
        if (LoginConfig.getInstance().getAvailableLoginTypes().contains("account_login")) {
            tvToPwdLogin.setVisibility(View.VISIBLE);
        }
        // When this preference is true, the alternative-login list is collapsed behind
        // btnOtherLogin; showOtherLogin reverses this on tap.
        if (PreferenceUtil.getBoolean(context, "is_hide_other", false)) {
            btnOtherLogin.setVisibility(View.VISIBLE);
            hideOtherWays();
        }
        LoginViewUtil.setProtocolText(tvProtocol, "tel_login");
        LoginViewUtil.setLengthLimit(edtLoginPhone, 16, 20);
        LoginViewUtil.setLengthLimit(edtLoginCaptcha, 16, 20);
        LoginViewUtil.setPhoneFormat(edtLoginPhone);
        // Both fields use the same numeric font asset, which is loaded again for each field on
        // every onShow.
        edtLoginPhone.setTypeface(Typeface.createFromAsset(App.get().getAssets(), "fonts/qtt_num_typeface.ttf"));
        edtLoginCaptcha.setTypeface(Typeface.createFromAsset(App.get().getAssets(), "fonts/qtt_num_typeface.ttf"));
    }

    private void applyStyle() {
        // A value of zero means LoginConfig set no override, so the layout's own background is
        // kept; the same holds for the confirm text below.
        if (buttonBackgroundRes != 0) {
            btnConfirm.setBackgroundResource(buttonBackgroundRes);
        }
        // The cursor override applies to both inputs, and any reflection failure is swallowed,
        // leaving the default cursor.
        if (cursorRes != 0) {
            // The cursor drawable is only reachable through the hidden TextView field
            try {
                @SuppressLint("PrivateApi") Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(edtLoginPhone, cursorRes);
                field.set(edtLoginCaptcha, cursorRes);
            } catch (Exception ignore) {
            }
        }
        if (hideTitle) {
            loginTitle.setVisibility(View.GONE);
        }
        if (confirmTextRes != 0) {
            btnConfirm.setText(confirmTextRes);
        }
    }

    /**
     * Both fields share this watcher, so every edit, including the text set by fillCaptcha,
     * re-evaluates the buttons.
     */
    @OnTextChanged(value = {R.id.edt_login_captcha, R.id.edt_login_phone}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        updateButtons();
    }

    @OnClick(R.id.btn_other_login)
    public void showOtherLogin() {
        btnOtherLogin.setVisibility(View.GONE);
        showOtherWays();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onResume() {
        super.onResume();
        // Defaults to 2. The phone field stays editable only above 1; at 1 or below it is disabled
        // and loses focus.
        int selectNum = (int) PreferenceUtil.getValue(context, "key_select_num", 2);
        LoginViewUtil.setPhoneEnabled(context, edtLoginPhone, selectNum > 1);
        if (selectNum <= 1) {
            edtLoginPhone.clearFocus();
        }
        // A single-element out-parameter that CountdownUtil fills with the time still left.
        long[] remain = new long[1];
        if (CountdownUtil.isCountingDown(context, "key_find_pwd_countdown_tel", remain)) {
            if (countdown == null) {
                JFLoginActivity activity = (JFLoginActivity) context;
                countdown = new CaptchaCountdown(activity, tvGetCaptcha, "key_find_pwd_countdown_tel", this);
            }
            // Resumes the stored countdown with the remaining time and false, whereas a fresh
            // request in startCountdown passes a full minute and true.
            countdown.start(remain[0], false);
        }
    }

    private void startCountdown() {
        // Does nothing when detached, for example when a captcha response arrives after onDestroy.
        if (attached) {
            if (countdown == null) {
                JFLoginActivity activity = (JFLoginActivity) context;
                countdown = new CaptchaCountdown(activity, tvGetCaptcha, "key_find_pwd_countdown_tel", this);
            }
            // 60 * 1000 = 60000 ms, during which getCaptcha refuses another request.
            countdown.start(60 * 1000, true);
        }
    }

    @Override
    public void onDestroy() {
        // super clears attached and unbinds the views first; the countdown is then stopped and any
        // SMS receiver unregistered.
        super.onDestroy();
        if (countdown != null) {
            countdown.stop();
        }
        unregisterSmsReceiver();
    }

    @OnClick(R.id.tv_not_get_captcha)
    public void showDialog() {
        LoginStats.trackEvent(pageName, "no_captcha_click");
        // Created once and reused on later taps.
        if (noCaptchaDialog == null) {
            noCaptchaDialog = new NoCaptchaDialog(context);
        }
        PopupManager.show((JFLoginActivity) context, noCaptchaDialog);
    }

    @OnClick(R.id.tv_to_pwd_login)
    public void toPwdLogin() {
        LoginStats.trackEvent(pageName, "to_account_login");
        if (listener != null) {
            // 1 asks the listener for the password-login screen.
            listener.onSwitchLogin(1);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void LoginByPhone() {
        LoginStats.trackEvent(pageName, "login_click");
        // Spaces are removed before validation, so "138 0013 8000" is checked as "13800138000".
        String phone = edtLoginPhone.getText().toString().replace(" ", "");
        // This check is separate from the 11-character test in updateButtons. The code itself is
        // not checked here; the confirm button only becomes enabled once it has at least 4
        // characters.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            LoginConfig.showToast(context, "您输入的手机号不正确");
        } else {
            // The number is saved under "key_telephone" before the event is posted.
            PreferenceUtil.put(context, "key_telephone", (Object) phone);
            String captcha = edtLoginCaptcha.getText().toString();
            CaptchaEvent captchaEvent = new CaptchaEvent();
            captchaEvent.code = captcha;
            captchaEvent.phone = phone;
            // The login itself happens in whatever subscribes to CaptchaEvent; this holder only
            // publishes it.
            EventBus.getDefault().post(captchaEvent);
        }
    }

    @OnClick(R.id.tv_get_captcha)
    public void getCaptcha() {
        LoginStats.trackEvent(pageName, "get_captcha_click");
        final String phone = edtLoginPhone.getText().toString().replace(" ", "");
        // Fast repeat taps and an invalid number are ignored silently, while a running countdown
        // gets a toast instead.
        if (!ClickUtil.isFastClick() && phoneValid) {
            long[] remain = new long[1];
            if (CountdownUtil.isCountingDown(context, "key_find_pwd_countdown_tel", remain)) {
                LoginConfig.showToast(context, "请稍后再试");
            } else {
                // The SMS receiver is registered before the request goes out, so a message that
                // arrives right after can still fill the field.
                edtLoginCaptcha.requestFocus();
                KeyboardUtils.showKeyboard(edtLoginCaptcha);
                startRefreshing();
                sendCaptcha(phone);
            }
        }
    }

    private void sendCaptcha(final String phone) {
        // The same 7 is passed to GraphVerifyDialog when a picture check is required.
        LoginManager.getInstance().getSmsCaptcha(context, phone, 7, "", 0, new LoginCallback<ApiResponse<SmsCaptchaModel>>() {
            @Override
            public void onSuccess(ApiResponse<SmsCaptchaModel> response) {
                SmsCaptchaModel data = response.data;
                LoginConfig.showToast(context, "验证码已发送");
                // Both calls are no-ops if the holder was destroyed while the request was pending.
                startCountdown();
                updateButtons();
            }

            @Override
            public void onFailure(Throwable e) {
                // After any failure no SMS is expected, so the receiver is dropped; the next
                // request registers a new one.
                unregisterSmsReceiver();
                JFLoginActivity activity = (JFLoginActivity) context;
                if (e instanceof LoginApiException) {
                    LoginApiException apiException = (LoginApiException) e;
                    // 40171: a picture verification is required before the SMS is sent
                    if (apiException.code == 40171) {
                        // The picture check is offered only while the activity reports itself
                        // shown; otherwise this failure is dropped without a message.
                        if (activity.getActivityShow()) {
                            LoginTracker.track("/page/change_code", "picture.show");
                            graphVerifyDialog = new GraphVerifyDialog(activity, phone, 7, new GraphVerifyDialog.SmsCodeListener() {
                                @Override
                                public void onQueriedSmsCode(int smsState) {
                                    // The countdown starts once the dialog reports the SMS query,
                                    // whatever smsState is.
                                    startCountdown();
                                }
                            });
                            PopupManager.show(activity, graphVerifyDialog);
                        }
                    } else {
                        // Other API errors are shown from the exception itself, while non-API
                        // failures get a generic connection toast.
                        LoginConfig.showToast(context, apiException);
                    }
                } else {
                    LoginConfig.showToast(context, "连接失败，请稍后重试");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @OnFocusChange({R.id.edt_login_phone, R.id.edt_login_captcha})
    public void focusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.edt_login_captcha) {
            // ButterKnife installs this method as the focus listener, so the field's own
            // onFocusChange is forwarded by hand.
            edtLoginCaptcha.onFocusChange(v, hasFocus);
            if (hasFocus) {
                LoginStats.trackFocus(pageName, "captcha");
                // themeColor is a color resource id. The underline uses it while the field is
                // focused and falls back to login_line_color on blur.
                viewLine2.setBackgroundColor(context.getResources().getColor(themeColor));
            } else {
                viewLine2.setBackgroundColor(context.getResources().getColor(R.color.login_line_color));
            }
        } else if (v.getId() == R.id.edt_login_phone) {
            edtLoginPhone.onFocusChange(v, hasFocus);
            if (hasFocus) {
                LoginStats.trackFocus(pageName, "phone");
                viewLine1.setBackgroundColor(context.getResources().getColor(themeColor));
            } else {
                viewLine1.setBackgroundColor(context.getResources().getColor(R.color.login_line_color));
            }
        }
    }

    private void startRefreshing() {
        // Registers only if none exists, the activity is alive and the code field is still bound.
        if (smsReceiver == null) {
            JFLoginActivity activity = (JFLoginActivity) context;
            if (ActivityUtils.isActivityAlive(activity) && edtLoginCaptcha != null) {
                smsReceiver = new LoginSmsReceiver(this::fillCaptcha);
                IntentFilter filter = new IntentFilter();
                // Listens for the system SMS-received broadcast; the receiver was built with
                // fillCaptcha as its callback.
                filter.addAction("android.provider.Telephony.SMS_RECEIVED");
                activity.registerReceiver(smsReceiver, filter);
            }
        }
    }


    final void fillCaptcha(String captcha) {
        // A null or empty value is ignored and the receiver stays registered for the next message.
        if (!TextUtils.isEmpty(captcha)) {
            // setText fires afterTextChanged, so a 4-character code with a valid number enables
            // the confirm button.
            edtLoginCaptcha.setText(captcha);
            LoginConfig.showToast(context, "已为您自动填写验证码");
            // Only one code is filled per request.
            unregisterSmsReceiver();
        }
    }

    private void unregisterSmsReceiver() {
        JFLoginActivity activity = (JFLoginActivity) context;
        // A no-op when nothing is registered, so the failure, fill, countdown-end and destroy
        // paths can all call it; unregister errors are swallowed and the field is cleared either
        // way.
        if (smsReceiver != null) {
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception ignore) {
            }
            smsReceiver = null;
        }
    }

    private void updateButtons() {
        if (attached) {
            // Counts characters after removing spaces. For example, "138 0013 8000" gives 11, so
            // it is valid; with code "1234" confirm enables, with "123" it stays disabled.
            phoneValid = edtLoginPhone.getText().toString().replace(" ", "").length() == 11;
            if (phoneValid && edtLoginCaptcha.getText().toString().length() >= 4) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
            tvGetCaptcha.setEnabled(phoneValid);
            long[] remain = new long[1];
            // The link takes the theme color only when it is usable. During a countdown it stays
            // enabled but greyed, and a tap then only shows the wait toast.
            if (phoneValid && !CountdownUtil.isCountingDown(context, "key_find_pwd_countdown_tel", remain)) {
                tvGetCaptcha.setTextColor(context.getResources().getColor(themeColor));
            } else {
                tvGetCaptcha.setTextColor(context.getResources().getColor(R.color.login_input_hint_color));
            }
        }
    }

    @Override
    public void onSmsCaptchaCountdownFinish() {
        unregisterSmsReceiver();
        updateButtons();
    }
}
