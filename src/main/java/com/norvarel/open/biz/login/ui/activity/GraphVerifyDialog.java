/*
 * Full-screen dialog that fetches an image captcha for a phone number and scene, then exchanges
 * the typed answer for an SMS code once the input is complete. Image loading runs right after
 * construction and again on every refresh tap. The id of the last image actually shown is kept in
 * captchaId and sent with the typed code to getSmsCaptcha. Success passes the returned code to
 * SmsCodeListener and closes the dialog; an API error clears the input, fetches a new image and
 * shows the error message. Both cancel and dismiss detach any captchaRequest callback before
 * closing.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.BitmapUtils;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.model.ImageCaptchaModel;
import com.norvarel.open.biz.login.model.SmsCaptchaModel;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.repository.LoginApiException;
import com.norvarel.open.biz.login.ui.base.BaseDialog;
import com.norvarel.open.biz.login.ui.report.LoginTracker;
import com.norvarel.open.biz.login.ui.util.CaptchaRequest;
import com.norvarel.open.biz.login.ui.util.LoginConfig;
import com.norvarel.open.biz.login.ui.widget.roundPwdView.RoundPwdView;
import com.fenlano.bumblebee.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class GraphVerifyDialog extends BaseDialog {

    @BindView(R.id.dgv_svRoot) FrameLayout svRoot;
    @BindView(R.id.dgv_tvIvVerifyClose) ImageView ivVerifyClose;
    @BindView(R.id.dgv_llGraphVerification) LinearLayout llGraphVerification;
    @BindView(R.id.dgv_tvTitle) TextView tvTitle;
    @BindView(R.id.dgv_ivCode) ImageView ivCode;
    @BindView(R.id.dgv_tvPrompt) TextView tvPrompt;
    @BindView(R.id.dgv_rpvNormal) RoundPwdView rpvNormal;
    @BindView(R.id.dgv_rlViewContainer) RelativeLayout rlViewContainer;
    @BindView(R.id.dgv_ivRefresh) ImageView ivRefresh;
    @BindView(R.id.dgv_rlRefresh) FrameLayout rlRefresh;
    private ValueAnimator loadingAnimator;
    /**
     * Four prompt strings that differ only by zero to three trailing dots; startLoadingPrompt
     * cycles through them by index.
     */
    private static String[] loadingTexts = new String[] {"正在验证中,请稍后"
        , "正在验证中,请稍后."
        , "正在验证中,请稍后.."
        , "正在验证中,请稍后..."};

    private final String mobile;
    private final int scene;
    private SmsCodeListener listener;
    private final Activity activity;
    private CaptchaRequest captchaRequest;
    private CaptchaRequest.CaptchaCallback captchaCallback;

    /**
     * Id of the captcha image on display. It stays at 0 until an image is shown and changes only
     * when a decoded image is actually put into ivCode.
     */
    private int captchaId;

    public GraphVerifyDialog(Activity activity, String mobile, int scene, SmsCodeListener listener) {
        super(activity, com.norvarel.open.biz.login.ui.R.style.AlphaDialog);
        setContentView(com.norvarel.open.biz.login.ui.R.layout.account_dialog_graph_verify);
        // -1 is MATCH_PARENT for both width and height, and ADJUST_RESIZE lets the layout shrink
        // above the soft keyboard rather than be covered by it.
        getWindow().setLayout(-1, -1);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        this.mobile = mobile;
        this.scene = scene;
        this.listener = listener;
        this.activity = activity;
        setCancelable(true);
        rpvNormal.setPasswordVisibility(true);
        // Deferred through the view's message queue so the request starts after the constructor
        // returns and the layout can measure ivCode; onSuccess shows the image only when ivCode
        // has a nonzero width and height.
        tvPrompt.post(new Runnable() {
            @Override
            public void run() {
                loadImageCaptcha();
            }
        });
        rpvNormal.setOuterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scenes 6, 2, 3 and 9 each log to their own page path, and any other scene logs
                // to the default page; getImageCode uses the same mapping.
                if(scene == 6){
                    LoginTracker.track("/page/banding_proving","inputpicture.click");
                }else if(scene == 2){
                    LoginTracker.track("/page/change_code","inputpicture.click");
                }else if(scene == 3){
                    LoginTracker.track("/page/alter_code","inputpicture.click");
                }else if(scene == 9){
                    LoginTracker.track("/page/change_banding_proving","inputpicture.click");
                }else{
                    LoginTracker.track("/page/tel_login_proving","inputpicture.click");
                }
            }
        });
        rpvNormal.setOnPasswordChangedListener(new RoundPwdView.PasswordChangedListener() {
            @Override
            public void onChanged(String imageCaptcha) {

            }

            @Override
            public void onInputFinished(String imageCaptcha) {
                startLoadingPrompt();
                requestSmsCode(imageCaptcha);
            }
        });
    }

    @Override
    public void cancel() {
        releaseCaptchaRequest();
        super.cancel();
    }

    @Override
    public void dismiss() {
        releaseCaptchaRequest();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Only detaches the callback and drops the reference. It is called from both cancel and
     * dismiss so a closed dialog gets no further captcha callbacks.
     */
    private void releaseCaptchaRequest() {
        if (captchaRequest != null) {
            if (captchaCallback != null) {
                captchaRequest.removeCallback(captchaCallback);
            }
            captchaRequest = null;
        }
    }

    @OnClick(com.norvarel.open.biz.login.ui.R.id.dgv_tvIvVerifyClose)
    public void onViewClicked() {
        cancel();
    }

    /**
     * Also reused after a failed SMS request, so that path logs a refresh event too.
     */
    @OnClick({com.norvarel.open.biz.login.ui.R.id.dgv_ivCode, com.norvarel.open.biz.login.ui.R.id.dgv_ivRefresh}) public void getImageCode() {
        if(scene == 6){
            LoginTracker.track("/page/banding_proving","refreshpicture.click");
        }else if(scene == 2){
            LoginTracker.track("/page/change_code","refreshpicture.click");
        }else if(scene == 3){
            LoginTracker.track("/page/alter_code","refreshpicture.click");
        }else if(scene == 9){
            LoginTracker.track("/page/change_banding_proving","refreshpicture.click");
        }else{
            LoginTracker.track("/page/tel_login_proving","refreshpicture.click");
        }
        loadImageCaptcha();
        // Clears any partial answer, since it belonged to the image being replaced.
        rpvNormal.clearPassword();
    }

    private void loadImageCaptcha() {
        // Hides any earlier error or loading prompt while the new image loads.
        tvPrompt.setVisibility(View.INVISIBLE);
        startRefreshAnimation();
        LoginManager.getInstance().getImageCaptcha(activity, mobile, scene, new LoginCallback<ApiResponse<ImageCaptchaModel>>() {

            @Override
            public void onSuccess(ApiResponse<ImageCaptchaModel> data) {
                ImageCaptchaModel imageCaptchaModel = data.data;
                stopRefreshAnimation();
                String picture = imageCaptchaModel.image;
                // The image arrives as a Base64 string. An empty payload yields no bytes, which
                // decodeBitmap turns into null, and in that case the old image and captchaId are
                // kept.
                byte[] bytes = Base64.decode(picture.getBytes(), Base64.DEFAULT);
                Bitmap bitmap = decodeBitmap(bytes);
                if (bitmap != null && ivCode != null && ivCode.getWidth() > 0 && ivCode.getHeight() > 0) {
                    bitmap = BitmapUtils.scale(bitmap, ivCode.getWidth(), ivCode.getHeight());
                    ivCode.setImageBitmap(bitmap);
                    captchaId = imageCaptchaModel.id;
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(Throwable throwable) {
                stopRefreshAnimation();
                if (throwable instanceof LoginApiException) {
                    // Code -126 also triggers LoginConfig.handleApiError before the usual toast
                    // built from the exception.
                    if (((LoginApiException)throwable).code == -126) {
                        LoginConfig.getInstance().handleApiError(activity);
                    }
                    LoginConfig.showToast(activity, throwable);
                } else {
                    LoginConfig.showToast(activity,
                        "连接失败，请稍后重试");
                }

            }
        });
    }

    private void startRefreshAnimation() {
        Animation myRotateLeft = AnimationUtils.loadAnimation(getContext(), com.norvarel.open.biz.login.ui.R.anim.account_rotate_verify_refresh);
        ivRefresh.startAnimation(myRotateLeft);
    }

    private void stopRefreshAnimation() {
        ivRefresh.clearAnimation();
    }

    private Bitmap decodeBitmap(byte[] bytes) {
        // BitmapFactory.decodeByteArray itself returns null for data it cannot decode, so callers
        // must handle null from both paths.
        return bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void startLoadingPrompt() {
        // Cancels any running animator first, so only one ever updates tvPrompt.
        stopLoadingPrompt();
        // ofInt(0, 4) over 1000 ms, repeated forever. Values 0 to 3 pick a string; for example, a
        // value of 2 shows the two-dot text. The value 4 appears only at the end of a cycle and is
        // skipped by the range check below.
        loadingAnimator = ValueAnimator.ofInt(0, loadingTexts.length);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (value >= 0 && value < loadingTexts.length) {
                    tvPrompt.setTextColor(getContext().getResources().getColor(com.norvarel.open.biz.login.ui.R.color.green_d));
                    tvPrompt.setText(loadingTexts[value]);
                    tvPrompt.setVisibility(View.VISIBLE);
                }
            }
        });
        loadingAnimator.setDuration(1000);
        loadingAnimator.start();
    }

    private void stopLoadingPrompt() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    private void requestSmsCode(String code) {
        LoginManager.getInstance().getSmsCaptcha(activity, mobile, scene, code, captchaId, new LoginCallback<ApiResponse<SmsCaptchaModel>>() {
            @Override
            public void onSuccess(ApiResponse<SmsCaptchaModel> data) {
                SmsCaptchaModel smsCaptchaModel = data.data;
                // The listener and the success toast are optional, but the dialog closes on every
                // success.
                stopLoadingPrompt();
                if (listener != null) {
                    LoginConfig.showToast(activity,
                        "验证码已发送");
                    listener.onQueriedSmsCode(smsCaptchaModel.code);
                }
                cancel();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(Throwable throwable) {
                stopLoadingPrompt();
                if (throwable instanceof LoginApiException) {
                    LoginApiException loginApiException = (LoginApiException)throwable;
                    rpvNormal.clearPassword();
                    // Order matters: getImageCode makes tvPrompt invisible through
                    // loadImageCaptcha, so the red error text must be set and shown after it.
                    getImageCode();
                    tvPrompt.setTextColor(getContext().getResources().getColor(com.norvarel.open.biz.login.ui.R.color.red));
                    tvPrompt.setText(loginApiException.getMessage());
                    tvPrompt.setVisibility(View.VISIBLE);
                    // bring the keyboard back for a new attempt
                    AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showSoftInput(rpvNormal);
                        }
                    }, 500, TimeUnit.MILLISECONDS);
                } else {
                    // Non-API failures leave the input and the image as they are and only show a
                    // fixed toast.
                    LoginConfig.showToast(activity,
                        "连接失败，请稍后重试");
                }
            }
        });
    }

    public interface SmsCodeListener {

        /**
         * Receives the SMS code taken from SmsCaptchaModel.code.
         */
        void onQueriedSmsCode(int smsCode);

    }

    public interface GraphVerifyListener extends SmsCodeListener { }
}
