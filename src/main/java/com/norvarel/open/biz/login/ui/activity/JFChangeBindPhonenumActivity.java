/*
 * Lets a logged-in user enter a phone number, request an SMS code for it, and submit both to
 * change or bind the account's phone. doAfterInit picks the title from the "requestway" extra and
 * attaches tracking listeners. getCaptchaCode checks the number and calls requestSmsCaptcha, which
 * starts a 60-second countdown on the captcha label when the code is sent. When the server answers
 * with code 40171, a GraphVerifyDialog is shown instead: its onQueriedSmsCode marks captchaSent
 * and starts the countdown, and dismissing the dialog before that finishes the page.
 * changePhonenum reads both inputs and the current token and calls changePhone, which saves the
 * new number into the user model on success.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.MobileUtil;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.R2;
import com.norvarel.open.biz.login.ui.base.LoginBaseActivity;
import com.norvarel.open.biz.login.ui.report.LoginTracker;
import com.norvarel.open.biz.login.ui.util.LoginConfig;
import com.norvarel.open.biz.login.ui.widget.ClearEditText;
import com.norvarel.open.biz.login.ui.widget.span.SpanBuilder;
import com.norvarel.qukan.pop.PopupManager;

/**
 * 更换绑定手机号 和 绑定手机号
 */

public class JFChangeBindPhonenumActivity extends LoginBaseActivity implements
        GraphVerifyDialog.GraphVerifyListener {

    /**
     * Passed as "requestway" through start. REQUEST_CHANGE_PHONENUM gives the title "更换手机号" and
     * any other value gives "绑定手机号".
     */
    public static final int REQUEST_CHANGE_PHONENUM = 10011;
    public static final int REQUEST_CHANGE_PHONENUM_LOGOUT = 10012;
    public static final int REQUEST_CHANGE_PHONENUM_WECHAT = 10013;
    @Nullable @BindView(R2.id.device_app_manager_title) TextView contactKefuChange;
    @Nullable @BindView(R2.id.loadmore_load_error_text) ClearEditText edtLoginTelChange;
    @Nullable @BindView(R2.id.iv_pic) ImageView backChange;
    @Nullable @BindView(R2.id.item_invite_person_head) TextView textViewChange;
    @Nullable @BindView(R2.id.poitn_default) TextView tvGetCaptchaChange;
    @Nullable @BindView(R2.id.hot_hashtags_container) ClearEditText llInoutCaptchaChange;
    @Nullable @BindView(R2.id.item_live_recommend_viewnumber_view) LinearLayout llLoginPwdChange;
    @Nullable @BindView(R2.id.iv_codeview) LinearLayout rlRealContainer;
    @Nullable @BindView(R2.id.circle_user_follow) Button btnConfirmChange;
    private String userToken;
    private String phoneNum;
    private String captchaCode;
    /**
     * Created lazily on the first countdown and reused afterwards; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private int requestWay;
    /**
     * Reset to false by each requestSmsCaptcha and set true only by onQueriedSmsCode.
     * onGraphDialogDismissed reads it to decide whether to finish.
     */
    private boolean captchaSent = false;

    @Override public int getLayoutView() {
        return R.layout.account_view_change_phonenumber;
    }

    public static void start(Context context, int requestKey) {
        Intent intent = new Intent(context, JFChangeBindPhonenumActivity.class);
        intent.putExtra("requestway", requestKey);
        context.startActivity(intent);
    }

    @Override protected void initContent() {
        super.initContent();
    }

    @Override public void doBeforeInit() {
        super.doBeforeInit();
    }

    @Override public void doAfterInit() {
        super.doAfterInit();
        // If the extra is missing, getInt returns 0, which falls through to the final branch.
        requestWay = getIntent().getExtras().getInt("requestway");
        if (requestWay == REQUEST_CHANGE_PHONENUM) {
            textViewChange.setText("更换手机号");
        } else if (requestWay == REQUEST_CHANGE_PHONENUM_WECHAT) {
            textViewChange.setText("绑定手机号");
        } else {
            textViewChange.setText("绑定手机号");
        }

        edtLoginTelChange.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override public void onClear(String editInput) {
                LoginTracker.trackEvent("/page/change_banding", "clear.click");
            }

            @Override public void onFocusChange(boolean isFocus) {
                if (isFocus) {
                    LoginTracker.trackEvent("/page/change_banding", "inputtel.click");
                }
            }
        });

        // Focus on the captcha input is reported under the verification page path, not the main
        // page path.
        llInoutCaptchaChange.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LoginTracker.trackEvent("/page/change_banding_proving", "inputsms.click");
                }
            }
        });

        refreshButtonStyle();
    }

    private void refreshButtonStyle() {
        if (btnConfirmChange != null) {
            btnConfirmChange.setBackgroundResource(LoginConfig.getTheme().getButtonBackground());
            btnConfirmChange.setTextColor(ContextCompat.getColor(btnConfirmChange.getContext(), LoginConfig.getTheme().getButtonTextColor()));
        }
    }

    @Override protected void onResume() {
        super.onResume();
        LoginTracker.trackShow("/page/change_banding", "change_banding.show");
    }

    @Override protected void onDestroy() {
        // Cancelling stops further ticks from writing to the label after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Optional @OnClick(R2.id.iv_pic) public void back() {
        finish();
    }

    @Optional @OnClick(R2.id.poitn_default) public void getCaptchaCode() {

        // Logged before the double-click guard, so every tap is counted, including ignored ones.
        LoginTracker.trackEvent("/page/change_banding", "getsms.click");

        String telephone = edtLoginTelChange.getText().toString();
        if (!ClickUtil.isFastDoubleClick()) {

            if (!NetworkUtil.isConnected(JFChangeBindPhonenumActivity.this)) {
                LoginConfig.showToast(JFChangeBindPhonenumActivity.this, "网络尚未连接");
            }

            if (checkPhone(telephone, true)) {
                if (!TextUtils.isEmpty(telephone)) {
                    requestSmsCaptcha(telephone);
                }
            }
        }
    }

    @Optional @OnClick(R2.id.device_app_manager_title) public void contactKefu() {
        if (!ClickUtil.isFastDoubleClick()) {
            LoginConfig.getUserManager().openCustomService(this);
        }
    }

    /**
     * The change request is sent only when the number passes checkPhone and the captcha and token
     * are both non-empty. A missing captcha or token returns without any message.
     */
    @Optional @OnClick(R2.id.circle_user_follow) public void changePhonenum() {

        phoneNum = edtLoginTelChange.getText().toString();
        captchaCode = llInoutCaptchaChange.getText().toString();

        userToken = LoginConfig.getUserManager().getUserModel().getToken();

        if (!NetworkUtil.isConnected(JFChangeBindPhonenumActivity.this)) {
            LoginConfig.showToast(JFChangeBindPhonenumActivity.this, "网络尚未连接");
        }

        if (checkPhone(phoneNum, true)) {
            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(captchaCode) && !TextUtils.isEmpty(
                    userToken)) {
                changePhone(phoneNum, captchaCode, userToken);
            }
        }
    }

    //开始倒记时
    private void startCountdown() {

        if (countDownTimer == null) {
            // Runs for 60000 ms with a tick every 1000 ms. For example, a tick with 45300 ms left
            // shows "45s可发送" in grey, because of integer division. onFinish restores the
            // get_captcha label in green.
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {

                    SpanBuilder builder = SpanBuilder.builder()
                                                     .text(String.format(
                                                             "%ss可发送",
                                                             millisUntilFinished / 1000))
                                                     .color(getResources().getColor(
                                                             R.color.gray_999999))
                                                     .build();

                    tvGetCaptchaChange.setText(builder);
                }

                public void onFinish() {

                    tvGetCaptchaChange.setText(getResources().getString(R.string.get_captcha));
                    tvGetCaptchaChange.setTextColor(
                            getResources().getColor(R.color.green_main_35AF5D));
                }
            };
        }

        // start() on an existing timer restarts it from the full 60 seconds.
        countDownTimer.start();
    }

    /**
     * Called back by GraphVerifyDialog. Setting captchaSent first makes the later dismissal keep
     * the page open.
     */
    @Override public void onQueriedSmsCode(int auditStatus) {
        captchaSent = true;
        startCountdown();
    }

    /**
     * Same rules as the bind screen: empty text and numbers rejected by MobileUtil.isMobile both
     * fail, each with its own toast.
     */
    private boolean checkPhone(String telephone, boolean isShowToast) {

        if (TextUtils.isEmpty(telephone)) {
            if (isShowToast) {
                LoginConfig.showToast(this, "手机号不能为空");
            }
            return false;
        } else if (!MobileUtil.isMobile(telephone)) {
            if (isShowToast) {
                LoginConfig.showToast(this, "您输入的手机号不正确");
            }
            return false;
        }
        return true;
    }

    //更换手机号
    private void changePhone(String phoneNum, String captchaCode, final String userToken) {

        // The token is read again from the user model and the 0 argument is passed as is. The
        // success handler saves the phoneNum field, which changePhonenum set just before the call
        // to the same value as the parameter.
        LoginManager.getInstance().changeBindPhone(this, LoginConfig.getUserManager().getUserModel().getToken(), phoneNum, captchaCode, 0, new LoginCallback<ApiResponse>() {
            @Override public void onSuccess(ApiResponse response) {
                LoginConfig.showToast(JFChangeBindPhonenumActivity.this.getApplicationContext(), "绑定成功");
                UserModel userModel = LoginConfig.getUserManager().getUserModel();
                userModel.setStatus(1);
                userModel.setPhone(JFChangeBindPhonenumActivity.this.phoneNum);
                LoginConfig.getUserManager().saveUserModel(JFChangeBindPhonenumActivity.this, userModel);
                setResult(RESULT_OK);
                finish();
            }

            @Override public void onComplete() {
            }

            @Override public void onFailure(Throwable e) {
                if (e instanceof LoginApiException) {
                    int code = ((LoginApiException) e).code;
                    if (code == -126) {
                        LoginConfig.getUserManager().handleInvalidToken(JFChangeBindPhonenumActivity.this);
                    }
                    LoginConfig.showError(JFChangeBindPhonenumActivity.this, e);
                } else {
                    LoginConfig.showToast(JFChangeBindPhonenumActivity.this, "连接失败，请稍后重试");
                }
            }
        });
    }

    //获取验证码
    private void requestSmsCaptcha(String telephone) {
        // Cleared before every request. A direct success does not set it again, so only the graph
        // dialog's callback marks a code as sent.
        captchaSent = false;
        LoginManager.getInstance().getSmsCaptcha(this, telephone, 2, "", 0, new LoginCallback<ApiResponse<SmsCaptchaModel>>() {
            @Override public void onSuccess(ApiResponse<SmsCaptchaModel> response) {
                LoginConfig.showToast(JFChangeBindPhonenumActivity.this, "验证码已发送");
                startCountdown();
            }

            @Override public void onComplete() {
            }

            @Override public void onFailure(Throwable e) {
                if (e instanceof LoginApiException) {
                    // Code 40171 opens graph verification, but only while the page is not
                    // finishing. Other API errors go to showError, and other failures show a
                    // generic connection toast.
                    if (!JFChangeBindPhonenumActivity.this.isFinishing() && ((LoginApiException) e).code == 40171) {
                        showGraphVerify();
                    } else {
                        LoginConfig.showError(JFChangeBindPhonenumActivity.this, e);
                    }
                } else {
                    LoginConfig.showToast(JFChangeBindPhonenumActivity.this, "连接失败，请稍后重试");
                }
            }
        });
    }

    private void showGraphVerify() {
        LoginTracker.trackShow("/page/change_banding_proving", "picture.show");
        // The dialog receives the number currently typed, the value 9 and this activity as its
        // listener.
        GraphVerifyDialog graphDialog = new GraphVerifyDialog(this, edtLoginTelChange.getText().toString(), 9, this);
        graphDialog.setOnDismissListener(this::onGraphDialogDismissed);
        PopupManager.show(this, graphDialog);
    }

    /**
     * Finishes the page when the dialog closes before onQueriedSmsCode has run since the last
     * request.
     */
    private void onGraphDialogDismissed(DialogInterface dialog) {
        if(!captchaSent) {
            finish();
        }
    }


}
