/*
 * Holds one page of ring results as Gson maps it from JSON: the total count, the page size, the
 * page number and the CommunityDetailModel entries under the key list.
 */
package com.fenlano.bumblebee.ring.response;

import com.google.gson.annotations.SerializedName;
import com.fenlano.bumblebee.video.detail.model.CommunityDetailModel;

import java.io.Serializable;
import java.util.List;

public class RingListModel implements Serializable {
  @SerializedName("total_count")
  private int totalCount;
  @SerializedName("page_size")
  private int pageSize;
  @SerializedName("page")
  private int page;
  @SerializedName("list")
  private List<CommunityDetailModel> data;

  /**
   * getData and getList return the same list, which Gson leaves null when the reply has no list
   * key.
   */
  public List<CommunityDetailModel> getData() {
    return data;
  }

  public List<CommunityDetailModel> getList() {
    return data;
  }
}
