/*
 * Shows a full-screen, non-cancelable coin reward dialog with an ad area, built from an AdConfig
 * that must be set before show(). onStart inflates the layout, binds views, loads a paster ad or a
 * feed ad into the shared container according to pasterMode, and fills either the template texts
 * or a single reward line. In paster mode, confirm plays a reward video, either the preloaded
 * adObject or one requested on the spot. When the video completes, a feed ad replaces the paster
 * ad, a server reward request runs, and either outcome collapses the dialog to the reward-only
 * text. Dismissal reports confirm or cancel, and the priority, level and compareWith members place
 * the dialog among other pop layers.
 */
package com.fenlano.bumblebee.video.timer.encourage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iclicash.advlib.core.AdRequestParam;
import com.iclicash.advlib.core.IMultiAdObject;
import com.iclicash.advlib.ui.front.InciteVideoListener;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.PopLayer;
import com.norvarel.qukan.pop.PopManager;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.utils.InciteAdHelper;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.ad.VideoAdRewardLoader;
import com.fenlano.bumblebee.video.timer.model.TimerAdConfigModel;

public class EncourageAdDialog extends BaseDialog implements View.OnClickListener {

  /**
   * Simple class name, assigned inside the static block so the trace markers numbered 1290 bracket
   * it.
   */
  public static final String TAG;

  static {
    MethodBeat.i(1290);
    TAG = EncourageAdDialog.class.getSimpleName();
    MethodBeat.o(1290);
  }

  // ========== 广告配置 ==========
  // 广告配置内部类
  public static class AdConfig {

    /**
     * An empty or null id makes loadRewardVideoAd return without loading anything.
     */
    private String rewardAdId;          // 激励视频广告位ID
    private String confirmTextTemplate; // 确认按钮文案模板
    /**
     * The only field with a setter: requestAdFromServer overwrites it with the amount the server
     * grants before the reward-only line is drawn.
     */
    private int rewardAmount;           // 奖励金币数
    private String rewardTextTemplate;  // 奖励文案模板
    /**
     * The number highlighted inside the reward text in paster mode, kept apart from rewardAmount,
     * which fills the confirm text.
     */
    private int rewardTextValue;        // 奖励文案中的奖励值
    private String feedAdId;            // 信息流（容器广告）广告位ID
    private String pasterAdId;          // 贴片广告位ID
    private String makeMoneyTips;       // 赚钱提示文案
    /**
     * When empty, bindViews leaves the layout's own image on the default paster view.
     */
    private String defaultPasterImageUrl; // 默认贴片图图片URL
    /**
     * Opened in QWebViewActivity when the default paster image is tapped; an empty value opens
     * nothing, but the click is still reported.
     */
    private String clickUrl;            // 默认贴片图跳转URL

    public AdConfig() {
    }

    /**
     * Arguments are positional, and several of them are Strings, so swapping two ids still
     * compiles; setConfigFromModel passes the model getters in this exact order.
     */
    public AdConfig(String rewardAdId, String confirmTextTemplate, int rewardAmount,
        String rewardTextTemplate, int rewardTextValue, String feedAdId,
        String pasterAdId, String makeMoneyTips, String defaultPasterImageUrl, String clickUrl) {
      this.rewardAdId = rewardAdId;
      this.confirmTextTemplate = confirmTextTemplate;
      this.rewardAmount = rewardAmount;
      this.rewardTextTemplate = rewardTextTemplate;
      this.rewardTextValue = rewardTextValue;
      this.feedAdId = feedAdId;
      this.pasterAdId = pasterAdId;
      this.makeMoneyTips = makeMoneyTips;
      this.defaultPasterImageUrl = defaultPasterImageUrl;
      this.clickUrl = clickUrl;
    }

    // Getters and Setters
    public String getRewardAdId() {
      return rewardAdId;
    }

    public String getConfirmTextTemplate() {
      return confirmTextTemplate;
    }

    public int getRewardAmount() {
      return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
      this.rewardAmount = rewardAmount;
    }

    public String getRewardTextTemplate() {
      return rewardTextTemplate;
    }

    public int getRewardTextValue() {
      return rewardTextValue;
    }

    public String getFeedAdId() {
      return feedAdId;
    }

    public String getPasterAdId() {
      return pasterAdId;
    }

    public String getMakeMoneyTips() {
      return makeMoneyTips;
    }

    public String getDefaultPasterImageUrl() {
      return defaultPasterImageUrl;
    }

    public String getClickUrl() {
      return clickUrl;
    }
  }

  // 广告配置
  private AdConfig adConfig;

  // 激励视频广告对象
  private IMultiAdObject adObject;
  // 是否使用贴片模式
  private boolean pasterMode;

  /**
   * Passed as the first argument of every StatisticsReporter call in this class; if it is never
   * set, null is passed.
   */
  public void setReportTag(String reportTag) {
    this.reportTag = reportTag;
  }

  /**
   * A null model leaves the current config untouched; onStart and bindViews read adConfig, so this
   * or setAdConfig has to run before show().
   */
  public void setConfigFromModel(TimerAdConfigModel model) {
    MethodBeat.i(1255);
    if (model != null) {
      adConfig = new AdConfig(model.getRewardAdId(), model.getConfirmTextTemplate(), model.getRewardAmount(),
          model.getRewardTextTemplate(), model.getRewardTextValue(), model.getFeedAdId(),
          model.getPasterAdId(), model.getMakeMoneyTips(), model.getDefaultPasterImageUrl(), model.getClickUrl());
    }
    MethodBeat.o(1255);
  }


  /**
   * Null is ignored and the previous config is kept.
   */
  public void setAdConfig(AdConfig adConfig) {
    if (adConfig != null) {
      this.adConfig = adConfig;
    }
  }


  /**
   * Read by onStart, loadAdByMode and onClick; showVideoFallback sets it back to false once the
   * reward flow ends.
   */
  public void setPasterMode(boolean pasterMode) {
    this.pasterMode = pasterMode;
  }

  // ========== 数据属性 ==========
  private String adScene; // 广告场景
  private String reportTag; // 统计标签

  // ========== UI 组件 ==========
  private ConstraintLayout rootView;
  private ImageView backgroundImage;
  private ImageView sunLightImage;
  private ImageView closeImage;
  private TextView rewardTextView;
  private TextView confirmTextView;
  private TextView makeMoneyTipsView;
  private FrameLayout adContainer; // 信息流广告容器
  private NetworkImageView defaultPasterAd;

  // ========== 状态标记 ==========
  private boolean rewardConfirmed; // 是否点击了确认按钮

  /**
   * adScene is only forwarded to the server reward request.
   */
  public EncourageAdDialog(@NonNull Context context, @Nullable String adScene) {
    super(context, R.style.AlphaDialog);
    this.adScene = adScene;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(1256);
    super.onCreate(savedInstanceState);
    // Back presses and outside taps cannot close the dialog, so it closes only through the close
    // icon or the non-paster confirm path.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    MethodBeat.o(1256);
  }

  /**
   * 加载激励视频广告
   */
  public void loadRewardVideoAd() {
    MethodBeat.i(1257);
    // Each MethodBeat.i is paired with an o carrying the same id, so every early return closes its
    // marker first.
    if (adConfig == null || TextUtils.isEmpty(adConfig.getRewardAdId())) {
      MethodBeat.o(1257);
      return;
    }

    // On success the loaded ad is stored in adObject for showRewardVideo; on failure adObject
    // stays as it was, so confirm falls back to loadInciteVideo while it is null.
    InciteAdHelper.loadRewardVideo(
        adConfig.getRewardAdId(),
        InciteAdHelper.createExtraBundle(InciteAdHelper.buildCoinTexts()),
        new InciteAdHelper.AdLoadCallback() {
          @Override
          public void onAdFailed(String error) {
            // 广告加载失败，不处理
          }

          @Override
          public void onAdLoaded(IMultiAdObject ad) {
            MethodBeat.i(1241);
            // A null ad keeps any earlier adObject.
            if (ad != null) {
              adObject = ad;
            }
            MethodBeat.o(1241);
          }
        },
        new AdRequestParam.ADRewardVideoListener() {
          @Override
          public void onAdShow(Bundle extra) {
            MethodBeat.i(1242);
            reportEncourageAdWindow();
            MethodBeat.o(1242);
          }

          @Override
          public void onAdClick(Bundle extra) {
          }

          @Override
          public void onAdClose(Bundle extra) {
          }

          @Override
          public void onVideoComplete(Bundle extra) {
            // Completion puts the feed ad into the container and then asks the server for the
            // reward; the same pair runs in loadInciteVideo's listener.
            MethodBeat.i(1243);
            loadContainerAd();
            requestAdFromServer();
            MethodBeat.o(1243);
          }

          @Override
          public void onVideoError(Bundle extra) {
          }

          @Override
          public void onReward(Bundle extra) {
          }

          @Override
          public void onSkippedVideo(Bundle extra) {
          }
        });
    MethodBeat.o(1257);
  }

  /**
   * 退出贴片模式，仅展示奖励文案
   */
  private void showVideoFallback() {
    MethodBeat.i(1258);
    // Clearing the flag ends paster mode, so later code paths treat the dialog as reward-only.
    pasterMode = false;
    showRewardTextOnly();
    MethodBeat.o(1258);
  }

  /**
   * 加载激励视频
   */
  private void loadInciteVideo() {
    MethodBeat.i(1259);
    // Loads and plays in one call without touching adObject; window reporting and completion
    // handling match the preloaded listener.
    InciteAdHelper.showInciteVideo(adConfig.getRewardAdId(), InciteAdHelper.buildCoinTexts(), new InciteVideoListener() {
      @Override
      public void onVideoComplete(Bundle bundle) {
        MethodBeat.i(1244);
        loadContainerAd();
        requestAdFromServer();
        MethodBeat.o(1244);
      }

      @Override
      public void onVideoFail(Bundle bundle) {
      }

      @Override
      public void onADShow(Bundle bundle) {
        MethodBeat.i(1245);
        reportEncourageAdWindow();
        MethodBeat.o(1245);
      }

      @Override
      public void onADClick(Bundle bundle) {
      }

      @Override
      public void onADClose(Bundle bundle) {
      }

      @Override
      public void onReward(Bundle bundle) {
      }
    });
    MethodBeat.o(1259);
  }

  /**
   * 请求发放奖励，结束后切换为仅展示奖励文案
   */
  private void requestAdFromServer() {
    MethodBeat.i(1260);
    // A new loader is created for each request. Success stores the granted number first, so if the
    // server returns 50, the reward-only line shows 50 instead of the configured amount.
    VideoAdRewardLoader loader = new VideoAdRewardLoader();
    loader.requestReward(getContext(), adScene, adConfig.getRewardAdId(),
        new VideoAdRewardLoader.RewardCallback() {
          @Override
          public void onSuccess(int num) {
            MethodBeat.i(1247);
            adConfig.setRewardAmount(num);
            showVideoFallback();
            MethodBeat.o(1247);
          }

          @Override
          public void onFailure() {
            MethodBeat.i(1246);
            showVideoFallback();
            MethodBeat.o(1246);
          }
        });
    MethodBeat.o(1260);
  }

  /**
   * 加载容器广告
   */
  public void loadContainerAd() {
    MethodBeat.i(1261);
    // Uses the feed ad slot; when it is missing, the container keeps whatever bindViews or an
    // earlier load put there.
    if (adConfig == null || TextUtils.isEmpty(adConfig.getFeedAdId())) {
      MethodBeat.o(1261);
      return;
    }

    InciteAdHelper.loadAd(
        adConfig.getFeedAdId(),
        new InciteAdHelper.AdLoadCallback() {
          @Override
          public void onAdLoaded(IMultiAdObject ad) {
            MethodBeat.i(1250);
            if (ad != null) {
              // Makes the container visible and hides the default image before the SDK renders
              // into it.
              toggleAdView(false);
              ad.bindView(adContainer, new IMultiAdObject.ADEventListener() {
                @Override
                public void onAdClick() {
                  MethodBeat.i(1248);
                  // Clicks on the feed ad are counted as paster confirm clicks, and its exposure
                  // is counted as the paster window.
                  reportPasterConfirmClick();
                  MethodBeat.o(1248);
                }

                @Override
                public void onADExposed() {
                  MethodBeat.i(1249);
                  reportPasterAdWindow();
                  MethodBeat.o(1249);
                }

                @Override
                public void onAdFailed(String error) {
                }
              });
            }
            MethodBeat.o(1250);
          }

          @Override
          public void onAdFailed(String error) {
            MethodBeat.i(1251);
            // 广告加载失败，显示默认贴片图
            toggleAdView(true);
            MethodBeat.o(1251);
          }
        }
    );
    MethodBeat.o(1261);
  }

  private void reportPasterConfirmClick() {
    MethodBeat.i(1262);
    // The context value ends with a space, so it differs from the timer_encourage_ad value used in
    // reportDialogDismiss.
    StatisticsReporter.reportClick(
        reportTag,
        "card_click_btn",
        JsonBuilder.create()
            .put("type", "confirm")
            .put("context", "timer_encourage_paste_ad ")
            .getParams()
    );
    MethodBeat.o(1262);
  }

  /**
   * 加载贴片广告
   */
  public void loadPasterAd() {
    MethodBeat.i(1263);
    if (adConfig == null || TextUtils.isEmpty(adConfig.getPasterAdId())) {
      MethodBeat.o(1263);
      return;
    }

    // Same flow as loadContainerAd with the paster slot, except that exposure is not reported
    // here.
    InciteAdHelper.loadAd(
        adConfig.getPasterAdId(),
        new InciteAdHelper.AdLoadCallback() {
          @Override
          public void onAdLoaded(IMultiAdObject ad) {
            MethodBeat.i(1253);
            if (ad != null) {
              toggleAdView(false);
              ad.bindView(adContainer, new IMultiAdObject.ADEventListener() {
                @Override
                public void onAdClick() {
                  MethodBeat.i(1252);
                  reportPasterConfirmClick();
                  MethodBeat.o(1252);
                }

                @Override
                public void onADExposed() {
                }

                @Override
                public void onAdFailed(String error) {
                }
              });
            }
            MethodBeat.o(1253);
          }

          @Override
          public void onAdFailed(String error) {
            MethodBeat.i(1254);
            // 广告加载失败，显示默认贴片图
            toggleAdView(true);
            MethodBeat.o(1254);
          }
        }
    );
    MethodBeat.o(1263);
  }

  /**
   * true shows the default image and reports it on every such call; false shows the container.
   * INVISIBLE keeps the hidden view's layout space, so switching between them does not shift the
   * layout.
   */
  private void toggleAdView(boolean showSysAd) {
    MethodBeat.i(1264);
    if (showSysAd) {
      defaultPasterAd.setVisibility(View.VISIBLE);
      adContainer.setVisibility(View.INVISIBLE);
      reportAndroidAdShow();
    } else {
      adContainer.setVisibility(View.VISIBLE);
      defaultPasterAd.setVisibility(View.INVISIBLE);
    }
    MethodBeat.o(1264);
  }

  @Override
  protected void onStart() {
    MethodBeat.i(1265);
    super.onStart();

    // Inflation happens here, not in onCreate, so each onStart rebinds the views and starts a
    // fresh ad load.
    setContentView(getLayoutId());
    bindViews();
    // Ad loads start before the texts are set, but their results arrive through callbacks that
    // only change visibility and report events.
    loadAdByMode();

    // Paster mode fills the three template texts; the other mode shows just the collapsed reward
    // line.
    if (pasterMode) {
      bindRewardTexts();
    } else {
      showRewardTextOnly();
    }

    startSunLightAnimation();
    MethodBeat.o(1265);
  }

  private void reportEncourageAdWindow() {
    MethodBeat.i(1266);
    StatisticsReporter.reportShow(
        reportTag,
        "card_window",
        JsonBuilder.create()
            .put("type", "timer_encourage_ad")
            .getParams()
    );
    MethodBeat.o(1266);
  }

  private void reportPasterAdWindow() {
    MethodBeat.i(1267);
    StatisticsReporter.reportShow(
        reportTag,
        "card_window",
        JsonBuilder.create()
            .put("type", "timer_paste_ad")
            .getParams()
    );
    MethodBeat.o(1267);
  }

  private void reportAndroidAdShow() {
    MethodBeat.i(1268);
    StatisticsReporter.reportShow(
        reportTag,
        "card_window",
        JsonBuilder.create()
            .put("type", "androidad_show")
            .getParams()
    );
    MethodBeat.o(1268);
  }

  private void reportAndroidAdClick() {
    MethodBeat.i(1269);
    StatisticsReporter.reportClick(
        reportTag,
        "card_click_btn",
        JsonBuilder.create()
            .put("type", "androidad_click")
            .getParams()
    );
    MethodBeat.o(1269);
  }

  @Override
  public void show() {
    MethodBeat.i(1270);
    super.show();
    // Dialog.show() has already run onStart by this point, so the inflated content is stretched to
    // a full-screen window with no decor padding.
    configureWindow();
    MethodBeat.o(1270);
  }

  /**
   * 配置窗口样式
   */
  private void configureWindow() {
    MethodBeat.i(1271);
    Window window = getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.gravity = Gravity.CENTER;
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setAttributes(layoutParams);
    MethodBeat.o(1271);
  }

  /**
   * 启动太阳光旋转动画
   */
  private void startSunLightAnimation() {
    MethodBeat.i(1272);
    // Rotates about the view's own center from 0 to 360 degrees every 3000 ms at constant speed,
    // repeating until onDetachedFromWindow clears it.
    RotateAnimation animation = new RotateAnimation(
        0, 360,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    );
    animation.setRepeatMode(Animation.RESTART);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setInterpolator(new LinearInterpolator());
    animation.setDuration(3000);

    if (sunLightImage != null) {
      sunLightImage.startAnimation(animation);
    }
    MethodBeat.o(1272);
  }

  /**
   * 根据模式加载广告
   */
  private void loadAdByMode() {
    MethodBeat.i(1273);
    // Paster mode loads the paster slot first; the feed slot is loaded only after a reward video
    // completes.
    if (pasterMode) {
      loadPasterAd();
    } else {
      loadContainerAd();
    }
    MethodBeat.o(1273);
  }

  /**
   * 绑定奖励文案
   */
  private void bindRewardTexts() {
    MethodBeat.i(1274);
    if (adConfig != null) {
      // The reward text highlights rewardTextValue, but the confirm text is built without
      // highlighting, so rewardAmount shows uncolored.
      rewardTextView.setText(buildHighlightedText(
          true, adConfig.getRewardTextTemplate(), adConfig.getRewardTextValue()));
      confirmTextView.setText(buildHighlightedText(
          false, adConfig.getConfirmTextTemplate(), adConfig.getRewardAmount()));
      makeMoneyTipsView.setText(adConfig.getMakeMoneyTips());
    }
    MethodBeat.o(1274);
  }

  /**
   * 构建高亮文本（将数字部分高亮显示）
   *
   * @param highlightNumber 是否高亮数字
   * @param textTemplate 文案模板
   * @param number 要填入的数字
   */
  private SpannableStringBuilder buildHighlightedText(boolean highlightNumber,
      String textTemplate, int number) {
    MethodBeat.i(1275);
    SpannableStringBuilder builder = new SpannableStringBuilder();

    if (!TextUtils.isEmpty(textTemplate)) {
      // The number is passed as a String, so the template must use %s; for example, "Get %s coins"
      // with 100 gives "Get 100 coins".
      String formattedText = String.format(textTemplate, "" + number);
      builder.append(formattedText);

      // 如果需要高亮数字
      int numberStartIndex = formattedText.indexOf(String.valueOf(number));
      if (numberStartIndex != -1 && highlightNumber) {
        builder.setSpan(
            new ForegroundColorSpan(Color.parseColor("#FFFFDC25")),
            numberStartIndex,
            numberStartIndex + String.valueOf(number).length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
      }
    }
    MethodBeat.o(1275);
    return builder;
  }

  /**
   * 仅显示奖励文本
   */
  private void showRewardTextOnly() {
    MethodBeat.i(1276);
    // The resource string already has the amount filled in, and the false flag means nothing is
    // colored, so the builder only wraps the text.
    rewardTextView.setText(buildHighlightedText(
        false,
        getContext().getResources().getString(R.string.reward_ad_video, String.valueOf(adConfig.getRewardAmount())),
        adConfig.getRewardAmount())
    );
    // Hiding confirm removes the only way back into showRewardVideo, and the tips line is dropped
    // together with it.
    confirmTextView.setVisibility(View.GONE);
    makeMoneyTipsView.setVisibility(View.GONE);

    // 调整背景图高度
    ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
    // The new height is written into the background's existing LayoutParams object as 118 dp.
    layoutParams.height = ScreenUtil.dp2px(118.0F);
    MethodBeat.o(1276);
  }

  /**
   * 绑定视图
   */
  private void bindViews() {
    MethodBeat.i(1277);
    rootView = findViewById(R.id.root_view);
    backgroundImage = findViewById(R.id.iv_bg);
    sunLightImage = findViewById(R.id.iv_sun_light);
    closeImage = findViewById(R.id.iv_close);
    rewardTextView = findViewById(R.id.tv_reward_text);
    confirmTextView = findViewById(R.id.tv_confirm);
    makeMoneyTipsView = findViewById(R.id.tv_make_money_tips);
    adContainer = findViewById(R.id.ll_ad_container);
    defaultPasterAd = findViewById(R.id.iv_default_paster_ad);
    if (!TextUtils.isEmpty(adConfig.getDefaultPasterImageUrl())) {
      defaultPasterAd.setImage(adConfig.getDefaultPasterImageUrl());
    }
    // Starts with the container shown and the default image hidden, without reporting, until a
    // load result arrives.
    toggleAdView(false);

    // 设置点击事件
    closeImage.setOnClickListener(this);
    confirmTextView.setOnClickListener(this);
    defaultPasterAd.setOnClickListener(this);
    MethodBeat.o(1277);
  }

  @LayoutRes
  private int getLayoutId() {
    return R.layout.video_dialog_encourage_ad;
  }

  /**
   * No separate pop layer is built; canShow always accepts, and priority 3 and level 1 are the
   * same constants compareWith uses.
   */
  @Override
  public PopLayer createPopLayer(Context context) {
    return null;
  }

  @Override
  public boolean canShow(PopManager.PopRequest popRequest) {
    return true;
  }

  @Override
  public int getPriority() {
    return 3;
  }

  @Override
  public int getLevel() {
    return 1;
  }

  /**
   * 与已有弹层比较并标记其状态
   */
  @Override
  public int compareWith(PopLayer layer) {
    MethodBeat.i(1278);
    // Example: a layer with priority 2 and level 0 gets state 1 and the result 2; priority 2 with
    // level 1 fails the level test and gets state 2 and the result 1.
    if (layer.getPriority() < 3 && layer.getLevel() < 1) {
      layer.setState(1);
      MethodBeat.o(1278);
      return 2;
    }
    layer.setState(2);

    MethodBeat.o(1278);
    return 1;
  }

  @Override
  public void onClick(View view) {
    MethodBeat.i(1279);
    // Closing without tapping confirm is reported as cancel by dismiss.
    if (view.getId() == R.id.iv_close) {
      dismiss();
    } else if (view.getId() == R.id.tv_confirm) {
      // In paster mode, confirm plays the video and leaves the dialog open; otherwise it dismisses
      // at once, and the dismissal is reported as confirm.
      rewardConfirmed = true;
      if (pasterMode) {
        showRewardVideo();
      } else {
        dismiss();
      }
    } else if (view.getId() == R.id.iv_default_paster_ad) {
      // The web page opens only when a click URL is configured; the click event is reported either
      // way.
      if (adConfig != null && !TextUtils.isEmpty(adConfig.getClickUrl())) {
        QWebViewActivity.start(getContext(), adConfig.getClickUrl());
      }
      reportAndroidAdClick();
    }
    MethodBeat.o(1279);
  }

  @Override
  public void dismiss() {
    MethodBeat.i(1280);
    // The report follows super.dismiss(), so it reads rewardConfirmed as onClick left it.
    super.dismiss();
    reportDialogDismiss();
    MethodBeat.o(1280);
  }

  private void reportDialogDismiss() {
    MethodBeat.i(1281);
    if (rewardConfirmed) {
      StatisticsReporter.reportClick(
          reportTag,
          "card_click_btn",
          JsonBuilder.create()
              .put("type", "confirm")
              .put("context", "timer_encourage_ad")
              .getParams()
      );
    } else {
      StatisticsReporter.reportClick(
          reportTag,
          "card_click_btn",
          JsonBuilder.create()
              .put("type", "cancel")
              .put("context", "timer_encourage_ad")
              .getParams()
      );
    }
    // Reset so the next dismissal counts as cancel unless confirm is tapped again.
    rewardConfirmed = false;
    MethodBeat.o(1281);
  }

  /**
   * 显示激励视频广告
   */
  private void showRewardVideo() {
    MethodBeat.i(1282);
    if (adObject != null) {
      // The video plays on the top activity of the task; if there is none or it is finishing,
      // nothing happens and no fallback load starts.
      Activity topActivity = BaseApplication.getInstance().getTaskTop();
      if (topActivity != null && !topActivity.isFinishing()) {
        adObject.showRewardVideo(topActivity);
      }
    } else {
      // 广告对象为空，重新加载激励视频
      loadInciteVideo();
    }
    MethodBeat.o(1282);
  }

  @Override
  public void onDetachedFromWindow() {
    MethodBeat.i(1283);
    // Stops the infinite rotation started in onStart; the null check covers a dialog that was
    // never started.
    super.onDetachedFromWindow();
    if (sunLightImage != null) {
      sunLightImage.clearAnimation();
    }
    MethodBeat.o(1283);
  }
}
