/*
 * Describes the ring detail endpoint, request code 900253, whose JSON reply is read into the same
 * RingListModel used by the list request.
 */
package com.fenlano.bumblebee.ring.response;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.RequestConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;

@HttpAnnotation(requestCode = 900253)
public class RingDetailRequest implements RequestConfig {

  @Override
  public String getUrl() {
    MethodBeat.i(137);
    String url = ApiConfig.HOST + "/bumblebee/ring/detail";
    MethodBeat.o(137);
    return url;
  }

  @Override
  public Object parse(String str) {
    MethodBeat.i(138);
    // Callers receive a RingListModel, so they reach the entries through getData or getList.
    Object model = JSONUtils.toObject(str, RingListModel.class);
    MethodBeat.o(138);
    return model;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
