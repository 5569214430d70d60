/*
 * Records whether one post has a red envelope, filled by Gson from post_id and have_red_envelope.
 * It is carried across Parcels as an int followed by one byte.
 */
package com.fenlano.bumblebee.video.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class RedEnvelopeModel implements Parcelable {

    @SerializedName("post_id")
    private int postId;
    @SerializedName("have_red_envelope")
    private boolean haveRedEnvelope;

    protected RedEnvelopeModel(Parcel in) {
        MethodBeat.i(984);
        postId = in.readInt();
        // writeToParcel stores the flag as byte 1 or 0, and any nonzero byte reads back as true.
        haveRedEnvelope = in.readByte() != 0;
        MethodBeat.o(984);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(985);
        dest.writeInt(postId);
        // Must stay after writeInt(postId) to match the read order in the Parcel constructor.
        dest.writeByte((byte) (haveRedEnvelope ? 1 : 0));
        MethodBeat.o(985);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedEnvelopeModel> CREATOR = new Creator<RedEnvelopeModel>() {
        @Override
        public RedEnvelopeModel createFromParcel(Parcel in) {
            MethodBeat.i(981);
            RedEnvelopeModel model = new RedEnvelopeModel(in);
            MethodBeat.o(981);
            return model;
        }

        @Override
        public RedEnvelopeModel[] newArray(int size) {
            MethodBeat.i(982);
            RedEnvelopeModel[] models = new RedEnvelopeModel[size];
            MethodBeat.o(982);
            return models;
        }
    };
}
