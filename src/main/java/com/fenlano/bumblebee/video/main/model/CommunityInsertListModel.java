/*
 * Holds one item the server asks to insert into a list at a given position, along with its
 * payload. It can be carried in an Android Parcel and sorted by position. writeToParcel and the
 * Parcel constructor must keep the same field order: type, position, then data. compareTo orders
 * items by ascending position.
 */
package com.fenlano.bumblebee.video.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;

public class CommunityInsertListModel implements Parcelable, Comparable {

    @SerializedName("type")
    public int type;
    /**
     * The JSON key is spelled "postion" exactly as written, and Gson fills this field only from
     * that key.
     */
    @SerializedName("postion")
    public int position;
    @SerializedName("data")
    public CommunitySquareModel data;

    protected CommunityInsertListModel(Parcel in) {
        MethodBeat.i(959);
        type = in.readInt();
        position = in.readInt();
        data = in.readParcelable(CommunitySquareModel.class.getClassLoader());
        MethodBeat.o(959);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(960);
        dest.writeInt(type);
        dest.writeInt(position);
        dest.writeParcelable(data, flags);
        MethodBeat.o(960);
    }

    /**
     * Returns the position difference. Position 3 against 7 gives -4, so the receiver sorts first.
     */
    public int comparePosition(@NonNull CommunityInsertListModel model) {
        return position - model.position;
    }

    public static final Creator<CommunityInsertListModel> CREATOR = new Creator<CommunityInsertListModel>() {
        @Override
        public CommunityInsertListModel createFromParcel(Parcel in) {
            MethodBeat.i(956);
            CommunityInsertListModel model = new CommunityInsertListModel(in);
            MethodBeat.o(956);
            return model;
        }

        @Override
        public CommunityInsertListModel[] newArray(int size) {
            MethodBeat.i(957);
            CommunityInsertListModel[] models = new CommunityInsertListModel[size];
            MethodBeat.o(957);
            return models;
        }
    };

    /**
     * Casts the argument, so comparing with any other type throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object obj) {
        MethodBeat.i(961);
        int compare = comparePosition((CommunityInsertListModel) obj);
        MethodBeat.o(961);
        return compare;
    }
}
