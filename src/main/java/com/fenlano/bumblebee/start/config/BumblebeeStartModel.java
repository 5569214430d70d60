/*
 * Gson-mapped, Serializable result of the start request. It carries server-provided page URLs, the
 * server clock, a default-app flag, a new-comer value and two lists of switches scoped by version
 * and dtu. StartRequest fills it from JSON, and BumblebeeStartServiceImpl reads it through the
 * getters. Fields absent from the JSON keep Java defaults, except adSwitch, which starts true.
 */
package com.fenlano.bumblebee.start.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BumblebeeStartModel implements Serializable {

    private static final long serialVersionUID = 7286672987091830254L;

    /**
     * taskCenter : task_center_url
     * profile : profile_url
     */

    @SerializedName("task_center_url")
    private String urlTaskCenter;
    @SerializedName("profile_url")
    private String urlProfile;
    @SerializedName("medal_url")
    private String medalUrl;

    @SerializedName("currentTime")
    private long currentTime;

    @SerializedName("can_set_default_app")
    private boolean canSetDefaultApp;

    /**
     * Each entry ties a bottom-tab list to one app version and a set of dtu values; the service
     * uses the last entry that matches.
     */
    @SerializedName("bottom_switch")
    private List<Switches> BottomVideoSwitches;
    @SerializedName("ad_switch")
    private boolean adSwitch = true;
    @SerializedName("ad_switches")
    private List<Switches> adSwitches;

    @SerializedName("new_comer_red")
    private long newComerRed;

    @SerializedName("open_screen_url")
    private String UrlOpenScreen;

    public boolean canSetDefaultApp() {
        return canSetDefaultApp;
    }

    public String getTaskCenterUrl() {
        return urlTaskCenter;
    }

    public String getProfileUrl() {
        return urlProfile;
    }

    public String getMedalUrl() {
        return medalUrl;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public List<Switches> getBottomVideoSwitches() {
        return BottomVideoSwitches;
    }

    public long getNewComerRed() {
        return newComerRed;
    }

    public List<Switches> getAdSwitches() { return adSwitches; }

    /**
     * One switch entry applies only when version equals the running app version exactly and dtus
     * contains the current activity's dtu.
     */
    public static class Switches implements Serializable {

        @SerializedName("version")
        private String version;

        @SerializedName("dtus")
        private List<String> dtus;

        @SerializedName("bottom")
        private List<String> bottomTabs;

        public String getVersion() {
            return version;
        }

        public List<String> getDtus() {
            return dtus;
        }

        public List<String> getBottomTabs() {
            return bottomTabs;
        }

    }

}
