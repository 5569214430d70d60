/*
 * Wraps one CommunityMomentDetailModel as a list entry that MomentPictureAdapter can bind by view
 * type and that can travel inside a Parcel. Only the nested detail is written to the parcel.
 * itemType is never written, so it keeps its initial value on both sides.
 */
package com.fenlano.bumblebee.video.moment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qtt.perfmonitor.trace.core.MethodBeat;

public class CommunityBaseMomentDetailModel implements Parcelable, MultiItemEntity {

    /**
     * Nothing in this class assigns itemType after initialization, so getItemType returns 0, the
     * one view type MomentPictureAdapter registers.
     */
    private int itemType = 0;

    private CommunityMomentDetailModel detail;


    public CommunityBaseMomentDetailModel() {
    }

    protected CommunityBaseMomentDetailModel(Parcel in) {
        MethodBeat.i(1089);
        detail = in.readParcelable(CommunityMomentDetailModel.class.getClassLoader());
        MethodBeat.o(1089);
    }

    public static final Creator<CommunityBaseMomentDetailModel> CREATOR = new Creator<CommunityBaseMomentDetailModel>() {
        @Override
        public CommunityBaseMomentDetailModel createFromParcel(Parcel in) {
            MethodBeat.i(1086);
            CommunityBaseMomentDetailModel model = new CommunityBaseMomentDetailModel(in);
            MethodBeat.o(1086);
            return model;
        }

        @Override
        public CommunityBaseMomentDetailModel[] newArray(int size) {
            MethodBeat.i(1087);
            CommunityBaseMomentDetailModel[] models = new CommunityBaseMomentDetailModel[size];
            MethodBeat.o(1087);
            return models;
        }
    };

    public CommunityMomentDetailModel getDetail() {
        return detail;
    }

    public void setDetail(CommunityMomentDetailModel detail) {
        this.detail = detail;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        MethodBeat.i(1090);
        // writeParcelable stores the detail's class name before its fields, which is why the
        // parcel constructor passes a class loader to readParcelable; a null detail round-trips as
        // null.
        dest.writeParcelable(detail, i);
        MethodBeat.o(1090);
    }
}
