/*
 * Describes the ring category endpoint, request code 900252. getUrl appends the category path to
 * ApiConfig.HOST, and parse reads the reply as a JSON array of RingCategoryModel.
 */
package com.fenlano.bumblebee.ring.response;

import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.request.RequestConfig;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.config.ApiConfig;
import com.fenlano.bumblebee.ring.model.RingCategoryModel;

import java.util.List;

@HttpAnnotation(requestCode = 900252)
public class RingCategoryRequest implements RequestConfig {

  @Override
  public String getUrl() {
    MethodBeat.i(135);
    String url = ApiConfig.HOST + "/bumblebee/ring/category";
    MethodBeat.o(135);
    return url;
  }

  @Override
  public Object parse(String str) {
    MethodBeat.i(136);
    // Unlike the other ring requests, the reply is parsed as a list, so the returned Object is a
    // List<RingCategoryModel> rather than a single model.
    List<RingCategoryModel> categories = JSONUtils.toList(str, RingCategoryModel.class);
    MethodBeat.o(136);
    return categories;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
