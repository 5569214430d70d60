/*
 * Gson fills this bean from the ad_config object of the timer data, one field per SerializedName
 * key. Keys missing from the answer leave their fields at null or 0. Callers read the values
 * through getters, and countdown is set from outside through setCountdown.
 */
package com.fenlano.bumblebee.video.timer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reward dialog's config in the timer data: its ad slots, texts and default paster image.
 */
public class TimerAdConfigModel implements Serializable {

    /**
     * Kept fixed, so a serialized instance still loads after fields are added to the class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("reward_ad_id")
    private String rewardAdId;
    @SerializedName("confirm_text_template")
    private String confirmTextTemplate;
    /**
     * An int, so the amount is a whole number and a missing key reads as 0.
     */
    @SerializedName("reward_amount")
    private int rewardAmount;
    @SerializedName("reward_text_template")
    private String rewardTextTemplate;
    /**
     * Also an int that reads as 0 when absent; it is kept apart from the template text it goes
     * with.
     */
    @SerializedName("reward_text_value")
    private int rewardTextValue;
    @SerializedName("feed_ad_id")
    private String feedAdId;
    @SerializedName("paster_ad_id")
    private String pasterAdId;
    @SerializedName("make_money_tips")
    private String makeMoneyTips;
    /**
     * A plain string taken as given, with no check on its form.
     */
    @SerializedName("default_paster_image_url")
    private String defaultPasterImageUrl;
    @SerializedName("click_url")
    private String clickUrl;
    @SerializedName("countdown")
    private int countdown;

    public String getRewardAdId() {
        return rewardAdId;
    }

    public String getConfirmTextTemplate() {
        return confirmTextTemplate;
    }

    public int getRewardAmount() {
        return rewardAmount;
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

    /**
     * The wait before the next lap, as the timer data gave it with this dialog.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }
}
