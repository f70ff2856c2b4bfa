package com.quanetix.cjz.arouter;

import android.content.Context;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter lists the classes of package com.alibaba.android.arouter.routes by reading the APK's
 * dex files; under Robolectric there are none. List them from the host JVM class path instead.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {
  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) {
    return JvmClassPathListing.classNamesStartingWith(packageName);
  }
}
