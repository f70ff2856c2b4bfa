package com.quanetix.cjz.arouter;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import org.robolectric.util.ReflectionHelpers;

/**
 * ARouter keeps everything in statics; a Robolectric sandbox (and so those statics) is reused by
 * every test with the same config, but each test gets a new Application. Without this reset the
 * next Application.onCreate's ARouter.init is skipped (hasInit) and ARouter keeps navigating with
 * the previous test's Application as context (nothing shows up in getNextStartedActivity()).
 * ARouter.getInstance().destroy() would do the same but only in debug mode.
 */
public final class ARouterStatics {
  private ARouterStatics() {}

  public static void reset() {
    ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
    try {
      ReflectionHelpers.setStaticField(
          Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
    } catch (ClassNotFoundException e) {
      throw new LinkageError("ARouter internals changed", e);
    }
    LogisticsCenter.suspend(); // Warehouse.clear(): routes, groups, providers, interceptors
  }
}
