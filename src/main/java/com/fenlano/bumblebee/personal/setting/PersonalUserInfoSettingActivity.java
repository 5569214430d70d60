/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone binding and Wx binding.
 * refreshUserInfo reads every displayed field from UserUtils and ChannelHelper. It runs on each
 * onResume, after a nickname update completes and after a Wx bind succeeds. The nickname is edited
 * in a panel that setNicknameEditing opens and closes. A text watcher caps its length while
 * typing, and saveNickname validates the text and sends it through updateUserField. Permission
 * results start the camera or the album through ContactNameUtil, and other requests and results go
 * to TakePhotoActivity.
 */
package com.fenlano.bumblebee.personal.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.KeyboardUtils;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.ApiResponse;
import com.norvarel.open.biz.login.ui.LoginResultNotifier;
import com.norvarel.open.biz.login.ui.util.LoginConfig;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelHelper;
import com.norvarel.qkui.toast.ToastUtil;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.utils.ClickThrottle;
import com.fenlano.bumblebee.common.utils.ContactNameUtil;
import com.fenlano.bumblebee.common.utils.FeatureSwitchUtils;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.view.activity.TakePhotoActivity;
import com.fenlano.bumblebee.common.widgets.ShowCircleImageView;
import com.fenlano.bumblebee.personal.R;

@Route("personal/user_info_setting")
public class PersonalUserInfoSettingActivity extends TakePhotoActivity
        implements View.OnClickListener {
    public static final String TAG;
    /**
     * Request code that onRequestPermissionsResult checks before taking a photo.
     */
    public static final int REQUEST_PERMISSION_CODE = 9999;

    private ShowCircleImageView avatarView;
    private TextView nicknameView;
    private TextView phoneStateView;
    private TextView weChatStateView;
    private LinearLayout nicknameEditLayout;
    private EditText nicknameEdit;

    static {
        MethodBeat.i(54);
        // TAG is the simple class name, set in the static initializer and used for logging in
        // onPhotoSelected.
        TAG = PersonalUserInfoSettingActivity.class.getSimpleName();
        MethodBeat.o(54);
    }

    @Override
    public int getLayoutView() {
        return R.layout.personal_activity_user_info_setting;
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(36);
        StatusBarConfig config = new StatusBarConfig.Builder()
                .setLightMode(false)
                .setFitsSystemWindows(false)
                .build();
        MethodBeat.o(36);
        return config;
    }

    /**
     * 设置与状态栏的间距
     */
    private void applyStatusBarHeight(View view) {
        MethodBeat.i(37);
        // The status bar spacer must sit in a RelativeLayout for this cast. It takes the status
        // bar height because the config does not fit system windows.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) view.getLayoutParams());
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        MethodBeat.o(37);
    }

    @Override
    public void initWidgets() {
        MethodBeat.i(38);
        super.initWidgets();

        applyStatusBarHeight(findViewById(R.id.view_status_bar));

        avatarView = findViewById(R.id.iv_user_avatar);
        nicknameView = findViewById(R.id.tv_user_nickname);
        phoneStateView = findViewById(R.id.tv_bind_phone_state);
        weChatStateView = findViewById(R.id.tv_bind_we_chat_state);
        nicknameEditLayout = findViewById(R.id.ll_name_edit);
        nicknameEdit = findViewById(R.id.edit_nickname);
        // handleCameraResult only reports the "personal_information" page-show event. It touches
        // no views.
        handleCameraResult();

        MethodBeat.o(38);
    }

    private void handleCameraResult() {
        MethodBeat.i(39);
        StatisticsReporter.reportPageShow("personal_information");
        MethodBeat.o(39);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(40);
        super.onResume();
        // Refreshing on every resume re-reads the phone number and bind state after a return from
        // the phone-binding screen.
        refreshUserInfo();
        MethodBeat.o(40);
    }

    /**
     * Caches the last avatar URL handed to avatarView, so the image reloads only when the URL
     * changes.
     */
    private String currentAvatarUrl = "";

    private void refreshUserInfo() {
        MethodBeat.i(41);

        // The assignment inside the condition updates the cache whenever the URL differs, and the
        // image loads only for a non-empty new URL. Example: cached "a" and current "b" makes the
        // cache "b" and loads "b". Cached "a" and current "" makes the cache "" and leaves the old
        // image shown.
        if (!TextUtils.equals(this.currentAvatarUrl, UserUtils.getUserAvatarUrl()) && !TextUtils.isEmpty(this.currentAvatarUrl = UserUtils.getUserAvatarUrl())) {
            avatarView.setError(R.drawable.common_ic_avatar_default)
                    .setPlaceHolder(R.drawable.common_ic_avatar_placeholder)
                    .setImage(this.currentAvatarUrl);
        }
        if (!TextUtils.isEmpty(UserUtils.getUserName())) {
            nicknameView.setText(UserUtils.getUserName());
        } else {
            nicknameView.setText("未知");
        }

        if (!TextUtils.isEmpty(UserUtils.getPhoneNumber())) {
            phoneStateView.setText("已绑定");
            phoneStateView.setTextColor(getResources().getColor(R.color.bind_we_chat));
            // Passing true hides the arrow. A bound phone row shows no arrow, and an unbound one
            // shows it.
            setArrowVisibility(true, findViewById(R.id.iv_arrow_tel_num));
        } else {
            phoneStateView.setText("去绑定");
            phoneStateView.setTextColor(getResources().getColor(R.color.unbind_we_chat));
            setArrowVisibility(false, findViewById(R.id.iv_arrow_tel_num));
        }

        if (ChannelHelper.getUserModel().isBindWx()) {
            weChatStateView.setText("已绑定");
            weChatStateView.setTextColor(getResources().getColor(R.color.bind_we_chat));
            setArrowVisibility(true, findViewById(R.id.iv_arrow_wx));
        } else {
            weChatStateView.setText("去绑定");
            weChatStateView.setTextColor(getResources().getColor(R.color.unbind_we_chat));
            setArrowVisibility(false, findViewById(R.id.iv_arrow_wx));
        }
        MethodBeat.o(41);
    }

    /**
     * A true flag makes the view INVISIBLE, which keeps its space, and false makes it VISIBLE. A
     * null view is ignored.
     */
    private void setArrowVisibility(boolean invisible, View view) {
        MethodBeat.i(42);
        if (view != null) {
            view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
        }
        MethodBeat.o(42);
    }

    private void bindClickListeners(@IdRes int... viewIdArray) {
        MethodBeat.i(43);
        if (viewIdArray != null && viewIdArray.length > 0) {
            for (int i = 0; i < viewIdArray.length; i++) {
                this.findViewById(viewIdArray[i]).setOnClickListener(this);
            }
        }
        MethodBeat.o(43);
    }

    @Override
    public void setListener() {
        MethodBeat.i(44);
        super.setListener();
        bindClickListeners(R.id.iv_back,
                R.id.ll_user_avatar,
                R.id.ll_user_nickname,
                R.id.ll_tel_num,
                R.id.ll_we_chat,
                R.id.ahobby_view_nickname_edit_top,
                R.id.btn_hobby_send);
        // The watcher fires on every edit, so over-long input is cut at once rather than at save
        // time.
        this.nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(32);
                String editable = nicknameEdit.getText().toString();
                int len = FeatureSwitchUtils.getTextLength(editable);
                // Lengths come from FeatureSwitchUtils.getTextLength. Past 20, the text is cut at
                // FeatureSwitchUtils.getCutIndex(text, 20) and the cursor moves to the cut. The
                // toast states the limit as 10 Han characters or 20 letters and digits. setText
                // re-enters this callback with the shortened text.
                if (len > 20) {
                    int selEndIndex = FeatureSwitchUtils.getCutIndex(editable, 20);
                    String str = editable.substring(0, selEndIndex);
                    nicknameEdit.setText(str);
                    nicknameEdit.setSelection(selEndIndex);
                    ToastUtil.show(PersonalUserInfoSettingActivity.this, String.format("昵称最多输入%d个汉字，或%d个字母和数字", 10, 20));
                }
                MethodBeat.o(32);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        MethodBeat.o(44);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(45);
        if (ClickThrottle.isFastClick()) {
            MethodBeat.o(45);
            return;
        }
        // Every accepted click closes the nickname panel first, and the nickname row then reopens
        // it. As a result, saveNickname reads the edit box after setNicknameEditing(false) has
        // rewritten it.
        setNicknameEditing(false);

        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.ll_user_nickname) {
            // The nickname row opens the nickname editor.
            setNicknameEditing(true);
        } else if (viewId == R.id.ll_user_avatar) {
            // the avatar row has no action
        } else if (viewId == R.id.ll_tel_num) {
            bindPhone();
        } else if (viewId == R.id.ll_we_chat) {
            bindWeChat();
        } else if (viewId == R.id.btn_hobby_send) {
            saveNickname();
        } else if (viewId == R.id.ahobby_view_nickname_edit_top) {
            setNicknameEditing(false);
        }
        MethodBeat.o(45);
    }

    /**
     * 保存用户昵称
     */
    private void saveNickname() {
        MethodBeat.i(46);
        final String nickName = nicknameEdit.getText().toString().trim();
        // Emoji and special characters are checked on the trimmed text before anything else
        // changes.
        if (FeatureSwitchUtils.containsEmoji(nickName) || FeatureSwitchUtils.containsSpecialChar(nickName)) {
            ToastUtil.show(PersonalUserInfoSettingActivity.this, "昵称不能包含特殊符号！");
            MethodBeat.o(46);
            return;
        }

        nicknameEdit.setEnabled(false);

        // A nickname of only spaces trims to empty and is rejected here.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(PersonalUserInfoSettingActivity.this, "昵称不能为空");
            MethodBeat.o(46);
            return;
        }
        // The label shows the new name before the request answers. The label, though, is redrawn
        // from stored account state once the update completes.
        this.nicknameView.setText(this.nicknameEdit.getText());
        this.updateUserField("nickname",nicknameEdit.getText().toString().trim(),2);
        nicknameEdit.setEnabled(true);
        MethodBeat.o(46);
    }

    /**
     * Saves the field (its name in the account, e.g. "nickname") to the signed-in account, keeps
     * the account it answers with and shows it; a failure is toasted.
     */
    @SuppressLint("CheckResult")
    private void updateUserField(String key, String value, int what) {
        LoginManager.getInstance().updateUserInfo(this, ChannelHelper.getToken(), key, value, new LoginCallback<ApiResponse<UserModel>>() {
            @Override
            public void onSuccess(ApiResponse<UserModel> response) {
                ChannelHelper.saveUserModel(response.data);
            }

            @Override
            public void onFailure(Throwable e) {
                LoginConfig.showToast(PersonalUserInfoSettingActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {
                // Redrawing here replaces the name saveNickname put on the label with whatever
                // UserUtils.getUserName returns.
                refreshUserInfo();
            }
        });
    }

    /**
     * Opening shows the panel and keyboard. If the edit box is empty, it is seeded with the
     * displayed nickname, and the cursor goes to the end. Closing keeps
     * FeatureSwitchUtils.getInputText's result when that is non-empty, otherwise restores the
     * displayed nickname, then hides the keyboard.
     */
    protected void setNicknameEditing(boolean isEditing) {
        MethodBeat.i(47);
        nicknameEditLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        if (isEditing) {
            KeyboardUtils.showSoftInput(nicknameEdit.getContext());
            if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
                nicknameEdit.setText(nicknameView.getText().toString());
            }
            nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
        } else {
            if (!TextUtils.isEmpty(FeatureSwitchUtils.getInputText(nicknameEdit))) {
                nicknameEdit.setText(FeatureSwitchUtils.getInputText(nicknameEdit));
            } else {
                nicknameEdit.setText(nicknameView.getText());
            }
            KeyboardUtils.hideSoftInput(this, nicknameEdit);
        }
        MethodBeat.o(47);
    }

    private void bindWeChat() {
        MethodBeat.i(48);
        // An account already bound gets a toast and no request.
        if (ChannelHelper.getUserModel().isBindWx()) {
            LoginConfig.showToast(this, "您已经绑定微信了");
            MethodBeat.o(48);
            return;
        }
        LoginManager.getInstance().bindWeChat(this, ChannelHelper.getToken(), new LoginCallback<ApiResponse>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(Throwable e) {
                MethodBeat.i(34);
                LoginConfig.showToast(PersonalUserInfoSettingActivity.this, e.getMessage());
                MethodBeat.o(34);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                MethodBeat.i(33);
                // The bind flag is set to 1 on LoginConfig's current user model, which is then
                // saved through ChannelHelper before refreshUserInfo redraws the Wx row.
                UserModel userModel = LoginConfig.getInstance().getUserModel();
                userModel.setBindWx(1);
                ChannelHelper.saveUserModel(userModel);
                LoginConfig.showToast(PersonalUserInfoSettingActivity.this, "微信绑定成功");
                refreshUserInfo();
                MethodBeat.o(33);
            }
        });
        MethodBeat.o(48);
    }

    private void bindPhone() {
        MethodBeat.i(49);
        LoginResultNotifier.toBindPhone(this);
        MethodBeat.o(49);
    }

    @Override
    protected void onPhotoSelected(Uri fileUri) {
        MethodBeat.i(50);
        // A selected photo is only logged; nothing here shows or sends it.
        Log.d(TAG, "onImageResult: " + fileUri);
        MethodBeat.o(50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodBeat.i(51);
        // REQUEST_PERMISSION_CODE stores ContactNameUtil.takePhoto's result in the inherited
        // photoFile field, and 484 opens the album. Both need every permission granted, and a
        // denial shows an error message on the application context. Any other code goes to
        // TakePhotoActivity.
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                if (grantResults != null && grantResults.length > 0 && allGranted(grantResults)) {
                    photoFile = ContactNameUtil.takePhoto(this, 10001);
                } else {
                    MsgUtils.show(BaseApplication.getInstance(), "拍照或者存储权限被拒绝！",
                            MsgUtils.Type.ERROR);
                }
                break;
            /**
             * 存储请求权限后选图
             */
            case 484:
                if (grantResults != null && grantResults.length > 0 && allGranted(grantResults)) {
                    ContactNameUtil.openAlbum(this, 10002);
                } else {
                    MsgUtils.show(BaseApplication.getInstance(), "存储权限被拒绝！",
                            MsgUtils.Type.ERROR);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        MethodBeat.o(51);
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED, and the first other value returns false. An empty
     * array returns true, which the callers rule out by checking the length first.
     */
    private boolean allGranted(int[] results) {
        boolean granted = false;
        for (int i : results) {
            if (i != 0) {
                return granted;
            }
        }
        granted = true;
        return granted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(52);
        // All result handling is left to TakePhotoActivity.
        super.onActivityResult(requestCode, resultCode, data);

        MethodBeat.o(52);
    }
}
