/*
 * Collects a phone number, has a captcha fragment verify an SMS code sent to it, and then binds
 * that number to the logged-in account through LoginManager. doBeforeInit copies intent extras and
 * a saved warning text into fields. doAfterInit prefills the phone input and sets up the warning
 * line and the force-bind tips, and setListener enables the captcha button once 11 characters are
 * typed. A tap on that button stores the number in phoneNum and shows a fresh CaptchaFragment,
 * whose code listener calls onCaptchaVerified and then bindPhone. On success the cached user model
 * is updated and saved, the result is set to RESULT_OK, and any caller-supplied callback code is
 * notified.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.DeviceUtil;
import com.norvarel.framework.core.utils.MobileUtil;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.R2;
import com.norvarel.open.biz.login.ui.base.LoginBaseActivity;
import com.norvarel.open.biz.login.ui.event.FinishEvent;
import com.norvarel.open.biz.login.ui.report.LoginTracker;
import com.norvarel.open.biz.login.ui.util.LoginConfig;
import com.norvarel.open.biz.login.ui.widget.ClearEditText;
import com.norvarel.open.biz.login.ui.widget.util.TouchBoundsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机号
 */

public class JFBindTelActivity extends LoginBaseActivity {

    /**
     * Starts the screen without extras, so callbackCode falls back to -1 and a successful bind
     * sends nothing to LoginResultNotifier.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, JFBindTelActivity.class));
    }

    /**
     * The code travels as "callback_code" and reaches LoginResultNotifier.notifyResult after a
     * successful bind; passing -1 has the same effect as the plain start, because -1 is the
     * default.
     */
    public static void start(Context context, int code) {
        Intent i = new Intent(context, JFBindTelActivity.class);
        i.putExtra("callback_code", code);
        context.startActivity(i);
    }

    /**
     * Closes the page without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    @OnClick({ R2.id.dialog_close_iv })
    public void closePage(View view) {
        finish();
    }

    /**
     * mTvCustomService shows the warning text and opens customer service when tapped,
     * mTvGetCaptcha starts the SMS step, mLlPhone holds the typed number and tvTips shows the
     * force-bind message.
     */
    @BindView(R2.id.login_btn_login) TextView mTvCustomService;
    @BindView(R2.id.login_auto_after_register) Button mTvGetCaptcha;
    @BindView(R2.id.loadmore_load_error_text) ClearEditText mLlPhone;
    @BindView(R2.id.load_failed) TextView tvTips;

    public static final int REQUEST_FORCE_BIND_PHONENUM = 10014;
    private String weChatCode;
    private String phoneNum;
    private int callbackCode;
    private CaptchaFragment captchaFragment;
    private FragmentManager fragmentManager;
    /**
     * Number used to prefill the input: the stored "key_telephone" preference, or the device line
     * number when no number is stored.
     */
    private String savedPhone;
    private String loginJudge;
    private boolean fromWeb;
    private String webTokenCallback;
    private String warningText;

    /**
     * Missing extras fall back to defaults: callbackCode -1, fromWeb false and forceBindCode 0;
     * string extras stay null. warningText defaults to "" when the preference is absent.
     */
    @Override public void doBeforeInit() {
        super.doBeforeInit();

        Intent i = getIntent();
        callbackCode = i.getIntExtra("callback_code", -1);
        weChatCode = i.getStringExtra("wechat_code");
        loginJudge = i.getStringExtra("key_login_judge");
        webTokenCallback = i.getStringExtra("KEY_WEB_NEED_TOKEN_CALLBACK");
        fromWeb = i.getBooleanExtra("key_is_from_web", false);
        warningText = (String) PreferenceUtil.getParam(this, "key_login_warning", "");

        // 强制绑定手机号,增加绑定的Tips
        forceBindCode = i.getIntExtra("key_force_bind_tel_code", 0);
        forceBindMsg = i.getStringExtra("key_force_bind_tel_msg");
    }

    @Override public int getLayoutView() {
        return R.layout.account_activity_bind_phone;
    }

    @Override public void setListener() {
        mLlPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The button is enabled for any length of 11 or more, but the event fires only at
            // exactly 11. It fires again each time the length returns to 11, for example when
            // deleting from 12 characters.
            @Override public void afterTextChanged(Editable s) {
                mTvGetCaptcha.setEnabled(s.length() >= 11);
                if (s.length() == 11) {
                    LoginTracker.trackEvent("/page/banding_page", "inputtel.done", "done");
                }
            }
        });
        // Tracks clear taps and focus gains on the phone input for the binding page.
        mLlPhone.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override public void onClear(String editInput) {
                LoginTracker.trackEvent("/page/banding_page", "clear.click");
            }

            @Override public void onFocusChange(boolean isFocus) {
                if (isFocus) {
                    LoginTracker.trackEvent("/page/banding_page", "inputtel.click");
                }
            }
        });
    }

    @Override public void doAfterInit() {

        // The device line number is read first and only used below when no number is stored.
        String line1Number = DeviceUtil.getPhoneNumber(this);
        savedPhone = (String) PreferenceUtil.getParam(this, "key_telephone", "");
        if (TextUtils.isEmpty(savedPhone) && !TextUtils.isEmpty(line1Number)) {
            savedPhone = line1Number;
        }

        // This watcher is registered before fillSavedPhone runs, so setting the prefilled text
        // triggers it and the number shows at the large size of 24.
        applyAutoTextSize(mLlPhone, 16, 24);

        // Passing the same string as both texts makes the touch highlight change only the color.
        // With no warning text the view is set INVISIBLE, so it keeps its layout space.
        if (!TextUtils.isEmpty(warningText)) {
            mTvCustomService.setText(warningText);
            setTouchHighlight(mTvCustomService, warningText, warningText);
        } else {
            mTvCustomService.setVisibility(View.INVISIBLE);
        }
        fillSavedPhone(mLlPhone);

        // Tips are shown only when the force-bind extra equals 40519. A null or empty message
        // falls back to the tips_bind_tel string; in every other case the view is GONE and takes
        // no space.
        if (40519 == forceBindCode) {
            tvTips.setText(TextUtils.isEmpty(forceBindMsg) ? getString(
                    R.string.tips_bind_tel) : forceBindMsg);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }

        refreshButtonStyle();
    }

    @Override protected void onResume() {
        super.onResume();
        LoginTracker.trackShow("/page/banding_page", "banding_page.show");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Applies the button background and text color from LoginConfig's theme.
     */
    private void refreshButtonStyle() {
        mTvGetCaptcha.setBackgroundResource(LoginConfig.getTheme().getButtonBackground());
        mTvGetCaptcha.setTextColor(
                ContextCompat.getColor(mTvGetCaptcha.getContext(), LoginConfig.getTheme().getButtonTextColor()));
    }

    @OnClick(R2.id.login_btn_login) public void jumpCustomService() {
        LoginConfig.getUserManager().openCustomService(this);
    }

    /**
     * Repeated fast taps are ignored. An empty or invalid number shows a toast and stops before
     * any fragment is shown.
     */
    @OnClick(R2.id.login_auto_after_register) public void getSmsCaptcha(View v) {
        if (ClickUtil.isFastDoubleClick())
            return;

        if (!NetworkUtil.isConnected(JFBindTelActivity.this)) {
            LoginConfig.showToast(JFBindTelActivity.this, "网络尚未连接");
        }

        LoginTracker.trackEvent("/page/banding_page", "getsms.click");

        String phone = mLlPhone.getText().toString();
        if (!checkPhone(phone, true)) {
            return;
        }

        // Kept in a field because bindPhone reads it only after the captcha is verified, and the
        // success handler saves it.
        phoneNum = phone;

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment from an earlier tap is removed in the same transaction that adds the new one,
        // so each tap starts verification from scratch.
        if (captchaFragment != null) {
            fragmentTransaction.remove(captchaFragment);
            captchaFragment = null;
        }
        captchaFragment = CaptchaFragment.newInstance(phoneNum, "BindTel");
        captchaFragment.setSmsType(6);
        // Routes the verified code to onCaptchaVerified, which closes the fragment and sends the
        // bind request.
        captchaFragment.setCodeListener(this::onCaptchaVerified);
        // The back stack entry lets Back pop the captcha fragment. commitAllowingStateLoss lets
        // the commit go through even after the activity state has been saved, without throwing.
        fragmentTransaction.add(R.id.lc_activity_frame, captchaFragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Uses captchaFragment, so it relies on getSmsCaptcha having created the fragment that calls
     * it.
     */
    final void onCaptchaVerified(String verifyCode) {
        captchaFragment.closeFragment();
        bindPhone(verifyCode);
    }

    private void bindPhone(String verifyCode) {
        // The token comes from the current user model and phoneNum comes from the last
        // getSmsCaptcha; the 0 argument is passed as is.
        LoginManager.getInstance().bindPhone(this, LoginConfig.getUserManager().getUserModel().getToken(), phoneNum, 0, verifyCode,
                new LoginCallback<ApiResponse>() {
                    @Override public void onSuccess(ApiResponse response) {
                        LoginConfig.showToast(JFBindTelActivity.this.getApplicationContext(), "绑定成功");
                        UserModel userModel = LoginConfig.getUserManager().getUserModel();
                        userModel.setStatus(1);
                        userModel.setPhone(phoneNum);
                        LoginConfig.getUserManager().saveUserModel(JFBindTelActivity.this, userModel);
                        // The result is set before finish so the caller sees RESULT_OK. The
                        // notifier is called afterwards, with an empty string, only when a
                        // callback code was supplied.
                        setResult(RESULT_OK);
                        finish();
                        if (callbackCode != -1) {
                            LoginResultNotifier.getInstance().notifyResult(callbackCode, "");
                        }
                    }

                    @Override public void onComplete() {
                    }

                    @Override public void onFailure(Throwable e) {
                        // A LoginApiException with code -126 first calls handleInvalidToken, and
                        // then the error is shown like any other API error. Every other failure
                        // shows a generic connection toast.
                        if (e instanceof LoginApiException) {
                            int code = ((LoginApiException) e).code;
                            if (code == -126) {
                                LoginConfig.getUserManager().handleInvalidToken(JFBindTelActivity.this);
                            }
                            LoginConfig.showError(JFBindTelActivity.this, e);
                        } else {
                            LoginConfig.showToast(JFBindTelActivity.this, "连接失败，请稍后重试");
                        }
                    }
                });
    }

    /**
     * An empty number fails with one message and a number MobileUtil.isMobile rejects fails with
     * another. showToast only silences the messages; it does not change the result.
     */
    private boolean checkPhone(String phone, boolean showToast) {
        if (TextUtils.isEmpty(phone)) {
            if (showToast) {
                LoginConfig.showToast(this, "手机号不能为空");
            }
            return false;
        } else if (!MobileUtil.isMobile(phone)) {
            if (showToast) {
                LoginConfig.showToast(this, "您输入的手机号不正确");
            }
            return false;
        }
        return true;
    }

    /**
     * Returns false only when loginJudge is non-empty and contains the literal "key_login_judge".
     * A null or empty value returns true.
     */
    public boolean checkJump() {
        return TextUtils.isEmpty(loginJudge) || (!TextUtils.isEmpty(loginJudge) && !loginJudge.contains(
                "key_login_judge"));
    }

    /**
     * Posts FinishEvent on the default EventBus before finishing, so subscribed screens can close
     * as well.
     */
    public void finishCurrent() {
        EventBus.getDefault().post(new FinishEvent());
        finish();
    }

    /**
     * apply auto text change size, change to small when empty
     */
    private void applyAutoTextSize(final EditText editText, final int smallSize, final int largeSize) {
        // beforeTextChanged drops to the small size on every edit, and onTextChanged then picks
        // the size. Empty text uses smallSize (16 here) and any text uses largeSize (24 here);
        // setTextSize(float) reads these as sp.
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {
                editText.setTextSize(smallSize);
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    editText.setTextSize(smallSize);
                } else {
                    editText.setTextSize(largeSize);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Filled in doBeforeInit from the force-bind extras and read in doAfterInit to decide whether
     * tvTips is shown.
     */
    private int forceBindCode;
    private String forceBindMsg;

    /**
     * Reads the scaled touch slop once and hands it to the listener. Lint's clickable-view
     * accessibility check is suppressed on purpose.
     */
    @SuppressLint("ClickableViewAccessibility") private void setTouchHighlight(TextView tv, String textOff, String textOn) {
        int touchSlop = ViewConfiguration.get(tv.getContext()).getScaledTouchSlop();
        tv.setOnTouchListener((v, event) -> handleTouchHighlight(tv, textOn, touchSlop, textOff, v, event));
    }

    /**
     * DOWN shows textOn in the clicked grey and UP restores textOff in gray_999999. MOVE restores
     * textOff as soon as TouchBoundsUtil.isInside, given the slop and the view's
     * left/top/right/bottom, reports the point outside. Returning false leaves the event
     * unconsumed, so the view's own handling still fires the jumpCustomService click.
     */
    final boolean handleTouchHighlight(TextView view, String textOn, int touchSlop, String textOff, View v, MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                view.setText(textOn);
                view.setTextColor(getResources().getColor(R.color.grey_login_clicked));
                break;
            case MotionEvent.ACTION_UP:
                view.setText(textOff);
                view.setTextColor(getResources().getColor(R.color.gray_999999));
                break;
            case MotionEvent.ACTION_MOVE:
                Rect outerRect = new Rect(v.getLeft(), v.getTop(),v.getRight(),v.getBottom());
                if (!TouchBoundsUtil.isInside(event.getX(),event.getY(),touchSlop,outerRect)) {
                    view.setText(textOff);
                    view.setTextColor(getResources().getColor(R.color.gray_999999));
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Does nothing when savedPhone is empty. Otherwise it sets the number and moves the cursor to
     * the end, so further typing appends.
     */
    private void fillSavedPhone(final ClearEditText et) {
        if (!TextUtils.isEmpty(savedPhone)) {
            et.setText(savedPhone);
            Editable content = et.getText();
            if (content != null && content.length() > 0) {
                et.setSelection(content.length());
            }
        }
    }

}
