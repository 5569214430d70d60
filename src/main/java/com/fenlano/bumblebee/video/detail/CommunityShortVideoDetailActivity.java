/*
 * Hosts a ShortVideoFragment declared in the layout and passes it the routed post parameters as
 * fragment arguments. On first creation, doAfterInit finds the fragment, builds its arguments from
 * the launch intent and then asks it to load. When a new intent arrives, onNewIntent replaces the
 * activity's intent, rebuilds the arguments the same way and forces the fragment to reload. Every
 * fragment call is skipped when the fragment was not found.
 */
package com.fenlano.bumblebee.video.detail;

import android.content.Intent;
import android.os.Bundle;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.router.support.RouteParams;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.statusbar.StatusBarConfig;
import com.fenlano.bumblebee.common.view.activity.BaseActivity;
import com.fenlano.bumblebee.video.R;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

@Route("qkan://app/community_short_video_detail")
public class CommunityShortVideoDetailActivity extends BaseActivity {

    /**
     * Looked up once from the inflated layout by initFragment; it stays null if no fragment sits
     * under that id, which is why each use checks it.
     */
    private ShortVideoFragment shortVideoFragment;
    /**
     * These fields hold the values last read by applyIntentArguments and are overwritten on each
     * new intent.
     */
    private String postId;
    private String memberId;
    private boolean openRedEnvelopeNow;
    private String source = null;
    private String contentType;
    private CommunityDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(496);
        super.onCreate(savedInstanceState);
        MethodBeat.o(496);
    }

    @Override
    public void doBeforeInit() {
        MethodBeat.i(497);
        super.doBeforeInit();
        MethodBeat.o(497);
    }

    @Override
    public void doAfterInit() {
        MethodBeat.i(498);
        super.doAfterInit();
        // The fragment must be found before arguments are applied so setArguments has a target,
        // and loadData runs last so the fragment reads the new arguments.
        initFragment();
        applyIntentArguments(getIntent());
        if (shortVideoFragment != null) {
            shortVideoFragment.loadData();
        }
        MethodBeat.o(498);
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        MethodBeat.i(499);
        // Opaque, hidden status bar for the full-screen video page.
        StatusBarConfig build = new StatusBarConfig.Builder()
                .setTranslucent(false)
                .setStatusBarVisible(false)
                .build();
        MethodBeat.o(499);
        return build;
    }

    private void initFragment() {
        MethodBeat.i(500);
        if (shortVideoFragment == null) {
            shortVideoFragment = (ShortVideoFragment) getSupportFragmentManager().findFragmentById(R.id.munity_video_fragment);
        }
        MethodBeat.o(500);
    }

    /**
     * Values are read from the intent passed in, but the bundle is built from getIntent(); the two
     * agree only because onNewIntent calls setIntent before this method.
     */
    private void applyIntentArguments(Intent intent) {
        MethodBeat.i(501);
        RouteParams params = RouteParams.getInstance(intent);
        postId = params.getString("post_id");
        source = params.getString("arg_source");
        memberId = params.getString("member_id");
        openRedEnvelopeNow = params.getBoolean("arg_open_red_envelope_now");
        contentType = params.getString("type");
        detailModel = params.getObject("model", CommunityDetailModel.class);

        Bundle bundle;
        // Reusing the intent's extras lets any other keys in the launch intent reach the fragment
        // too; the six keys below then override them with the parsed values.
        if (getIntent() == null || getIntent().getExtras() == null) {
            bundle = new Bundle();
        } else {
            bundle = getIntent().getExtras();
        }
        bundle.putString("post_id", postId);
        bundle.putString("arg_source", source);
        bundle.putString("member_id", memberId);
        bundle.putBoolean("arg_open_red_envelope_now", openRedEnvelopeNow);
        bundle.putString("type", contentType);
        bundle.putSerializable("model", detailModel);
        // With no fragment the values are kept only in the fields.
        if (shortVideoFragment != null) {
            shortVideoFragment.setArguments(bundle);
        }
        MethodBeat.o(501);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(502);
        super.onNewIntent(intent);
        // Must come before applyIntentArguments, otherwise the bundle would be built from the
        // previous intent's extras.
        setIntent(intent);
        applyIntentArguments(intent);
        if (shortVideoFragment != null) {
            // Forces a reload so the fragment shows the post from the new arguments rather than
            // its current content.
            shortVideoFragment.reloadWithForce();
        }
        MethodBeat.o(502);
    }

    @Override
    public int getLayoutView() {
        // This layout must contain the fragment under R.id.munity_video_fragment for initFragment
        // to find it.
        return R.layout.munity_activity_shortvideo;
    }
}
