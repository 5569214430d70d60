/*
 * Runs a vertically paged short-video screen. It reads its arguments to choose a load mode, and
 * two presenters fetch data and return it through the view callbacks such as showDetailList,
 * showUpdatedDetail and showDetailConfig. Paging callbacks from the PagerView move the one shared
 * videoPlayer onto the current page's container. Before each move the fragment reports the
 * previous video's watch time, and when few items remain it asks the presenter for more. Player
 * progress callbacks fill useTime and videoDuration, which reportPlayback reads and clears.
 * Visibility callbacks start and stop page timing and the TimerService, and EventBus events for
 * login, ring choice and playback mode adjust the current page.
 */
package com.fenlano.bumblebee.video.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.LoginStatusEvent;
import com.norvarel.open.qbase.videoplayer.g;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.qukan.pop.e;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.fenlano.bumblebee.common.medal.MedalService;
import com.fenlano.bumblebee.common.report.StatsReporter;
import com.fenlano.bumblebee.common.statusbar.StatusBarUtil;
import com.fenlano.bumblebee.common.utils.FeatureSwitchUtils;
import com.fenlano.bumblebee.common.utils.JsonBuilder;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;
import com.fenlano.bumblebee.common.utils.StatisticsReporter;
import com.fenlano.bumblebee.common.utils.TextResolver;
import com.fenlano.bumblebee.common.utils.UserUtils;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.common.view.fragment.SupportVisibleListenFragment;
import com.fenlano.bumblebee.common.widgets.BumblebeeRefreshLayout;
import com.fenlano.bumblebee.ring.model.RingDefaults;
import com.fenlano.bumblebee.ring.model.RingItem;
import com.fenlano.bumblebee.ring.ring.RingSetManager;
import com.fenlano.bumblebee.ring.widgets.RingSetPopup;
import com.fenlano.bumblebee.ring.widgets.RingSetRingGuideCoverView;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.app.CommunityApplication;
import com.fenlano.bumblebee.video.comment.CommunityCommentFragment;
import com.fenlano.bumblebee.video.comment.model.CommentModel;
import com.fenlano.bumblebee.video.detail.adapter.CommunityBaseAdapter;
import com.fenlano.bumblebee.video.detail.adapter.CommunityVideoAdapter;
import com.fenlano.bumblebee.video.detail.gesture.ProgressTrigger;
import com.fenlano.bumblebee.video.detail.model.CommunityDeleteModel;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailConfig;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;
import com.fenlano.bumblebee.video.detail.model.CommunityVideoDurationModel;
import com.fenlano.bumblebee.video.detail.model.LiveConfig;
import com.fenlano.bumblebee.video.detail.model.ModeHolder;
import com.fenlano.bumblebee.video.detail.presenter.CommunityDetailContract;
import com.fenlano.bumblebee.video.detail.presenter.CommunityDetailPresenter;
import com.fenlano.bumblebee.video.detail.presenter.VideoDetailContract;
import com.fenlano.bumblebee.video.detail.presenter.VideoDetailPresenter;
import com.fenlano.bumblebee.video.detail.widgets.CommunityDetailStatusView;
import com.fenlano.bumblebee.video.detail.widgets.CommunityShortVideoController;
import com.fenlano.bumblebee.video.detail.widgets.ProgressDialog;
import com.fenlano.bumblebee.video.detail.widgets.pagerview.PagerListener;
import com.fenlano.bumblebee.video.detail.widgets.pagerview.PagerView;
import com.fenlano.bumblebee.video.post.PostViewReporter;
import com.fenlano.bumblebee.video.timer.service.TimerService;
import com.fenlano.bumblebee.video.utils.FormatUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for the back buttons, the status views and each page's video controller. It also
 * serves as the view for both presenters and receives double-click and paging events, so most
 * entry points are callbacks rather than direct calls.
 */
public class ShortVideoFragment extends SupportVisibleListenFragment implements View.OnClickListener, e.b, StatsReporter.Listener,
        CommunityDetailContract.View, VideoDetailContract.View, CommunityShortVideoController.DoubleClickListener, PagerListener {
    /**
     * Assigned in the static initializer from the simple class name and used as the log tag for
     * ring events.
     */
    public static final String TAG;
    /**
     * 权限申请
     */
    private int permissionRequestCode = 101;
    /**
     * Set in onAttach. getHostActivity casts it to Activity, so it is null until attach and the
     * host must be an Activity.
     */
    private Context attachedContext;
    private View rootView;
    private BumblebeeRefreshLayout refreshLayout;
    private PagerView pagerView;
    private CommunityVideoAdapter adapter;
    private ImageView backView;
    /**
     * 播放器
     */
    private g videoPlayer;
    /**
     * 播放器配置
     */
    private com.norvarel.open.qbase.videoplayer.a.b playerOptions;
    /**
     * Created fresh on each setAsRing call that takes the popup path; it holds the last popup
     * shown.
     */
    private RingSetPopup ringPop;
    /**
     * Argument "post_id". Its emptiness sets hasPostId, which chooses between loadDetail and
     * loadDetailPage.
     */
    private String postId;
    /**
     * This flag and the next two come from exact matches of the source argument, so at most one of
     * them is true.
     */
    private boolean fromFeedRecommend;
    private boolean fromSitcom;
    private boolean fromUser;
    private CommunityDetailStatusView statusView;
    /**
     * Filled by showDetailConfig. It supplies the ring popup text and reward label, and the
     * RingItem event edits it in place.
     */
    private CommunityDetailConfig detailConfig;
    /**
     * Guards the first loadData that runs from onVisibilityChanged(false); later hidden calls
     * restart timing instead.
     */
    private boolean hasLoaded;
    /**
     * Set by reloadWithForce so the next reportPlayback sends data even for user-sourced pages;
     * cleared after that one report.
     */
    private boolean forceReport;
    private VideoDetailPresenter presenter;
    /**
     * Whole seconds, truncated from the player's millisecond position in the progress callback.
     */
    private long useTime;
    /**
     * Whole seconds of the current video's length; together with useTime, zero means nothing will
     * be reported.
     */
    private long videoDuration;
    private ProgressDialog progressDialog;
    /**
     * Receives the download progress, download result and delete callbacks through this fragment's
     * view interface.
     */
    private CommunityDetailPresenter downloadPresenter;
    /**
     * Index of the page last reported by onPageChanged. Visibility handling and the fling check
     * read it.
     */
    private int currentPosition = 0;
    /**
     * Argument "arg_source". attachPlayerToPage later rewrites it to null unless it equals the
     * feed-recommend value.
     */
    private String source = null;
    /**
     * Id of the video most recently attached; a ring-type model contributes its ring id.
     * reportPlayback sends it.
     */
    private String subjectId;
    /**
     * Serializable argument "model". In ring mode it is placed first when the first list arrives.
     */
    private CommunityDetailModel initialModel;
    /**
     * True when post_id is non-empty, which selects loadDetail over loadDetailPage on load and on
     * reload.
     */
    private boolean hasPostId;
    /**
     * Set when loadData requests a single detail, so the next near-end page request asks for
     * loadDetailPage instead of loadRelated.
     */
    private boolean pendingPostLoad;
    /**
     * Argument "member_id", passed to reloadFeed for user-sourced pages.
     */
    private String memberId;
    /**
     * Counts pages made ready. The first ready page allows the ring guide, and the fifth allows
     * the one-time double-click guide.
     */
    private int playCount = 0;
    /**
     * Gives onPageReady its roughly one-in-three chance of calling prepareRingAnim.
     */
    private Random random = new Random();
    /**
     * elapsedRealtime at the last resume. Zero means no open interval, so onPauseTracking reports
     * only once per resume.
     */
    private long resumeTime;
    /**
     * True when source is "ring". It switches loading, page names and the subject id used in
     * play-time logs.
     */
    private boolean ringMode;
    /**
     * Created lazily once and reused for every comment dialog; showCommentDialog retargets it with
     * updatePost.
     */
    private CommunityCommentFragment commentFragment;
    /**
     * Set by loadData and cleared after the first reloadFeed that passes it on.
     */
    private boolean pendingRequest;
    /**
     * Compound-drawable tint saved just before a like (API 23+), restored when the like is undone.
     */
    private ColorStateList likeTint;
    /**
     * Created lazily in scheduleCountdown; cleared and nulled in onDestroy.
     */
    private TimerHandler handler;
    /**
     * Set true once a page has been attached; the player's d() callback returns early until then.
     */
    private boolean playerReady;
    /**
     * Argument "arg_reference", defaulting to "". Empty selects the recommend page names in
     * getPageName.
     */
    private String referenceFrom;
    /**
     * Obtained once per instance and passed to the adapter and to every hoststate call, so all of
     * them share one key.
     */
    private final int hostStateId = com.norvarel.qukan.hoststate.a.a.a();
    /**
     * Last sticky ModeHolder event. It is kept while in mode one so later pausePlayerIfPending
     * calls re-apply the pause, and cleared once mode two is handled.
     */
    private ModeHolder pendingVideoState;

    static {
        // Methods here begin with MethodBeat.i(n) and end each exit with MethodBeat.o(n) using the
        // same n, so any added early return needs its matching o call.
        MethodBeat.i(599);
        TAG = ShortVideoFragment.class.getSimpleName();
        MethodBeat.o(599);
    }

    /**
     * Kept public and argument-free because Android recreates fragments through this constructor.
     */
    public ShortVideoFragment() {
        MethodBeat.i(517);
        MethodBeat.o(517);
    }

    /**
     * Stores the context for getHostActivity. onCreate relies on it being set here before
     * bindActivity runs.
     */
    @Override
    public void onAttach(Context context) {
        MethodBeat.i(518);
        super.onAttach(context);
        this.attachedContext = getContext();
        MethodBeat.o(518);
    }

    /**
     * Each registration is guarded by isRegistered because initView registers EventBus again, and
     * a second plain EventBus register throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(519);
        super.onCreate(savedInstanceState);
        if (!StatsReporter.getInstance().isRegistered(this)) {
            StatsReporter.getInstance().register(this);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RingSetManager.getInstance().bindActivity(getHostActivity());
        MethodBeat.o(519);
    }

    /**
     * Parses at set time rather than in onCreate, so the mode flags are ready before any view
     * exists. Setting new arguments later also updates the adapter's play flag.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        MethodBeat.i(520);
        super.setArguments(args);
        parseArguments(args);
        MethodBeat.o(520);
    }

    /**
     * Null args leave every field unchanged. For example, source "ring" yields ringMode true and
     * the other three flags false, while a missing source leaves all four false.
     */
    private void parseArguments(Bundle args) {
        MethodBeat.i(521);
        if (args == null) {
            MethodBeat.o(521);
            return;
        }
        postId = args.getString("post_id");
        source = args.getString("arg_source");
        memberId = args.getString("member_id");
        initialModel = (CommunityDetailModel) args.getSerializable("model");
        fromFeedRecommend = "soure_from_feed_recommend".equals(source);
        fromSitcom = "sitcom".equals(source);
        fromUser = "user".equals(source);
        ringMode = "ring".equals(source);
        hasPostId = !TextUtils.isEmpty(postId);
        // The two-argument getString turns a missing reference into "", which getPageName treats
        // as the recommend page.
        referenceFrom = args.getString("arg_reference", "");

        // The adapter is null until bindViews; bindViews applies the same flag when it creates the
        // adapter.
        if (adapter != null) {
            adapter.setCanPlay(fromUser);
        }
        // Registers the page name that these arguments produce, which depends on ringMode and
        // referenceFrom.
        StatisticsReporter.setCurrentPage(getPageName());
        MethodBeat.o(521);
    }

    /**
     * Layout inflated by the base class into contentView, which bindViews reads.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.video_fragment_short_video;
    }

    /**
     * Order matters here: bindViews must create statusView and the back button before
     * adjustTopMargin and before presenters can call view methods. No fetch starts here; loading
     * waits for loadData from visibility or refresh.
     */
    @Override
    protected void initView() {
        MethodBeat.i(522);
        registerEventBus();
        initPlayer();
        bindViews();
        adjustTopMargin(backView);
        initPresenters();
        if (presenter != null) {
            presenter.cancelRequest(null);
        }
        MethodBeat.o(522);
    }

    /**
     * 初始化数据请求对象
     */
    private void initPresenters() {
        // Safe to repeat: an existing presenter is reused and only re-initialised when its view is
        // detached. The two presenters call init and attachView in opposite orders.
        MethodBeat.i(523);
        if (presenter == null) {
            presenter = new VideoDetailPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.init();
            presenter.attachView(this);
        }
        if (downloadPresenter == null) {
            downloadPresenter = new CommunityDetailPresenter();
        }
        if (!downloadPresenter.isViewAttached()) {
            downloadPresenter.attachView(this);
            downloadPresenter.init();
        }
        MethodBeat.o(523);
    }

    /**
     * 注册EventBus
     */
    private void registerEventBus() {
        // Shares the isRegistered guard with onCreate, so calling it twice is harmless.
        MethodBeat.i(524);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MethodBeat.o(524);
    }

    /**
     * 反注册EventBus
     */
    private void unregisterEventBus() {
        // Called from onDestroy; the guard avoids unregistering a subscriber that is not
        // registered.
        MethodBeat.i(525);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MethodBeat.o(525);
    }

    /**
     * Does nothing when presenter is null, as before initView or after onDestroy. Sitcom pages
     * call loadFeed(postId, ""). Ring mode only calls setAutoPlay(true) here. Other pages either
     * request one detail and set pendingPostLoad, or request the detail list page and clear it.
     */
    public void loadData() {
        MethodBeat.i(526);
        if (presenter != null) {
            if (fromSitcom) {
                presenter.loadFeed(postId, "");
            } else if (ringMode) {
                presenter.setAutoPlay(true);
            } else {
                if (hasPostId) {
                    pendingPostLoad = true;
                    presenter.loadDetail(postId);
                } else {
                    presenter.loadDetailPage(postId, null);
                    pendingPostLoad = false;
                }
            }
            pendingRequest = true;
        }
        MethodBeat.o(526);
    }

    /**
     * Same as loadData, but the next playback report is sent even on user-sourced pages.
     */
    public void reloadWithForce() {
        MethodBeat.i(527);
        forceReport = true;
        loadData();
        MethodBeat.o(527);
    }

    /**
     * Builds the pager and adapter and wires every listener. It needs contentView from the base
     * class, so it runs only from initView after inflation.
     */
    public void bindViews() {
        MethodBeat.i(528);
        rootView = contentView;

        backView = rootView.findViewById(R.id.iv_back);
        refreshLayout = rootView.findViewById(R.id.community_refresh_layout);
        pagerView = rootView.findViewById(R.id.community_recycler_view);
        statusView = rootView.findViewById(R.id.community_detail_status);
        Activity activity = getHostActivity();
        // The back arrow appears only inside CommunityShortVideoDetailActivity; other hosts keep
        // its layout visibility.
        if (activity instanceof CommunityShortVideoDetailActivity) {
            backView.setVisibility(View.VISIBLE);
        }
        setupStatusViews();
        backView.setOnClickListener(this);
        statusView.setOnClickListener(this);
        // Starts with no data; items arrive through showDetailList or showUpdatedDetail.
        adapter = new CommunityVideoAdapter(null);
        adapter.setCanPlay(fromUser);
        adapter.setPageSource(referenceFrom);
        adapter.setHostStateKey(getHostStateId());
        adapter.bindToRecyclerView(pagerView);
        pagerView.setPagerListener(this);
        pagerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MethodBeat.i(503);
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step notifies the hoststate helper with this fragment's shared key.
                com.norvarel.qukan.hoststate.b.a()
                        .b(getHostStateId());
                MethodBeat.o(503);
            }
        });
        // Pull-down refresh calls loadData. Load-more is off because further pages are requested
        // by reportPageBoundary near the end of the list.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                MethodBeat.i(504);
                loadData();
                MethodBeat.o(504);
            }
        });
        // The bounds check protects against stale positions. Past it, the handler acts on
        // adapter.getCurrentModel(), not the item at position, and drops taps that ClickUtil
        // reports as too fast.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            MethodBeat.i(593);
            if (this.adapter == null || quickAdapter == null || quickAdapter.getData() == null || position < 0
                    || quickAdapter.getData().size() <= position) {
                MethodBeat.o(593);
                return;
            }
            CommunityDetailModel model = this.adapter.getCurrentModel();
            if (model == null) {
                MethodBeat.o(593);
            } else if (ClickUtil.isFastClick()) {
                MethodBeat.o(593);
            } else {
                onActionClick(view, model);
                MethodBeat.o(593);
            }
        });
        MethodBeat.o(528);
    }

    /**
     * Inflates the loading, empty and error views and hands them to statusView. Their buttons
     * point at this fragment, so onClick handles tv_reload and iv_back from them.
     */
    private void setupStatusViews() {
        MethodBeat.i(529);
        View loadingView = LayoutInflater.from(getHostActivity())
                .inflate(R.layout.munity_comment_view_loading, null);
        // The loading view hides its message text and shows only the progress indicator.
        loadingView.findViewById(R.id.textViewMessage)
                .setVisibility(View.GONE);

        View emptyView = LayoutInflater.from(getHostActivity())
                .inflate(R.layout.munity_comment_view_empty, null);

        ImageView backButton = emptyView.findViewById(R.id.iv_back);
        adjustTopMargin(backButton);
        backButton.setVisibility(View.VISIBLE);

        TextView emptyTextView = emptyView.findViewById(R.id.tv_empty);
        ImageView emptyImageView = emptyView.findViewById(R.id.imv_empry);
        LinearLayout.LayoutParams emptyLinearLayoutParams = (LinearLayout.LayoutParams) emptyImageView.getLayoutParams();
        // Pushes the empty-state image 180dp down; the error image below uses 140dp.
        emptyLinearLayoutParams.topMargin = ScreenUtil.dp2px(180f);
        emptyTextView.setText(R.string.munity_no_content);

        View exceptionView = LayoutInflater.from(getHostActivity())
                .inflate(R.layout.munity_comment_view_error, null);

        ImageView errorBackButton = exceptionView.findViewById(R.id.iv_back);
        adjustTopMargin(errorBackButton);
        TextView errorTextView = exceptionView.findViewById(R.id.tv_error);
        ImageView errorImageView = exceptionView.findViewById(R.id.imv_error);
        TextView reloadButton = exceptionView.findViewById(R.id.tv_reload);
        errorTextView.setText(R.string.munity_detail_error);
        LinearLayout.LayoutParams errorLayoutParams = (LinearLayout.LayoutParams) errorImageView.getLayoutParams();
        errorLayoutParams.topMargin = ScreenUtil.dp2px(140f);

        statusView.setProgressView(loadingView);
        statusView.setErrorView(exceptionView);
        statusView.setNoContent(emptyView);
        reloadButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        errorBackButton.setOnClickListener(this);

        MethodBeat.o(529);
    }

    /**
     * 5.0,4.4不一样,一些透明状态栏的适配
     */
    public void adjustTopMargin(View view) {
        // On API 19 and above, sets the view's top margin to the status bar height, but only when
        // its parent is a LinearLayout or FrameLayout. Other parents, a null view or null params
        // leave it untouched. It edits the params in place, so it is called before first layout.
        MethodBeat.i(530);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    params.topMargin = StatusBarUtil.getStatusBarHeight(getHostActivity());
                }

            } else if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    params.topMargin = StatusBarUtil.getStatusBarHeight(getHostActivity());
                }
            }
        }
        MethodBeat.o(530);
    }

    /**
     * Handles only request code 101. A cancelled request arrives with empty grantResults and takes
     * the denied branch, whose toast says there is no SD card read/write permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        MethodBeat.i(531);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (adapter != null) {
                    downloadVideo(adapter.getCurrentModel());
                }
            } else {
                com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), "无SDCard读写权限");
            }
        }
        MethodBeat.o(531);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Creates the single player used for every page. The options object is built once here,
        // and adjustVideoAspect changes its field i before each attach.
        MethodBeat.i(532);
        videoPlayer = new g(getHostActivity());
        playerOptions = new com.norvarel.open.qbase.videoplayer.a.b.a()
                .b()
                .a(1)
                .c()
                .a()
                .a(false)
                .d();
        MethodBeat.o(532);
    }

    /**
     * 进入，进入某一page时
     */
    private void onPageReady(CommunityBaseAdapter holder) {
        // The order matters: attachPlayerToPage reports the previous video before taking the new
        // subject id. nextInt(9) returns 0 to 8, so values 0, 1 and 2 run prepareRingAnim, a
        // 3-in-9 chance.
        MethodBeat.i(533);
        playCount++;
        attachPlayerToPage(holder);
        if (random.nextInt(9) < 3) {
            prepareRingAnim();
        }
        applyConfigToAdapter();
        onPageIdle();
        scheduleCountdown();
        MethodBeat.o(533);
    }

    /**
     * Removes pending 1003 and 1004 messages first, so fast paging leaves at most one of each.
     * Example: reaching a contentType 1 page at t=0 sends the view report at once, pauses the
     * timer and resets it at t=15s, unless another page arrives first and removes the 1004
     * message.
     */
    private void scheduleCountdown() {
        MethodBeat.i(534);
        if (handler == null) {
            handler = new TimerHandler(this);
        }
        handler.removeMessages(1004);
        handler.removeMessages(1003);
        handler.sendEmptyMessage(1003);
        if (hasCurrentModel() && adapter.getCurrentModel()
                .getContentType() == 1) {
            pauseTimer();
            handler.sendEmptyMessageDelayed(1004, 15000L);
        }
        MethodBeat.o(534);
    }

    private void onPageIdle() {
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void prepareRingAnim() {
    }

    /**
     * Sends the previous video's watch data. If either counter is zero it sends nothing. Example:
     * position 14900 ms of 15000 ms gives useTime 14 and duration 15, which is bumped to 15/15 so
     * a finished video reports in full. A null subjectId passes the "0" check.
     */
    private void reportPlayback() {
        MethodBeat.i(535);
        if (useTime == 0 || videoDuration == 0) {
            //不上报上一条视频的数据
        } else {
            logPlayTime();
            if (useTime + 1 == videoDuration) {
                useTime = videoDuration;
            }
            if (presenter != null
                    && !"0".equals(subjectId) && (forceReport || !fromUser)) {
                forceReport = false;
                presenter.reportPlayback(subjectId, useTime, videoDuration, null, null);
            }
        }
        // The counters are cleared only when this check returns true; otherwise they stay until
        // the next progress callback overwrites them.
        if (com.norvarel.open.qbase.a.c.a()) {
            useTime = 0;
            videoDuration = 0;
        }
        MethodBeat.o(535);
    }

    /**
     * Needs a non-null adapter and current model. Ring mode logs the ring id, other modes the post
     * id, and both durations are sent as strings of whole seconds.
     */
    private void logPlayTime() {
        MethodBeat.i(536);
        StatisticsReporter.reportPlayTime(getPageName(), "play_time", JsonBuilder.create().put("subject_id", ringMode ? adapter.getCurrentModel()
                .getRingId()
                : adapter.getCurrentModel()
                        .getId())
                .put("video_duration", String.valueOf(videoDuration))
                .put("use_time", String.valueOf(useTime))
                .getParams());
        MethodBeat.o(536);
    }

    /**
     * 播,设置videoview,然后播放视频
     */
    private void attachPlayerToPage(CommunityBaseAdapter holder) {
        // Returns when the host is gone or, for a BaseActivity, not showing. It also returns when
        // the page has no model or no video container. reportPlayback runs first because subjectId
        // is overwritten below.
        MethodBeat.i(537);
        reportPlayback();
        logDebug("attachPlayer");
        if (getHostActivity() == null
                || (getHostActivity() instanceof BaseActivity) && !((BaseActivity) getHostActivity())
                .getActivityShow()) {
            MethodBeat.o(537);
            return;
        }
        com.norvarel.platform.log.Log2.debug("QkVideoView", "attachPlayer-> ");
        final CommunityDetailModel detailModel = holder.getCurrentModel();
        if (detailModel == null) {
            MethodBeat.o(537);
            return;
        }
        if ("ring".equals(detailModel.getType())) {
            subjectId = detailModel.getRingId();
        } else {
            subjectId = detailModel.getId();
        }
        // Example: null becomes "video_detail" and then, not being the feed-recommend value, null
        // again. After this block source is either that value or null.
        if (source == null) {
            source = "video_detail";
        }
        if (!"soure_from_feed_recommend".equals(source)) {
            source = null;
        }
        final ViewGroup videoContainer = holder.getVideoContainer();
        if (videoContainer == null) {
            MethodBeat.o(537);
            return;
        }
        // Must run before videoPlayer.a(playerOptions) so the option field i matches this page's
        // aspect.
        adjustVideoAspect(detailModel, videoContainer);
        videoPlayer.a(playerOptions);
        videoPlayer.a(com.norvarel.open.qbase.videoplayer.b.e.a(detailModel.getVideoUrl()));
        playerReady = true;
        // A new controller is created on each attach and bound to this page's root view, with this
        // fragment as its click and double-click listener.
        final CommunityShortVideoController controller = new CommunityShortVideoController(getHostActivity());
        controller.setOnClickListener(this);
        controller.setOnDoubleClickListener(this);
        controller.setControlAttachView(holder.getRootView());
        videoPlayer.a(controller);
        videoPlayer.a(new com.norvarel.open.qbase.videoplayer.core.d() {

            @Override
            public void a(int position) {
            }

            @Override
            public void d() {
                MethodBeat.i(505);
                // Calls b() when the host or fragment is not visible, then re-applies any pending
                // mode-one pause. After that it hides the cover, offers the ring guide and, once
                // per install after five ready pages, the double-click guide.
                if (getHostActivity() == null || getHostActivity() instanceof BaseActivity && !((BaseActivity) getHostActivity()).getActivityShow() || !getUserVisibleHint()) {
                    videoPlayer.b();
                }
                pausePlayerIfPending();
                if (!playerReady) {
                    MethodBeat.o(505);
                    return;
                }
                View imvBg = holder.findItemView(R.id.imv_bg);
                if (imvBg != null) {
                    imvBg.setVisibility(View.GONE);
                }
                //引导
                if (playCount >= 1) {
                    showRingGuide();
                }

                // The preference flag is written right after showing, so the double-click guide is
                // offered once per install.
                if (playCount >= 5 && !PreferenceUtil.getBoolean(CommunityApplication.getInstance(), "key_community_short_video_double_guid")) {
                    if (controller != null) {
                        controller.showDoubleClickGuide();
                    }
                    PreferenceUtil.putBoolean(CommunityApplication.getInstance(), "key_community_short_video_double_guid", true);
                }

                pauseTimer();
                MethodBeat.o(505);
            }

            @Override
            public void a(Uri uri) {
                MethodBeat.i(506);
                View imvBg = holder.findItemView(R.id.imv_bg);
                if (imvBg != null) {
                    imvBg.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(506);
            }

            @Override
            public void b(int playbackState) {
            }

            @Override
            public void a(long position, long duration) {
                MethodBeat.i(507);
                // Integer division truncates. Example: 12345 ms becomes 12 s, and 59999 ms becomes
                // 59.
                useTime = position / 1000;
                videoDuration = duration / 1000;
                MethodBeat.o(507);
            }

            @Override
            public void f() {
                MethodBeat.i(508);
                pauseTimer();
                MethodBeat.o(508);
            }

            @Override
            public void g() {
                MethodBeat.i(509);
                // Reports the watch data here as well, so later reports start from the counters
                // this leaves behind.
                reportPlayback();
                resetTimer();
                MethodBeat.o(509);
            }

            @Override
            public void e() {
                MethodBeat.i(510);
                resetTimer();
                MethodBeat.o(510);
            }

            @Override
            public void h() {
                MethodBeat.i(511);
                super.h();
                MethodBeat.o(511);
            }

            @Override
            public void a(boolean fullScreen) {
                MethodBeat.i(512);
                View imvBg = holder.findItemView(R.id.imv_bg);
                if (imvBg != null) {
                    imvBg.setVisibility(View.VISIBLE);
                }
                View imvPause = holder.findItemView(R.id.imv_pause);
                if (imvPause != null) {
                    imvPause.setVisibility(View.GONE);
                }
                resetTimer();
                MethodBeat.o(512);
            }

            @Override
            public void i() {
            }

            @Override
            public void a(int errorCode, String errorMsg) {
                MethodBeat.i(513);
                super.a(errorCode, errorMsg);
                resetTimer();
                MethodBeat.o(513);
            }
        });
        videoPlayer.a(new ProgressTrigger() {
            @Override
            public void onTrigger() {
            }
        });
        // Binds the player to this page's container and then calls k(), after all options and
        // listeners are set.
        videoPlayer.a(videoContainer)
                .k();
        MethodBeat.o(537);
    }

    /**
     * Returns when the shown flag is set or the ring icon is missing or GONE. The flag is written
     * when the guide is posted, not when it is drawn, so a second call before the post runs adds
     * no second cover.
     */
    private void showRingGuide() {
        MethodBeat.i(538);
        if (adapter == null) {
            MethodBeat.o(538);
            return;
        }
        final View mRingShapeView = adapter.findItemView(R.id.iv_ring_shape);
        if (PreferenceHelper.getInstance()
                .getBooleanDefaultFalse("key_has_shown_seat_ring_guide")
                || mRingShapeView == null
                || mRingShapeView.getVisibility() == View.GONE) {
            MethodBeat.o(538);
            return;
        }
        // Uses the activity's content root so the cover overlays the whole screen, not just this
        // fragment.
        final ViewGroup rootView = getActivity().findViewById(android.R.id.content);
        if (rootView != null) {
            rootView.post(() -> showRingGuideCover(mRingShapeView, rootView));
            PreferenceHelper.getInstance()
                    .putBoolean("key_has_shown_seat_ring_guide", true);
        }
        MethodBeat.o(538);
    }

    /**
     * Adds a full-screen cover that removes itself on tap. The tip reads "tap here to set this
     * video as your ringtone, first setting" plus the configured reward, or the fixed "earn 5000
     * coins now" when no config has arrived.
     */
    void showRingGuideCover(View ringView, final ViewGroup rootView) {
        MethodBeat.i(592);
        final RingSetRingGuideCoverView guideView = new RingSetRingGuideCoverView(getContext());
        guideView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guideView.setItemView(ringView);
        String tips = "点这里，就可以把当前视频设为来电铃声哦！";
        guideView.setTipsText(tips + "首次设置" + ((detailConfig != null) ? detailConfig.getRingReward() : "立即赚5000金币"));
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(514);
                rootView.removeView(guideView);
                MethodBeat.o(514);
            }
        });
        rootView.addView(guideView);
        MethodBeat.o(592);
    }


    /**
     * Uses video dimensions, falling back to cover dimensions when a video dimension is 0.
     * Example: a 1080x1920 container (0.5625) with a 720x1280 video differs by 0, so i becomes 1;
     * a 1920x1080 video (1.78) sets i to 0. An unmeasured container of height 0 gives Infinity or
     * NaN, which fails the test, so i becomes 0.
     */
    private void adjustVideoAspect(CommunityDetailModel detailModel, View videoContainer) {
        MethodBeat.i(539);
        float videoWidth = detailModel.getVideoWidth() == 0f ? detailModel.getCoverWidth() : detailModel.getVideoWidth();
        float videoHeight = detailModel.getVideoHeight() == 0f ? detailModel.getCoverHeight() : detailModel.getVideoHeight();
        if ((videoWidth == 0 || videoHeight == 0)) {
            playerOptions.i = 1;
        } else {
            if (Math.abs(((float) videoContainer.getWidth()) / videoContainer.getHeight() - videoWidth / videoHeight) < 0.1f) {
                playerOptions.i = 1;
            } else {
                playerOptions.i = 0;
            }
        }
        MethodBeat.o(539);
    }

    @Override
    public void onClick(View v) {
        // The control panel calls b() when e() is true, and imv_pause calls a() when it is false.
        // Reload shows progress and requests the detail, or the detail page with a null id. Any
        // back button finishes the host. Other ids, such as statusView itself, fall through.
        MethodBeat.i(540);
        if (v.getId() == R.id.fl_control_panel_container) {
            if (videoPlayer.e()) {
                videoPlayer.b();
            }
        } else if (v.getId() == R.id.imv_pause) {
            if (!videoPlayer.e()) {
                videoPlayer.a();
            }
            //重新加载数据
        } else if (v.getId() == R.id.tv_reload) {
            if (statusView != null) {
                statusView.showProgress();
            }
            if (presenter != null) {
                if (hasPostId) {
                    presenter.loadDetail(postId);
                } else {
                    presenter.loadDetailPage(null, null);
                }
            }
        } else if (v.getId() == R.id.iv_back) {
            Activity activity = getHostActivity();
            if (activity != null) {
                getHostActivity().finish();
            }
        }
        MethodBeat.o(540);
    }

    /**
     * The model comes from the child-click handler, so it is the adapter's current model. The
     * three ring ids all lead to setAsRing, and the topic tag opens the web page without a click
     * report.
     */
    private void onActionClick(View v, CommunityDetailModel currentModel) {
        MethodBeat.i(541);
        int id = v.getId();
        if (id == R.id.imv_head_community_new) {
            openUserHome(currentModel);
            reportClickEvent(currentModel, "headportrait");
        } else if (id == R.id.tv_comment) {
            showCommentDialog("ring".equals(currentModel.getType()) ? currentModel.getRingId() : currentModel.getId());
            reportClickEvent(currentModel, "comment");
        } else if (id == R.id.tv_like) {
            toggleLike(currentModel);
            reportClickEvent(currentModel, currentModel.isLike ? "offlike" : "like");
        } else if (id == R.id.tv_ring || id == R.id.iv_ring_shape || id == R.id.tv_ring_toast) {
            setAsRing(currentModel);
            reportClickEvent(currentModel, "ring");
        } else if (id == R.id.ll_tag_community) {
            // 跳转话题
            openCommunityWebPage();
        }
        MethodBeat.o(541);
    }

    /**
     * Returns early when UserUtils.checkLogin is true, like the other login-gated actions. An
     * already-set ring shows a toast saying it is already set. With no config, no popup text, or a
     * ring set before, the ring is set directly; otherwise the popup shows the configured text
     * first.
     */
    private void setAsRing(CommunityDetailModel currentModel) {
        MethodBeat.i(542);
        if (UserUtils.checkLogin(getHostActivity())) {
            MethodBeat.o(542);
            return;
        }
        if (currentModel.isSetAsRing()) {
            com.norvarel.qkui.toast.ToastUtil.show(getContext(), "您已经设为了铃声了哦");
        } else {
            if (detailConfig == null || TextUtils.isEmpty(detailConfig.getRingPopContent()) || UserUtils.hasSetRing()) {
                RingSetManager.getInstance().setRing(currentModel.getVideoUrl(), currentModel.getContent(), currentModel.getRingId());

            } else {
                ringPop = new RingSetPopup(getContext());
                ringPop.setReportModule(getPageName());
                ringPop.setRingParams(detailConfig.getRingPopContent(), currentModel.getVideoUrl(), currentModel.getContent(), currentModel.getRingId());
                com.norvarel.qukan.pop.PopupManager.show(getHostActivity(), ringPop);
            }
        }
        MethodBeat.o(542);
    }

    /**
     * Login-gated. An empty topic URL does nothing. Example: a URL whose query parses to id=7 gets
     * "&from=3&nickname=<user name>" appended, while one with no query gets
     * "?from=3&nickname=...". Only http and https results are opened.
     */
    private void openCommunityWebPage() {
        MethodBeat.i(543);
        if (UserUtils.checkLogin(getContext())) {
            MethodBeat.o(543);
            return;
        }
        if (adapter == null || adapter.getCurrentModel() == null) {
            MethodBeat.o(543);
            return;
        }
        String url = adapter.getCurrentModel()
                .getTopicJumpUrl();
        if (!TextUtils.isEmpty(url)) {
            List<NameValueUtils.NameValuePair> params = FeatureSwitchUtils.parseQuery(url);
            if (params != null && params.size() > 0) {
                url = url + "&from=3&nickname=" + UserUtils.getUserName();
            } else {
                url = url + "?from=3&nickname=" + UserUtils.getUserName();
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                QWebViewActivity.start(getContext(), TextResolver.resolveText(getHostActivity(), url));
            }
        }
        MethodBeat.o(543);
    }

    /**
     * Ring models count likeCounts, others rewardNum. Example: 10 unliked becomes 11 with isLike
     * true and the tint cleared; undoing it returns to 10 with the saved tint. If tv_like is not
     * found, the count and isLike stay unchanged.
     */
    private void toggleLike(CommunityDetailModel currentModel) {
        MethodBeat.i(544);
        if (UserUtils.checkLogin(getContext())) {
            MethodBeat.o(544);
            return;
        }
        TextView likeView = (TextView) adapter.findItemView(R.id.tv_like);
        int like = currentModel.isRing() ? currentModel.getLikeCounts() : currentModel.getRewardNum();
        if (likeView != null) {
            if (currentModel.isLike) {
                like--;
            } else {
                like++;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!currentModel.isLike) {
                    likeTint = likeView.getCompoundDrawableTintList();
                }
            }
            if (currentModel.isRing()) {
                currentModel.setLikeCounts(like);
            } else {
                currentModel.setRewardNum(like);
            }
            currentModel.isLike = !currentModel.isLike;
            setTopDrawable(likeView, R.mipmap.common_ic_like, currentModel.isLike ? null : likeTint);
            likeView.setText(FormatUtils.formatCountCn(like));
        }
        MethodBeat.o(544);
    }

    /**
     * Copies the bounds of the existing top drawable (index 1 of the compound drawables), so the
     * view must already have one. A null tint clears the tint on API 23 and above.
     */
    private void setTopDrawable(TextView likeView, @DrawableRes int resId, ColorStateList tint) {
        MethodBeat.i(545);
        Drawable topDrawable = getContext().getResources()
                .getDrawable(resId);
        topDrawable.setBounds(likeView.getCompoundDrawables()[1].getBounds());
        likeView.setCompoundDrawables(null, topDrawable, null, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            likeView.setCompoundDrawableTintList(tint);
        }
        MethodBeat.o(545);
    }

    /**
     * 前往个人主页
     */
    private void openUserHome(CommunityDetailModel currentModel) {
        // Login-gated. A model without a member id does nothing. It routes with the same member_id
        // and arg_source keys that parseArguments reads.
        MethodBeat.i(546);
        if (UserUtils.checkLogin(getHostActivity())) {
            MethodBeat.o(546);
            return;
        }
        String targetId = currentModel.getMemberId();
        if (!TextUtils.isEmpty(targetId)) {
            Bundle args = new Bundle();
            args.putString("member_id", targetId);
            args.putString("arg_source", "video_detail");
            Router.build("/video/user_home")
                    .with(args)
                    .go(getHostActivity());
        }
        MethodBeat.o(546);
    }

    /**
     * Chooses the id by isRing(), unlike the comment path, which tests getType() for "ring".
     */
    private void reportClickEvent(CommunityDetailModel currentModel, String type) {
        MethodBeat.i(547);
        StatisticsReporter.reportAction(getPageName(), "post_detail_click_btn", JsonBuilder.create().put("subject_id",
                currentModel.isRing() ? currentModel.getRingId() : currentModel.getId())
                .put("type", type)
                .getParams());
        MethodBeat.o(547);
    }

    /**
     * 保存至本地
     */
    private void downloadVideo(CommunityDetailModel model) {
        // Only API 18 and above downloads, because the space check uses StatFs.getAvailableBytes.
        // Example: a 50 MB video needs more than 100 MB free, or a disk-full toast appears.
        MethodBeat.i(548);
        if (model == null) {
            MethodBeat.o(548);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {

        } else {
            if (checkProgress(model.getVideoSize())) {
                if (downloadPresenter != null && model != null) {
                    downloadPresenter.downloadVideo(model.getVideoUrl(), model.getId());
                }
            } else {
                com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), "磁盘空间不足");
            }
        }
        MethodBeat.o(548);
    }

    /**
     * 判断SD卡剩余容量
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private boolean checkProgress(long videoSize) {
        // Returns true only when free external storage exceeds twice videoSize; both values are in
        // bytes despite the local name GB.
        MethodBeat.i(549);
        final StatFs statFs = new StatFs(FileUtil.getExternalStoragePath());
        long GB = statFs.getAvailableBytes();
        boolean flag = GB > videoSize * 2;
        MethodBeat.o(549);
        return flag;
    }

    /**
     * The subject id given here is used only when the fragment is first created; later calls
     * return the same instance, and showCommentDialog retargets it through updatePost.
     */
    private CommunityCommentFragment getCommentFragment(String relatedSubjectId) {
        MethodBeat.i(550);
        if (commentFragment == null) {
            commentFragment = CommunityCommentFragment.newInstance(relatedSubjectId, "3");
            commentFragment.setCommentListener(this::onCommentPosted);
        }
        CommunityCommentFragment communityCommentFragment = commentFragment;
        MethodBeat.o(550);
        return communityCommentFragment;
    }

    void onCommentPosted(CommentModel model) {
        MethodBeat.i(591);
        updateCommentCount(model);
        MethodBeat.o(591);
    }

    /**
     * Login-gated. A fragment that is still added is removed before being shown again, so show is
     * not called on an added fragment. Both steps cast the host to BaseActivity, and any exception
     * is caught and printed.
     */
    private void showCommentDialog(String relatedSubjectId) {
        MethodBeat.i(551);
        if (UserUtils.checkLogin(BaseApplication.getInstance())) {
            MethodBeat.o(551);
            return;
        }
        getCommentFragment(relatedSubjectId);
        try {
            if (commentFragment.isAdded()) {
                FragmentTransaction transaction = ((BaseActivity) getHostActivity()).getSupportFragmentManager()
                        .beginTransaction();
                transaction.remove(commentFragment);
                transaction.commitAllowingStateLoss();
            }
            commentFragment.updatePost(relatedSubjectId, "3");
            commentFragment.show(((BaseActivity) getHostActivity()).getSupportFragmentManager(), "comment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(551);
    }

    @Override
    public void showDetail(CommunityDetailModel model) {

    }

    /**
     * 同步评论数
     */
    private void updateCommentCount(CommentModel model) {
        // Needs a non-null adapter. Example: a match with 9 comments becomes 10, and formatCountCn
        // writes the new count into the tv_comment view that findItemView returns.
        MethodBeat.i(552);
        // Ignores comments with id 0 and comments made when no post id is known. Only the first
        // model with a matching post id (a ring post's ring id, as the sheet asks) is incremented.
        if (model == null || model.getCommentItemModel()
                .getCommentId() == 0 || commentFragment == null || TextUtils.isEmpty(commentFragment.getPostId())) {
            MethodBeat.o(552);
            return;
        }
        String currentPostId = commentFragment.getPostId();
        if (adapter.getData() == null) {
            MethodBeat.o(552);
            return;
        }
        List<CommunityDetailModel> location = adapter.getData();
        for (int i = 0; i < location.size(); i++) {
            if (currentPostId.equals(location.get(i)
                    .getId()) || currentPostId.equals(location.get(i).getRingId())) {
                location.get(i)
                        .setCommentCnt(location.get(i)
                                .getCommentCnt() + 1);
                TextView commentButton = (TextView) adapter.findItemView(R.id.tv_comment);
                if (commentButton != null) {
                    commentButton.setText(FormatUtils.formatCountCn(location.get(i)
                            .getCommentCnt()));
                }
                MethodBeat.o(552);
                return;
            }
        }
        MethodBeat.o(552);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * 下载视频
     *
     * @param progress 进度
     */
    @Override
    public void showDownloadProgress(float progress) {
        // Each update shows the dialog if hidden and sets the new progress value.
        MethodBeat.i(553);
        showProgressDialog(progress);
        MethodBeat.o(553);
    }

    /**
     * The dialog is created once on first progress and kept for later downloads.
     */
    private void showProgressDialog(float progress) {
        MethodBeat.i(554);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getHostActivity());
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        progressDialog.setProgress(progress);
        MethodBeat.o(554);
    }

    /**
     * 保存视频
     */
    @Override
    public void onDownloadFinished(boolean success, File file) {
        // On success the file is scanned so it appears in the system gallery, then a toast says it
        // was saved to the album; otherwise a toast says the download failed. The dialog is
        // dismissed in both cases.
        MethodBeat.i(555);
        if (success && file != null) {
            scanMediaFile(file.getPath());
            com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), "已保存到系统相册");
        } else {
            com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), "下载失败");
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        MethodBeat.o(555);
    }

    /**
     * 通知系统扫描新视频文件
     */
    private void scanMediaFile(String videoPath) {
        // Passes "video/mp4" so the scanner indexes the file as video; both client callbacks do
        // nothing.
        MethodBeat.i(556);
        final MediaScannerConnection.MediaScannerConnectionClient client = new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
            }

        };
        MediaScannerConnection.scanFile(CommunityApplication.getInstance(), new String[]{videoPath}, new String[]{"video/mp4"}, client);
        MethodBeat.o(556);
    }

    /**
     * 删除
     */
    @Override
    public void onDeleteResult(boolean success, String errorMsg, String postId) {
        // On success a toast confirms deletion, a CommunityDeleteModel with the post id is posted
        // so other subscribers can drop the post, and the host is finished. On failure the toast
        // shows the presenter's message.
        MethodBeat.i(557);
        if (success) {
            com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), "删除成功！");
            CommunityDeleteModel deleteModel = new CommunityDeleteModel();
            deleteModel.setPostId(postId);
            EventBus.getDefault().post(deleteModel);
            getHostActivity().finish();
        } else {
            com.norvarel.qkui.toast.ToastUtil.show(CommunityApplication.getInstance(), errorMsg);
        }
        MethodBeat.o(557);
    }

    @Override
    public void showLoadingView() {
        MethodBeat.i(558);
        if (statusView != null) {
            statusView.showProgress();
        }
        MethodBeat.o(558);
    }

    @Override
    public void showEmptyView(String errorMsg) {
        MethodBeat.i(559);
        // The message is not shown; only the empty view appears. Needs statusView, which bindViews
        // creates.
        statusView.showNoContent();
        MethodBeat.o(559);
    }

    @Override
    public void showExceptionView(String errorMsg) {
        MethodBeat.i(560);
        // The message is not shown; the error view's reload button leads back to onClick.
        statusView.showError();
        MethodBeat.o(560);
    }

    /**
     * Returns null before onAttach, and the cast throws if the attached context is not an
     * Activity.
     */
    public Activity getHostActivity() {
        return (Activity) attachedContext;
    }

    @Override
    public void showDetailList(List<CommunityDetailModel> detailList, int page, boolean hasMoreData, LiveConfig liveConfig) {
        // Hides the status view and stops both indicators before checking the list, so an empty
        // result keeps the old data and only ends the refresh.
        MethodBeat.i(561);
        statusView.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
        if (detailList == null || detailList.size() == 0) {
            MethodBeat.o(561);
            return;
        }
        if (pagerView != null) {
            pagerView.resetState();
        }
        // Example: in ring mode with an empty adapter, 10 incoming items become 11 with the
        // opening model first. The caller's list is modified in place.
        if (ringMode && initialModel != null && adapter.getItemCount() == 0) {
            detailList.add(0, initialModel);
        }
        // A pull-down refresh scrolls to the top, clears the pager's views and replaces the data;
        // other arrivals append to the end.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            pagerView.scrollToPosition(0);
            pagerView.removeAllViews();
            adapter.setNewData(detailList);
        } else {
            adapter.addData((Collection) detailList);
        }
        if (hasMoreData) {
            statusView.setVisibility(View.GONE);
            if (pagerView != null) {
                pagerView.resetState();
            }
        }
        refreshLayout.finishRefresh();
        if (detailList != null && detailList.size() > 0) {
            addToAdapter(detailList);
        }
        MethodBeat.o(561);
    }

    /**
     * Passes each arriving batch to the adapter's ad preloading after the data has been added.
     */
    public void addToAdapter(List<CommunityDetailModel> detailList) {
        MethodBeat.i(562);
        if (adapter != null) {
            adapter.preloadAds(detailList);
        }
        MethodBeat.o(562);
    }

    @Override
    public void showVideoDuration(CommunityVideoDurationModel durationModel) {
        MethodBeat.i(563);
        grantMedal(durationModel);
        MethodBeat.o(563);
    }

    /**
     * Acts only when a medal bubble with a non-empty toast is present, looking up MedalService on
     * each call.
     */
    private void grantMedal(CommunityVideoDurationModel durationModel) {
        MethodBeat.i(564);
        if (durationModel != null
                && durationModel.getMedalBubble() != null
                && !TextUtils.isEmpty(durationModel.getMedalBubble()
                .getToast())) {
            MedalService medalService = com.norvarel.framework.core.service.ServiceLocator.getService(MedalService.class);
            medalService.showMedal(durationModel.getMedalBubble());
        }
        MethodBeat.o(564);
    }

    /**
     * Stores the config before applying it, so ring actions and decorations that run later see the
     * same config.
     */
    @Override
    public void showDetailConfig(CommunityDetailConfig detailConfig) {
        MethodBeat.i(565);
        this.detailConfig = detailConfig;
        applyConfigToAdapter();
        MethodBeat.o(565);
    }


    private void applyConfigToAdapter() {
        MethodBeat.i(566);
        if (adapter != null) {
            adapter.updateRingDecorate(detailConfig);
        }
        MethodBeat.o(566);
    }

    /**
     * Replaces the whole list with this one model; a null model only hides the status view.
     */
    @Override
    public void showUpdatedDetail(CommunityDetailModel updateModel) {
        MethodBeat.i(567);
        statusView.setVisibility(View.GONE);
        if (updateModel != null) {
            if (pagerView != null) {
                pagerView.resetState();
            }
            List<CommunityDetailModel> data = new ArrayList<>();
            data.add(updateModel);
            adapter.setNewData(data);
        }
        MethodBeat.o(567);
    }

    @Override
    public void onVisibleLoad(boolean isFirstLoad, boolean isDelayed) {
        // Feed-recommend pages do nothing while not user-visible. Otherwise the page timer starts
        // and the current page gets a player: a() when it already holds one, or a new attach.
        // Returning visits then settle any pending ring result.
        MethodBeat.i(568);
        if (fromFeedRecommend && !getUserVisibleHint()) {
            MethodBeat.o(568);
            return;
        }
        onResumeTracking();
        if (adapter == null) {
            MethodBeat.o(568);
            return;
        }
        if (adapter.hasVideoPlayer(currentPosition)) {
            if (videoPlayer != null) {
                videoPlayer.a();
            }
        } else {
            attachPlayerToPage(this.adapter);
        }
        com.norvarel.qukan.hoststate.b.a()
                .a(getHostStateId(), true);
        if (!isFirstLoad) {
            // waitingResult is consumed once: it is cleared before handleResult, and later visits
            // fall back to checkResult.
            if (RingSetManager.getInstance().waitingResult) {
                RingSetManager.getInstance().waitingResult = false;
                RingSetManager.getInstance().handleResult();
            } else {
                RingSetManager.getInstance().checkResult();
            }
        }
        pausePlayerIfPending();
        MethodBeat.o(568);
    }

    /**
     * Calls b() while a mode-one ModeHolder is pending; the state stays pending, so each call
     * applies it again.
     */
    private void pausePlayerIfPending() {
        MethodBeat.i(569);
        if (pendingVideoState != null && pendingVideoState.isModeOne() && videoPlayer != null) {
            videoPlayer.b();
        }
        MethodBeat.o(569);
    }

    private void onResumeTracking() {
        MethodBeat.i(570);
        resumeTime = SystemClock.elapsedRealtime();
        startTimers();
        MethodBeat.o(570);
    }

    /**
     * The resumeTime check and reset mean a second pause without a resume sends no duration. b()
     * is called when g() is at most 0 or e() is true.
     */
    private void onPauseTracking() {
        MethodBeat.i(571);
        if (resumeTime > 0) {
            StatisticsReporter.reportDuration(getPageName(), "page_use_time", resumeTime);
            resumeTime = 0;
        }
        if (videoPlayer != null
                && (videoPlayer.g() <= 0 || videoPlayer.e())) {
            videoPlayer.b();
        }
        stopTimers();
        MethodBeat.o(571);
    }

    /**
     * Example: ringMode with referenceFrom "" gives "ring_recommend"; a non-ring page with any
     * non-empty reference gives "video_detail".
     */
    private String getPageName() {
        MethodBeat.i(572);
        String page = ringMode ? (TextUtils.isEmpty(referenceFrom) ? "ring_recommend" : "ring_detail") :
                (TextUtils.isEmpty(referenceFrom) ? "video_recommend" : "video_detail");
        MethodBeat.o(572);
        return page;
    }


    @Override
    public void onInvisible() {
        MethodBeat.i(573);
        // Stops timing and player state first, then releases this fragment's hoststate key.
        onPauseTracking();
        com.norvarel.qukan.hoststate.b.a().a(getHostStateId());
        MethodBeat.o(573);
    }

    @Override
    public void onDestroy() {
        // reportPlayback runs before the presenter is released and nulled, because it needs the
        // presenter. Clearing the handler drops pending 1003 and 1004 messages, and with presenter
        // null later loadData calls do nothing.
        MethodBeat.i(574);
        super.onDestroy();
        reportPlayback();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (videoPlayer != null) {
            videoPlayer.i();
        }
        if (StatsReporter.getInstance().isRegistered(this)) {
            StatsReporter.getInstance().unregister(this);
        }
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        unregisterEventBus();
        MethodBeat.o(574);
    }

    private void logDebug(String message) {
    }

    /**
     * Readies the page and then checks how many items remain. Example with 10 items: position 7
     * leaves 3 and requests more, position 8 leaves 2 and does nothing, and position 9 leaves 1
     * and requests again.
     */
    private void reportPageBoundary(int currentPosition) {
        MethodBeat.i(575);
        onPageReady(adapter);
        int nearestSize = adapter.getData().size() - currentPosition;
        if (nearestSize == 3 || nearestSize == 1) {
            if (fromUser) {
                if (presenter != null) {
                    // pendingRequest is true only for the first reload after loadData, and
                    // it is cleared once passed on.
                    presenter.reloadFeed(memberId, postId, pendingRequest);
                    pendingRequest = false;
                }
            } else if (ringMode) {
                if (presenter != null) {
                    presenter.setAutoPlay(false);
                }
            } else {
                if (presenter != null) {
                    // The first page-load after a fresh detail request uses loadDetailPage (page
                    // 1 of the list). After that, and after a first list load, the flag is clear
                    // and later loads use loadRelated (the next page).
                    if (pendingPostLoad) {
                        presenter.loadDetailPage(postId, null);
                    } else {
                        presenter.loadRelated(postId, null);
                    }
                    pendingPostLoad = false;
                }
            }
        }
        MethodBeat.o(575);
    }

    /**
     * 滑动到某一page
     */
    @Override
    public void onPageChanged(int previous, int next) {
        // A repeated index re-readies the page only when the adapter reports no player there. The
        // swipe report says "up" when next is greater and "down" otherwise, including equal
        // indexes.
        MethodBeat.i(576);
        this.logDebug("*********onPageChanged:  newPosition = " + next + "oldPosition = " + previous);
        currentPosition = next;
        if (previous == next) {
            if (!adapter.hasVideoPlayer(next)) {
                reportPageBoundary(next);
            }
        } else {
            reportPageBoundary(next);
        }
        if (adapter != null
                && adapter.getCurrentModel() != null) {
            if (next > previous) {
                reportClickEvent(adapter.getCurrentModel(), "up");
            } else {
                reportClickEvent(adapter.getCurrentModel(), "down");
            }
        }
        MethodBeat.o(576);
    }


    /**
     * 当切换到另一个position时，停掉当前播放的小视频
     */
    @Override
    public void onFlingToOtherPosition() {
        // Calls h() unless the current index is the last item. Example: with 5 items at index 4 it
        // skips.
        MethodBeat.i(577);
        this.logDebug("**********onFlingToOtherPosition: current = " + currentPosition);

        if (adapter != null && currentPosition != adapter.getItemCount() - 1) {
            this.logDebug("onFlingToOtherPosition: destroy()");
            videoPlayer.h();
        }
        MethodBeat.o(577);
    }


    @Override
    public void onPageDetachedFromWindow(int detached) {
        // Calls h() only when the detached page is the one holding the player.
        MethodBeat.i(578);
        this.logDebug("******** onPageDetachedFromWindow position = " + detached);
        if (adapter.hasVideoPlayer(detached)) {
            this.logDebug("onPageDetachedFromWindow destroy() ");
            videoPlayer.h();
        }
        MethodBeat.o(578);
    }

    @Override
    public void onPageAttachedToWindow(int attached, View view) {
        MethodBeat.i(579);
        this.logDebug("******* onPageAttachedToWindow position = " + attached + " currentPosition = " + currentPosition);
        MethodBeat.o(579);
    }

    @Override
    public void onPageLoaded(String pure, String preload, boolean inited, boolean startPage) {
    }

    @Override
    public void onDoubleClick() {
        // Toggles the like on the current model without the click report that a tap on tv_like
        // sends.
        MethodBeat.i(580);
        if (hasCurrentModel()) {
            toggleLike(adapter.getCurrentModel());
        }
        MethodBeat.o(580);
    }

    /**
     * True when both the adapter and its current model exist; the countdown and double-click paths
     * check it first.
     */
    private boolean hasCurrentModel() {
        MethodBeat.i(581);
        if (adapter != null && adapter.getCurrentModel() != null) {
            MethodBeat.o(581);
            return true;
        }
        MethodBeat.o(581);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusEvent event) {
        // Types 1 and 2 both call cancelRequest(null), type 1 only when the adapter exists; other
        // types are ignored.
        MethodBeat.i(582);
        if (event != null) {
            if (event.type == 1) {
                //重新加载数据
                if (adapter != null) {
                    if (presenter != null) {
                        presenter.cancelRequest(null);
                    }
                }
            } else if (event.type == 2) {
                //重新加载数据
                if (presenter != null) {
                    presenter.cancelRequest(null);
                }
            }
        }
        MethodBeat.o(582);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RingItem ringItem) {
        MethodBeat.i(583);
        if (ringItem != null
                && adapter != null) {
            Log.d(TAG, "onEventMainThread: " + ringItem.name);
            for (CommunityDetailModel communityDetailModel : adapter.getData()) {
                if (communityDetailModel != null
                        && ringItem.name.equals(communityDetailModel.getRingId())) {
                    communityDetailModel.setSetAsRing(true);
                } else if (communityDetailModel != null) {
                    communityDetailModel.setSetAsRing(false);
                }
            }
            // Clears the reward text and records a prior ring, so later setAsRing calls go
            // straight to RingSetManager without the popup.
            if (detailConfig != null) {
                detailConfig.setRingReward("");
                detailConfig.setHasSetRingBefore(true);
                applyConfigToAdapter();
            }
            if (adapter != null) {
                adapter.refreshRing();
            }
        }
        MethodBeat.o(583);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RingDefaults ringDefaults) {
        MethodBeat.i(584);
        if (ringDefaults != null
                && adapter != null
                && adapter.findItemView(R.id.tv_ring) != null) {
            adapter.findItemView(R.id.tv_ring)
                    .performClick();
        }
        MethodBeat.o(584);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModeHolder holder) {
        MethodBeat.i(585);
        if (holder != null) {
            pendingVideoState = holder;
            if (videoPlayer != null) {
                if (pendingVideoState.isModeOne() && videoPlayer.e()) {
                    videoPlayer.b();
                } else if (pendingVideoState.isModeTwo() && !videoPlayer.e()) {
                    if (getUserVisibleHint()) {
                        videoPlayer.a();
                    }
                    pendingVideoState = null;
                }
            }
        }
        MethodBeat.o(585);
    }

    public int getHostStateId() {
        return hostStateId;
    }

    @Override
    public String getTargetViewKey() {
        return "community_detail";
    }

    /**
     * A visible change calls autoRefresh, which runs the refresh listener and so loadData. The
     * first hidden change runs loadData; later ones restart page timing and call a() when the
     * current page holds the player.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        MethodBeat.i(586);
        if (visible) {
            refreshLayout.autoRefresh();
        } else {
            if (!hasLoaded) {
                loadData();
                hasLoaded = true;
            } else {
                onPauseTracking();
                onResumeTracking();
                if (adapter.hasVideoPlayer(currentPosition) && videoPlayer != null) {
                    videoPlayer.a();
                }
            }
        }
        MethodBeat.o(586);
    }

    /**
     * Uses getActivity() here, while most other code uses getHostActivity(); both refer to the
     * attached host.
     */
    private void startTimers() {
        MethodBeat.i(587);
        com.norvarel.framework.core.service.ServiceLocator.getService(TimerService.class)
                .start(getActivity());
        com.norvarel.framework.core.service.ServiceLocator.getService(TimerService.class)
                .setPageName(getPageName());
        MethodBeat.o(587);
    }

    private void stopTimers() {
        MethodBeat.i(588);
        com.norvarel.framework.core.service.ServiceLocator.getService(TimerService.class)
                .stop();
        MethodBeat.o(588);
    }


    private void pauseTimer() {
        MethodBeat.i(589);
        com.norvarel.framework.core.service.ServiceLocator.getService(TimerService.class)
                .pause();
        MethodBeat.o(589);
    }

    private void resetTimer() {
        MethodBeat.i(590);
        com.norvarel.framework.core.service.ServiceLocator.getService(TimerService.class)
                .reset();
        MethodBeat.o(590);
    }

    /**
     * Static, holding only a WeakReference, so delayed messages do not keep a destroyed fragment
     * reachable. Its no-argument Handler uses the looper of the creating thread.
     */
    private static class TimerHandler extends Handler {

        private final WeakReference<ShortVideoFragment> fragmentRef;

        TimerHandler(ShortVideoFragment fragment) {
            MethodBeat.i(515);
            fragmentRef = new WeakReference<>(fragment);
            MethodBeat.o(515);
        }

        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(516);
            ShortVideoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                MethodBeat.o(516);
                return;
            }
            // 1003 reports a post view only for a current id that is non-empty and not "0"; 1004
            // resets the timer.
            if (msg.what == 1003) {
                if (fragment.adapter != null
                        && fragment.adapter.getCurrentModel() != null
                        && !TextUtils.isEmpty(fragment.adapter.getCurrentModel()
                        .getId())
                        && !"0".equals(fragment.adapter.getCurrentModel()
                        .getId())) {
                    PostViewReporter.reportPostView(fragment.adapter.getCurrentModel()
                            .getId());
                }
            } else if (msg.what == 1004) {
                fragment.resetTimer();
            }
            MethodBeat.o(516);
        }
    }

}
