/*
 * Holds a ring toast, ad slot id, reward text, popup text and a flag, filled from JSON by
 * AuxDetailRequest through SerializedName keys. It passes between components as a Parcelable: the
 * Parcel constructor and writeToParcel copy the same five fields, and CREATOR rebuilds instances.
 */
package com.fenlano.bumblebee.video.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

/**
 * Parcel layout is ringToast, a one-byte hasSetRingBefore, ringAdSlotId, ringReward, then
 * ringPopContent. Both sides must keep
 * this order.
 */
public class CommunityDetailConfig  implements Parcelable {
    @SerializedName("ring_toast")
    private String ringToast;

    /**
     * Parcelled as one byte, 1 for true and 0 for false. On read, any non-zero byte counts as
     * true.
     */
    @SerializedName("has_set_ring_before")
    private boolean hasSetRingBefore;

    @SerializedName("ring_ad_slotid")
    private String ringAdSlotId;

    @SerializedName("ring_reward")
    private String ringReward;

    @SerializedName("ring_pop_content")
    private String ringPopContent;

    /**
     * The reward text of the first ring set ("" once a ring was set).
     */
    public String getRingReward() {
        return ringReward;
    }

    public void setRingReward(String ringReward) {
        this.ringReward = ringReward;
    }

    /**
     * The text of the ring popup; empty means the ring is set without the popup.
     */
    public String getRingPopContent() {
        return ringPopContent;
    }

    public String getRingToast() {
        return ringToast;
    }

    public void setRingToast(String ringToast) {
        this.ringToast = ringToast;
    }

    /**
     * Changes only this in-memory copy; a parcel written afterwards carries the new value.
     */
    public void setHasSetRingBefore(boolean hasSetRingBefore) {
        this.hasSetRingBefore = hasSetRingBefore;
    }

    public String getRingAdSlotId() {
        return ringAdSlotId;
    }

    /**
     * Must read exactly what writeToParcel writes: string, byte, string, string, string. A string
     * written as null reads back as null.
     */
    protected CommunityDetailConfig(Parcel in) {
        MethodBeat.i(650);
        ringToast = in.readString();
        hasSetRingBefore = in.readByte() != 0;
        ringAdSlotId = in.readString();
        ringReward = in.readString();
        ringPopContent = in.readString();
        MethodBeat.o(650);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be added at the same position both here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(651);
        dest.writeString(ringToast);
        dest.writeByte((byte) (hasSetRingBefore ? 1 : 0));
        dest.writeString(ringAdSlotId);
        dest.writeString(ringReward);
        dest.writeString(ringPopContent);
        MethodBeat.o(651);
    }

    /**
     * Android's lookup point for rebuilding instances; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Creator<CommunityDetailConfig> CREATOR = new Creator<CommunityDetailConfig>() {
        @Override
        public CommunityDetailConfig createFromParcel(Parcel source) {
            MethodBeat.i(647);
            CommunityDetailConfig model = new CommunityDetailConfig(source);
            MethodBeat.o(647);
            return model;
        }

        @Override
        public CommunityDetailConfig[] newArray(int size) {
            MethodBeat.i(648);
            CommunityDetailConfig[] models = new CommunityDetailConfig[size];
            MethodBeat.o(648);
            return models;
        }
    };
}
