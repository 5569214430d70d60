/*
 * Pairs a pinned post with its topic text, filled by Gson from the top_data and top_topic keys. It
 * is carried across Parcels by writing the post, then the string, and reading them back in that
 * order.
 */
package com.fenlano.bumblebee.video.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;

public class CommunityTopTopicModel implements Parcelable {

    @SerializedName("top_data")
    public CommunitySquareModel topData;
    @SerializedName("top_topic")
    public String topTopic;

    protected CommunityTopTopicModel(Parcel in) {
        MethodBeat.i(978);
        // Reads the nested post with CommunitySquareModel's class loader so its creator can be
        // found. A null post written by writeParcelable comes back as null.
        topData = in.readParcelable(CommunitySquareModel.class.getClassLoader());
        topTopic = in.readString();
        MethodBeat.o(978);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(979);
        dest.writeParcelable(topData, flags);
        dest.writeString(topTopic);
        MethodBeat.o(979);
    }

    /**
     * CommunitySquareList uses this to rebuild its topList entries from a Parcel.
     */
    public static final Creator<CommunityTopTopicModel> CREATOR = new Creator<CommunityTopTopicModel>() {
        @Override
        public CommunityTopTopicModel createFromParcel(Parcel in) {
            MethodBeat.i(975);
            CommunityTopTopicModel model = new CommunityTopTopicModel(in);
            MethodBeat.o(975);
            return model;
        }

        @Override
        public CommunityTopTopicModel[] newArray(int size) {
            MethodBeat.i(976);
            CommunityTopTopicModel[] models = new CommunityTopTopicModel[size];
            MethodBeat.o(976);
            return models;
        }
    };
}
