/*
 * Runs the start-config fetch against the current top activity and applies the response to
 * app-wide state. start() attaches this object as the view of a StartPresenter, whose requester
 * issues request code 10003. On success, showStartModel copies non-empty URLs into ApiConfig and
 * writes preference flags. It then derives the ad-pure flag and the bottom tabs from the switch
 * lists, syncs server time, and cancels the request. The service is declared singleton, so the
 * presenter field survives across start() calls.
 */
package com.fenlano.bumblebee.start.config;

import android.app.Activity;
import android.text.TextUtils;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.Dtu;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.qukan.time.TimeConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.bottomtab.BottomTabDispatcher;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.common.config.AppInfo;
import com.fenlano.bumblebee.common.config.PrefKeys;
import com.fenlano.bumblebee.common.utils.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@QkServiceDeclare(api = StartService.class, singleton = true)
public class BumblebeeStartServiceImpl implements StartContract.View, StartService {

    public static final String TAG = BumblebeeStartServiceImpl.class.getCanonicalName();

    private WeakReference<Activity> activityRef;
    private StartPresenter presenter;


    @Override
    public void start() {
        MethodBeat.i(3870);
        Activity activity = BaseApplication.getInstance().getTaskTop();
        // No request is made when there is no top activity or it is finishing; later steps read
        // the top activity again to look up its dtu.
        if (activity == null || activity.isFinishing()) {
            MethodBeat.o(3870);
            return;
        }
        activityRef = new WeakReference<>(activity);

        initPresenter(activity);
        presenter.requestStart();

        MethodBeat.o(3870);
    }

    private void initPresenter(Activity activity) {
        MethodBeat.i(3871);
        // The presenter is created once and reattached only if detached, but a new requester is
        // built on every call, so each start() gets a fresh callback.
        if (presenter == null) {
            presenter = new StartPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.attachView(this);
        }
        presenter.initRequester();
        MethodBeat.o(3871);
    }


    @Override
    public void showStartModel(BumblebeeStartModel model) {
        MethodBeat.i(3872);
        if (model != null) {
            // Empty or null URLs leave the existing ApiConfig values in place, so a partial
            // response cannot blank them.
            if (!TextUtils.isEmpty(model.getTaskCenterUrl())) {
                ApiConfig.taskCenterUrl = model.getTaskCenterUrl();
            }
            if (!TextUtils.isEmpty(model.getProfileUrl())) {
                ApiConfig.profileUrl = model.getProfileUrl();
            }
            if (!TextUtils.isEmpty(model.getMedalUrl())) {
                ApiConfig.medalUrl = model.getMedalUrl();
            }

            // Written unconditionally, so fields absent from the JSON store 0 and false.
            PreferenceHelper.getInstance().putLong("key_new_comer_red", model.getNewComerRed());
            PreferenceHelper.getInstance().putBoolean(PrefKeys.KEY_CAN_SET_DEFAULT_APP, model.canSetDefaultApp());

            updateAdPureFlag(model.getAdSwitches());

            dispatchBottomTabs(model.getBottomVideoSwitches());
            // Zero, the default when the field is absent, leaves TimeConfig unchanged.
            if (model.getCurrentTime() > 0) {
                TimeConfig.getInstance().setServerTime(model.getCurrentTime());
                TimeConfig.getInstance().apply();
            }
        }

        // Runs even when model is null, ending request code 10003 once the result has been
        // handled.
        presenter.cancelRequest();
        MethodBeat.o(3872);
    }

    private void dispatchBottomTabs(List<BumblebeeStartModel.Switches> switches) {
        MethodBeat.i(3873);
        if (switches != null && switches.size() > 0) {
            List<String> resultTabConfig = new ArrayList<>();
            List<String> defaultTabList = Arrays.asList(ApiConfig.supportedBottomTabs);
            Activity activity = BaseApplication.getInstance().getTaskTop();
            if (activity != null && switches != null && switches.size() > 0) {
                String activityId = Dtu.get(activity);

                String version = AppInfo.getVersion();
                // There is no break: when several entries match version and dtu, the last one's
                // tab list wins.
                for (BumblebeeStartModel.Switches aSwitch : switches) {

                    if (aSwitch == null
                            || !TextUtils.equals(version, aSwitch.getVersion())) {
                        continue;
                    }
                    if (aSwitch.getDtus() != null
                            && aSwitch.getDtus().size() > 0
                            && aSwitch.getDtus().contains(activityId)
                            && aSwitch.getBottomTabs() != null
                            && aSwitch.getBottomTabs().size() > 0) {
                        resultTabConfig = aSwitch.getBottomTabs();
                    }
                }

            }

            // No matching entry, or no top activity, leaves the tabs unchanged and nothing is
            // dispatched.
            if (resultTabConfig == null || resultTabConfig.size() <= 0) {
                MethodBeat.o(3873);
                return;
            }

            //与客户端支持的tabs 取交集
            List<String> temp = new ArrayList<>();
            // Example: supported tabs {A, B} and server tabs [A, C] give temp [C], leaving [A] to
            // dispatch; if nothing survives, dispatch is skipped.
            for (String s : resultTabConfig) {
                if(defaultTabList.contains(s)){
                    continue;
                }
                temp.add(s);
            }
            if (temp != null && temp.size() > 0) {
                // removeAll edits the list taken from the model in place.
                resultTabConfig.removeAll(temp);
            }

            if (resultTabConfig != null && resultTabConfig.size() > 0) {
                BottomTabDispatcher.getInstance().dispatchTabs(resultTabConfig);
            }


        }
        MethodBeat.o(3873);
    }

    private void updateAdPureFlag(List<BumblebeeStartModel.Switches> switches) {
        MethodBeat.i(3874);
        Activity activity = BaseApplication.getInstance().getTaskTop();
        boolean isAdPure = false;
        // Unlike the tab lookup, the first entry that matches version and dtu sets the flag; any
        // other case, including a null or empty list, stores false.
        if (activity != null && switches != null && switches.size() > 0) {
            String activityId = Dtu.get(activity);
            String version = AppInfo.getVersion();
            for (BumblebeeStartModel.Switches aSwitch : switches) {
                if (aSwitch != null && TextUtils.equals(version, aSwitch.getVersion())) {
                    if (aSwitch.getDtus() != null && aSwitch.getDtus().size() > 0 && aSwitch.getDtus().contains(activityId)) {
                        isAdPure = true;
                        break;
                    }
                }
            }
        }
        PreferenceHelper.getInstance().putBoolean("key_is_ad_pure", isAdPure);
        MethodBeat.o(3874);
    }


    /**
     * Loading, empty and error states have no visible effect for this service.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void showEmptyView(String msg) {

    }

    @Override
    public void showExceptionView(String msg) {

    }


}
