/*
 * Runs the screen where the user enters a four-digit SMS code for the phone number passed in the
 * arguments. initData binds the views, requests the code at once and wires the four input boxes.
 * When the send succeeds, a 60-second resend countdown starts and an SMS broadcast receiver can
 * fill the boxes. Once all four boxes hold a digit, the code goes to codeListener, or is posted as
 * a CaptchaEvent on EventBus when no listener is set. CaptchaResultEvent replies then either close
 * the fragment or clear the boxes. A send failure with code 40171 opens a graphic verification
 * dialog, and that dialog's onQueriedSmsCode callback decides whether the fragment stays open.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ActivityUtil;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.base.LoginBaseFragment;
import com.norvarel.open.biz.login.ui.config.LoginConfig;
import com.norvarel.open.biz.login.ui.event.CaptchaEvent;
import com.norvarel.open.biz.login.ui.event.CaptchaResultEvent;
import com.norvarel.open.biz.login.ui.event.LoginWayEvent;
import com.norvarel.open.biz.login.ui.helper.LoginStyle;
import com.norvarel.open.biz.login.ui.receiver.LoginSmsReceiver;
import com.norvarel.open.biz.login.ui.report.LoginTracker;
import com.norvarel.open.biz.login.ui.widget.ListenEditText;
import com.norvarel.open.biz.login.ui.widget.span.SpanBuilder;
import com.norvarel.open.biz.login.ui.widget.touch.DisableTouchListener;
import com.norvarel.qukan.pop.PopupManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptchaFragment extends LoginBaseFragment implements GraphVerifyDialog.GraphVerifyListener {
    /**
     * newInstance stores loginComFrom under both KEY_LOGIN_COM_FROM and KEY_FROM, so from and
     * loginComFrom start out with the same value.
     */
    private static String KEY_PHONE = "phoneTag";
    private static String KEY_LOGIN_COM_FROM = "loginComFrom";
    private static String KEY_FROM = "from";

    @BindView(R.id.edt_input_1)
    ListenEditText edtInput1;
    @BindView(R.id.edt_input_2)
    ListenEditText edtInput2;
    @BindView(R.id.edt_input_3)
    ListenEditText edtInput3;
    @BindView(R.id.edt_input_4)
    ListenEditText edtInput4;
    @BindView(R.id.ll_other_login_way)
    LinearLayout llOtherLoginWay;
    @BindView(R.id.tv_other_way_1)
    TextView tvOtherWay1;
    @BindView(R.id.tv_other_way_2)
    TextView tvOtherWay2;
    @BindView(R.id.tv_has_send_captcha)
    TextView tvHasSendCaptcha;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    private LoginSmsReceiver smsReceiver;
    private String phone;
    private String from;
    private String loginComFrom;
    /**
     * Holds the four boxes in left-to-right order. The array index drives auto-advance, delete-key
     * navigation and code assembly. It is filled in initData, so the helpers that loop over it
     * rely on initData having run.
     */
    private ListenEditText[] editTexts;
    private CountDownTimer countDownTimer;
    /**
     * Set true only by onQueriedSmsCode. The graphic dialog's dismiss listener reads it and closes
     * the fragment when it is still false. sendCaptcha resets it on every attempt.
     */
    private boolean codeQueried = false;
    /**
     * Passed to both getSmsCaptcha and GraphVerifyDialog. Because initData sends the first
     * request, setSmsType must be called before initData to affect that first send.
     */
    private int smsType = 7;
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Takes the first run of four consecutive digits from pasted text. For example, "code 1234,
     * valid 5 min" yields "1234".
     */
    private Pattern codePattern = Pattern.compile("\\d{4}");
    /**
     * When set, it receives the completed code instead of an EventBus CaptchaEvent being posted.
     */
    private OnCodeCompleteListener codeListener;
    private String loginType;

    public CaptchaFragment() {
    }

    /**
     * Builds the fragment with its arguments; initData reads them back with getArguments.
     */
    public static CaptchaFragment newInstance(String phone, String loginComFrom) {
        CaptchaFragment fragment = new CaptchaFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_LOGIN_COM_FROM, loginComFrom);
        args.putString(KEY_FROM, loginComFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback for the assembled four-character code, fired from the input TextWatcher.
     */
    public interface OnCodeCompleteListener {

        void onCodeComplete(String code);
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers for CaptchaResultEvent and installs the clipboard listener; onDestroy undoes
        // both.
        EventBus.getDefault().register(this);
        registerClipboardListener();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_fragment_input_authentication;
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void initData() {
        // Binding happens here, because the span text, listeners and focus calls below all use the
        // bound views.
        ButterKnife.bind(this, rootView);
        this.phone = getArguments().getString(KEY_PHONE);
        this.from = getArguments().getString(KEY_FROM);
        this.loginComFrom = getArguments().getString(KEY_LOGIN_COM_FROM);

        // Builds a two-line hint: a gray prefix, the phone number in the theme color, a line
        // break, then a gray suffix.
        SpanBuilder spanBuilder = SpanBuilder.create()
                .append(activity.getResources().getString(R.string.has_send_captcha_1)).setForegroundColor(activity.getResources().getColor(R.color.gray_999999))
                .append(phone).setForegroundColor(activity.getResources().getColor(LoginConfig.getUiStyle().getThemeColor()))
                .append("\n").append(activity.getResources().getString(R.string.has_send_captcha_2))
                .setForegroundColor(activity.getResources().getColor(R.color.gray_999999))
                .build();
        tvHasSendCaptcha.setText(spanBuilder);

        // Requests the code as soon as the screen initialises; the result arrives later through
        // the LoginCallback.
        sendCaptcha(phone);

        editTexts = new ListenEditText[4];
        editTexts[0] = edtInput1;
        editTexts[1] = edtInput2;
        editTexts[2] = edtInput3;
        editTexts[3] = edtInput4;

        // Reports a click to one of two tracker pages, chosen by whether loginComFrom is
        // "BindTel". This happens each time the first box gains focus, including the programmatic
        // focus below.
        edtInput1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if ("BindTel".equals(loginComFrom)) {
                        LoginTracker.reportClick("/page/banding_proving", "inputsms.click");
                    } else {
                        LoginTracker.reportClick("/page/tel_login_proving", "inputsms.click");
                    }
                }
            }
        });

        setupInputListeners();

        // Focuses the first box and opens the keyboard, but only when the input method service is
        // available.
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            edtInput1.requestFocus();
            inputMethodManager.showSoftInput(edtInput1, 0);
        }

        // loginType "1" picks the first text and icon variant, and any other value picks the
        // second. "2" hides the alternative-login row even for the "loginFrom" flow.
        loginType = LoginStyle.type;
        // The row of alternative login ways appears only when from equals "loginFrom".
        // onViewClicked checks the same condition before it acts on these views.
        if ("loginFrom".equals(from)) {
            llOtherLoginWay.setVisibility(View.VISIBLE);
            tvOtherWay1.setOnTouchListener(new DisableTouchListener());
            tvOtherWay2.setOnTouchListener(new DisableTouchListener());
            setTipWithIcon(tvOtherWay1,
                    activity.getResources().getString("1".equals(loginType) ? R.string.login_wechat_1 : R.string.login_wechat_2),
                    "1".equals(loginType) ? R.drawable.account_icon_wechat_login_1 : R.drawable.account_icon_wechat_login_2);
            setTipWithIcon(tvOtherWay2, activity.getResources().getString(R.string.login_user_pass_word),
                    "1".equals(loginType) ? R.drawable.account_btn_secret_login_1 : R.drawable.account_btn_secret_login_2);
            if ("2".equals(loginType)) {
                llOtherLoginWay.setVisibility(View.GONE);
            }
        } else {
            llOtherLoginWay.setVisibility(View.GONE);
        }
        applyInputDrawables();
        if ("BindTel".equals(loginComFrom)) {
            LoginTracker.reportShow("/page/banding_proving", "banding_proving.show");
        } else {
            LoginTracker.reportShow("/page/tel_login_proving", "tel_login_proving.show");
        }
    }

    private void applyInputDrawables() {
        // Uses the style's underline drawable as each box's bottom compound drawable, sized to its
        // intrinsic bounds.
        edtInput1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, LoginConfig.getUiStyle().getInputUnderline());
        edtInput2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, LoginConfig.getUiStyle().getInputUnderline());
        edtInput3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, LoginConfig.getUiStyle().getInputUnderline());
        edtInput4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, LoginConfig.getUiStyle().getInputUnderline());
    }

    private void sendCaptcha(String phone) {
        // Cleared so that the dismiss check of a graphic dialog opened by this attempt starts from
        // false.
        codeQueried = false;
        // The receiver is registered before the request is sent, so an SMS that arrives quickly
        // can still be auto-filled. onFailure unregisters it again.
        registerSmsReceiver();
        LoginManager.getInstance().getSmsCaptcha(activity, phone, smsType, "", 0,
                new LoginCallback<ApiResponse<SmsCaptchaModel>>() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSuccess(ApiResponse<SmsCaptchaModel> response) {
                        // Success and failure both increment the stored "key_get_code" counter, so
                        // it counts attempts rather than successes. For example, a stored 2
                        // becomes 3.
                        int sendCodeCount = (int) PreferenceUtil.getValue(activity, "key_get_code", 0);
                        PreferenceUtil.putValue(activity, "key_get_code", ++sendCodeCount);
                        LoginConfig.showToast(activity, "验证码已发送");
                        // After a successful send, focuses the first box, shows the keyboard and
                        // starts the 60-second countdown.
                        focusInput(0);
                        KeyboardUtils.showSoftInput(activity);
                        startCountDown();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        int sendCodeCount = (int) PreferenceUtil.getValue(activity, "key_get_code", 0);
                        PreferenceUtil.putValue(activity, "key_get_code", ++sendCodeCount);
                        unregisterSmsReceiver();
                        if (e instanceof LoginApiException) {
                            LoginApiException apiException = (LoginApiException) e;
                            // Code -126 shows the error and hands off to onAccountError.
                            // LoginErrorHandler treats the same code specially.
                            if (apiException.code == -126) {
                                LoginConfig.showError(activity, e);
                                LoginConfig.getUiCallback().onAccountError(activity);
                            } else if (!isRemoving() && !activity.isFinishing() && apiException.code == 40171) {
                                if ("BindTel".equals(loginComFrom)) {
                                    LoginTracker.reportShow("/page/banding_proving", "picture.show");
                                } else {
                                    LoginTracker.reportShow("/page/tel_login_proving", "picture.show");
                                }
                                GraphVerifyDialog verifyDialog = new GraphVerifyDialog(activity,
                                        CaptchaFragment.this.phone, smsType, CaptchaFragment.this);
                                // If the dialog is dismissed before onQueriedSmsCode has set
                                // codeQueried, the code screen closes too.
                                verifyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (!codeQueried) {
                                            closeFragment();
                                        }
                                    }
                                });
                                PopupManager.show(activity, verifyDialog);
                            } else {
                                LoginConfig.showError(activity, e);
                            }
                        } else {
                            // Any failure that is not a LoginApiException, such as a network
                            // error, gets a generic toast.
                            LoginConfig.showToast(activity, "连接失败，请稍后重试");
                        }
                    }
                });
    }

    private void registerSmsReceiver() {
        // The null check keeps a resend from registering a second receiver while one is still
        // active.
        if (smsReceiver == null) {
            smsReceiver = new LoginSmsReceiver(code -> autofillCode(code));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
            // Registers for the SMS_RECEIVED broadcast at the highest priority the filter allows.
            intentFilter.setPriority(Integer.MAX_VALUE);
            activity.registerReceiver(smsReceiver, intentFilter);
        }
    }

    private void autofillCode(String code) {
        // A null or empty code is ignored and the receiver stays registered. The first non-empty
        // code fills the boxes and then unregisters, so later messages are not auto-filled.
        if (!TextUtils.isEmpty(code)) {
            fillCodes(code);
            LoginConfig.showToast(activity, "已为您自动填写验证码");
            unregisterSmsReceiver();
        }
    }

    private void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            // Clearing the field lets registerSmsReceiver register afresh on the next send, and it
            // makes repeated unregister calls do nothing.
            activity.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    public void closeFragment() {
        // Hides the keyboard, then removes the fragment only while its activity is alive.
        // commitAllowingStateLoss lets the removal go through even after state has been saved.
        KeyboardUtils.hideSoftInput(edtInput1);
        if (ActivityUtil.isActivityAlive(activity) && getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onQueriedSmsCode(int smsCode) {
        // Marks the graphic verification as done so the dialog's dismiss listener keeps the
        // fragment open, then starts the countdown.
        codeQueried = true;
        startCountDown();
    }

    private void startCountDown() {
        // The timer is created once and reused. Each start runs a fresh 60,000 ms countdown that
        // ticks every 1,000 ms.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds; for example, 59,400 ms shows as "59s",
                    // framed by gray text on both sides.
                    SpanBuilder spanBuilder = SpanBuilder.create()
                            .append(activity.getResources().getString(R.string.captcha_count_down_1))
                            .setForegroundColor(activity.getResources()
                                    .getColor(R.color.gray_999999))
                            .append(String.format("%ss",
                                    millisUntilFinished / 1000))
                            .setForegroundColor(activity.getResources().getColor(LoginConfig.getUiStyle().getThemeColor()))
                            .append(activity.getResources().getString(R.string.captcha_count_down_2))
                            .setForegroundColor(activity.getResources()
                                    .getColor(R.color.gray_999999))
                            .build();
                    tvCountDown.setText(spanBuilder);
                }

                @Override
                public void onFinish() {
                    // onViewClicked compares the label against this exact send_again string to
                    // allow a resend, so resending only works once the countdown has finished.
                    tvCountDown.setText(activity.getResources().getString(R.string.send_again));
                    tvCountDown.setTextColor(activity.getResources().getColor(LoginConfig.getUiStyle().getThemeColor()));
                }
            };
        }
        countDownTimer.start();
        KeyboardUtils.showSoftInput(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after destroy; clearing the field makes a
        // later startCountDown build a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        unregisterSmsReceiver();
        rootView = null;

        EventBus.getDefault().unregister(this);
        if (clipListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }


    @OnClick({2131558576, 2131558556, 2131558619, 2131558611, 2131558639, 2131558640})
    public void onViewClicked(View view) {
        // A fast double click is dropped before any branch runs.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_last_step) {
            if ("BindTel".equals(loginComFrom)) {
                LoginTracker.reportClick("/page/banding_proving", "back.click");

            } else {
                LoginTracker.reportClick("/page/tel_login_proving", "back.click");

            }
            closeFragment();
        } else if (id == R.id.tv_custom_service) {
            LoginTracker.reportClick("/page/captcha_get", "help.click");
            LoginConfig.getUiCallback().openCustomerService(activity);
        } else if (id == R.id.tv_count_down) {
            if ("BindTel".equals(loginComFrom)) {
                LoginTracker.reportClick("/page/banding_proving", "resend.click");
            } else {
                LoginTracker.reportClick("/page/tel_login_proving", "resend.click");
            }
            // Clicks during the countdown are only tracked. The code is re-requested only when the
            // label reads send_again.
            if (tvCountDown.getText().toString().trim().equals(activity.getResources().getString(R.string.send_again))) {
                sendCaptcha(phone);
            }
        } else if (id == R.id.tv_other_way_1) {
            if ("loginFrom".equals(from)) {
                // The first alternative way posts loginWay 2 and the second posts 1. Each then
                // closes this screen.
                postLoginWayEvent(2);
                closeFragment();
            }
        } else if (id == R.id.tv_other_way_2) {
            if ("loginFrom".equals(from)) {
                postLoginWayEvent(1);
                closeFragment();
            }
        }
    }

    private void postLoginWayEvent(int loginWay) {
        LoginWayEvent wayEvent = new LoginWayEvent();
        wayEvent.loginWay = loginWay;
        EventBus.getDefault().post(wayEvent);
    }

    /**
     * Gives focus to the box at index and puts its cursor after its trimmed text, then clears
     * focus from every other box. For example, focusInput(2) when box 2 holds "7" places the
     * cursor after the 7.
     */
    private void focusInput(int index) {
        for (int i = 0; i < editTexts.length; i++) {
            EditText editText = editTexts[i];
            if (i == index) {
                editText.setFocusable(true);
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                editText.setSelection(editText.getText().toString().trim().length());
            } else {
                editText.clearFocus();
            }
        }
    }

    /**
     * Joins the first character of each box from left to right and stops at the first empty box.
     * For example, boxes "1", "2", "", "4" give "12", so the length reaches 4 only when all boxes
     * are filled.
     */
    private String getCaptchaCode() {
        String code = "";
        for (int i = 0; i < editTexts.length; i++) {
            if (!TextUtils.isEmpty(getInputText(editTexts[i]))) {
                code = code + getInputText(editTexts[i]).substring(0, 1);
            } else {
                break;
            }
        }
        return code;
    }

    private void fillCodes(String codes) {
        // Puts one character in each box from the start and ignores anything past four. For
        // example, "123456" fills 1, 2, 3, 4. Each setText fires the TextWatcher, so filling the
        // fourth box triggers completion.
        if (!TextUtils.isEmpty(codes) && codes.length() >= 1) {
            int count = Math.min(codes.length(), editTexts.length);
            for (int i = 0; i < count; i++) {
                EditText input = editTexts[i];
                String code = codes.substring(i, i + 1);
                input.setText(code);
                input.setSelection(input.getText().toString().trim().length());
            }
        }
    }

    private void clearInputs() {
        // Empties every box, then puts focus and the keyboard back on the first box for a new
        // entry.
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].setText("");
        }
        focusInput(0);
        KeyboardUtils.showSoftInput(activity);
    }

    /**
     * Wires paste handling, auto-advance and delete-key navigation for each code input box.
     */
    private void setupInputListeners() {
        for (int i = 0; i < editTexts.length; i++) {
            final int index = i;
            final ListenEditText editText = editTexts[index];

            editText.setOnClipListener(new ListenEditText.OnClipListener() {
                @Override
                public void onCut(Object obj) {

                }

                @Override
                public void onCopy(Object obj) {

                }

                @Override
                public void onPaste(Object obj) {
                    // Reads the text of the first item of the primary clip, and falls back to
                    // empty when there is no clip, no item or no text.
                    CharSequence textContent = "";
                    if (clipboardManager != null && clipboardManager.getPrimaryClip() != null) {
                        if (clipboardManager.getPrimaryClip().getItemAt(0) != null) {
                            if (clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {
                                textContent = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                            }
                        }
                    }
                    // Replaces the clipboard with an empty plain-text clip after reading it, so a
                    // later paste finds empty text unless something new is copied.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
                    Matcher matcher = codePattern.matcher(textContent);
                    String code = "";
                    // With no four-digit run the code stays empty, and fillCodes leaves the boxes
                    // untouched.
                    if (matcher.find()) {
                        code = matcher.group();
                    }
                    fillCodes(code);
                }
            });

            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A single character moves focus to the next box; the last box (index 3) does
                    // not advance.
                    if (s.length() == 1 && index < editTexts.length - 1) {
                        focusInput(index + 1);
                    }

                    // Checked on every change, so the code is delivered again whenever a box
                    // changes while all four are full.
                    if (!TextUtils.isEmpty(s) && getCaptchaCode().length() == editTexts.length) {
                        if (codeListener != null) {
                            codeListener.onCodeComplete(getCaptchaCode());
                        } else {
                            // When no listener is set, the code and phone go out as a CaptchaEvent
                            // on EventBus.
                            CaptchaEvent captchaEvent = new CaptchaEvent();
                            captchaEvent.code = getCaptchaCode();
                            captchaEvent.phone = phone;
                            EventBus.getDefault().post(captchaEvent);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts on the delete key press. In box 0, focus stays on box 0. In an empty
                    // box 1 to 3, the previous box is cleared and focused. For example, delete in
                    // an empty box 2 clears box 1 and moves focus there.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (index > 3 || index < 1) {
                            focusInput(0);
                        } else {
                            if (TextUtils.isEmpty(editText.getText().toString())) {
                                editTexts[index - 1].setText("");
                                focusInput(index - 1);
                            }
                        }
                    }
                    // Returning false lets the EditText still handle the key itself, so a delete
                    // in a non-empty box removes its character as usual.
                    return false;
                }
            });
        }

    }

    private String getInputText(EditText inputEditText) {
        // Returns the trimmed text, or "" when only whitespace is present.
        return TextUtils.isEmpty(inputEditText.getText().toString().trim()) ? ""
                : inputEditText.getText().toString().trim();
    }

    private void registerClipboardListener() {
        // The clipboard service obtained here is also used by onPaste. The listener added below is
        // removed in onDestroy.
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0
                        && clipboardManager.getPrimaryClip().getItemAt(0).getText() != null) {

                }
            }
        };

        clipboardManager.addPrimaryClipChangedListener(clipListener);

    }

    private void setTipWithIcon(TextView textView, String tips, int iconRes) {
        // A null view is skipped. setBounds to the minimum size is needed because
        // setCompoundDrawables, unlike the intrinsic-bounds variant, draws with the drawable's
        // current bounds. The icon sits above the text with 6dp of padding.
        if (textView != null) {
            textView.setText(tips);
            Drawable drawable = textView.getContext().getResources().getDrawable(iconRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawablePadding(ScreenUtil.dip2px(textView.getContext(), 6.0F));
            textView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Delivered on the main thread. Code 0 does nothing; -125, 40502 and 40503 close the screen;
     * any other code clears the boxes for a new entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputCapchaEvent(CaptchaResultEvent event) {
        switch (event.code) {
            case 0:
                break;
            case -125:
                closeFragment();
                break;
            case 40502:
                closeFragment();
                break;
            case 40503:
                closeFragment();
                break;
            default:
                clearInputs();
        }
    }

    /**
     * Setting a listener sends completed codes to it instead of posting a CaptchaEvent.
     */
    public void setCodeListener(OnCodeCompleteListener codeListener) {
        this.codeListener = codeListener;
    }
}
