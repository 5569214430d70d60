/*
 * Describes the ring apply endpoint, request code 900254, for the HTTP framework. getUrl builds
 * the address from ApiConfig.HOST, and parse turns the JSON reply into a RingApplyModel. isEnabled
 * reports false and isPost selects POST.
 */
package com.fenlano.bumblebee.ring.response;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.RequestConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.ring.model.RingApplyModel;

@HttpAnnotation(requestCode = 900254)
public class RingApplyRequest implements RequestConfig {

  @Override
  public String getUrl() {
    MethodBeat.i(133);
    String url = ApiConfig.HOST + "/bumblebee/ring/apply";
    MethodBeat.o(133);
    return url;
  }

  @Override
  public Object parse(String str) {
    MethodBeat.i(134);
    // The parsed model is returned typed as Object, so callers must cast it back to
    // RingApplyModel.
    Object model = JSONUtils.toObject(str, RingApplyModel.class);
    MethodBeat.o(134);
    return model;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  /**
   * The apply is sent as a form POST.
   */
  @Override
  public boolean isPost() {
    return true;
  }
}
