/*
 * Describes the ring list endpoint, request code 900251; parse reads the JSON reply into a
 * RingListModel page.
 */
package com.fenlano.bumblebee.ring.response;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.RequestConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

@HttpAnnotation(requestCode = 900251)
public class RingListRequest implements RequestConfig {

  @Override
  public String getUrl() {
    MethodBeat.i(139);
    String url = ApiConfig.HOST + "/bumblebee/ring/list";
    MethodBeat.o(139);
    return url;
  }

  @Override
  public Object parse(String str) {
    MethodBeat.i(140);
    // This is the same model class RingDetailRequest uses, so both replies are read through
    // RingListModel's getters.
    Object model = JSONUtils.toObject(str, RingListModel.class);
    MethodBeat.o(140);
    return model;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
