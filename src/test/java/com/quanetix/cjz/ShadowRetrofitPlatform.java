package com.quanetix.cjz;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit 2.9 takes a JVM (java.vm.name is not Dalvik) for a plain Java platform and answers on OkHttp's
 * threads; on a phone it answers on the main thread. Do the same under Robolectric.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
  @Implementation
  protected Executor defaultCallbackExecutor() {
    return new Handler(Looper.getMainLooper())::post;
  }
}
