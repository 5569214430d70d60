/*
 * Wraps an optional square post as a list item whose view type comes from itemType, for adapters
 * that pick layouts through MultiItemEntity.getItemType.
 */
package com.fenlano.bumblebee.video.main.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenlano.bumblebee.video.detail.model.CommunitySquareModel;

import java.io.Serializable;

/**
 * itemType is fixed at construction and is what getItemType() returns.
 */
public class RecyclerBaseModel implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 9099409626886368124L;

    /**
     * Stays null until setSquareModel is called, since the constructor only sets the type.
     */
    private CommunitySquareModel mSquareModel;

    /**
     * Public and not final, so getItemType returns whatever value it currently holds.
     */
    public int itemType;

    public RecyclerBaseModel(int type) {
        this.itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CommunitySquareModel getSquareModel() {
        return mSquareModel;
    }

    public void setSquareModel(CommunitySquareModel squareModel) {
        mSquareModel = squareModel;
    }
}
