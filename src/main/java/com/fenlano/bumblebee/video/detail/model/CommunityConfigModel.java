/*
 * Holds a community config that Gson decodes from JSON keys and that passes between Android
 * components as a Parcelable. The outer model nests a CountDown and an AppConfig, each with its
 * own CREATOR. The outer constructor and writeToParcel handle the nested objects through
 * readParcelable and writeParcelable, which hand off to those nested classes. Each class's reader
 * must consume fields in exactly the order its writer emits them, or every later field is misread.
 */
package com.fenlano.bumblebee.video.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class CommunityConfigModel implements Parcelable {

    @SerializedName("post_icon_title")
    private String postIconTitle;

    @SerializedName("count_down")
    private CountDown countDown;

    @SerializedName("app_config")
    private AppConfig appConfig;

    /**
     * Reads postIconTitle, then the CountDown, then the AppConfig, mirroring writeToParcel. A
     * nested value written as null reads back as null. The nested classes' loaders let the Parcel
     * resolve the class names it stored for them.
     */
    protected CommunityConfigModel(Parcel in) {
        MethodBeat.i(644);
        postIconTitle = in.readString();
        countDown = in.readParcelable(CountDown.class.getClassLoader());
        appConfig = in.readParcelable(AppConfig.class.getClassLoader());
        MethodBeat.o(644);
    }

    /**
     * Zero, since none of these fields hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(645);
        dest.writeString(postIconTitle);
        dest.writeParcelable(this.countDown, flags);
        dest.writeParcelable(this.appConfig, flags);
        MethodBeat.o(645);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<CommunityConfigModel> CREATOR = new Parcelable.Creator<CommunityConfigModel>() {
        @Override
        public CommunityConfigModel createFromParcel(Parcel source) {
            MethodBeat.i(629);
            CommunityConfigModel model = new CommunityConfigModel(source);
            MethodBeat.o(629);
            return model;
        }

        @Override
        public CommunityConfigModel[] newArray(int size) {
            MethodBeat.i(630);
            CommunityConfigModel[] models = new CommunityConfigModel[size];
            MethodBeat.o(630);
            return models;
        }
    };

    /**
     * Countdown settings, parcelled as time as an int, then notice, then adNotice.
     */
    public static class CountDown implements Parcelable {

        @SerializedName("time")
        private int time;

        @SerializedName("notice")
        private String notice;

        @SerializedName("ad_notice")
        private String adNotice;

        /**
         * Must stay in step with writeToParcel below: one int followed by two strings.
         */
        protected CountDown(Parcel in) {
            MethodBeat.i(641);
            this.time = in.readInt();
            this.notice = in.readString();
            this.adNotice = in.readString();
            MethodBeat.o(641);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodBeat.i(642);
            dest.writeInt(this.time);
            dest.writeString(this.notice);
            dest.writeString(this.adNotice);
            MethodBeat.o(642);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CountDown> CREATOR = new Creator<CountDown>() {
            @Override
            public CountDown createFromParcel(Parcel source) {
                MethodBeat.i(638);
                CountDown countDown = new CountDown(source);
                MethodBeat.o(638);
                return countDown;
            }

            @Override
            public CountDown[] newArray(int size) {
                MethodBeat.i(639);
                CountDown[] countDowns = new CountDown[size];
                MethodBeat.o(639);
                return countDowns;
            }
        };

    }

    /**
     * App-level settings, parcelled as a float, a string and an int, in that order.
     */
    public static class AppConfig implements Parcelable {

        @SerializedName("request_red_envelope_ad_moment")
        private float requestRedEnvelopeAdMoment;
        @SerializedName("steal_coins")
        private String stealCoins;
        @SerializedName("login_guidance")
        private int loginGuidance;

        /**
         * Reads requestRedEnvelopeAdMoment as a float, stealCoins as a string and loginGuidance as
         * an int. Changing a field's type here without the same change in writeToParcel would
         * shift every later read.
         */
        protected AppConfig(Parcel in) {
            MethodBeat.i(635);
            requestRedEnvelopeAdMoment = in.readFloat();
            stealCoins = in.readString();
            loginGuidance = in.readInt();
            MethodBeat.o(635);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodBeat.i(636);
            dest.writeFloat(this.requestRedEnvelopeAdMoment);
            dest.writeString(this.stealCoins);
            dest.writeInt(this.loginGuidance);
            MethodBeat.o(636);
        }

        public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
            @Override
            public AppConfig createFromParcel(Parcel source) {
                MethodBeat.i(632);
                AppConfig appConfig = new AppConfig(source);
                MethodBeat.o(632);
                return appConfig;
            }

            @Override
            public AppConfig[] newArray(int size) {
                MethodBeat.i(633);
                AppConfig[] appConfigs = new AppConfig[size];
                MethodBeat.o(633);
                return appConfigs;
            }
        };
    }

}
