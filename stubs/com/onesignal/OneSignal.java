// Stand-in for the OneSignal push SDK, a service this project cannot reach: init() only keeps the context.
package com.onesignal;

import android.content.Context;

public class OneSignal {
  public static Context sInitContext;

  public static Builder startInit(Context context) {
    return () -> sInitContext = context;
  }

  public interface Builder {
    void init();
  }
}
