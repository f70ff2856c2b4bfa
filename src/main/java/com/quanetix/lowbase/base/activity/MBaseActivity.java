/*
 * Base activity that registers itself with ActivityTrack, makes the status bar transparent when
 * content is set, registers with EventBus when the class opts in, and checks the permissions
 * PermissionsInject reports for the class. Subclasses override the empty dispatch hooks to react
 * when permissions are already held, requested, granted or denied. A denial shows a tip dialog
 * whose dismissal finishes the activity. System results reach EasyPermissions through
 * onRequestPermissionsResult, which then calls onPermissionsGranted or onPermissionsDenied.
 */
package com.quanetix.lowbase.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quanetix.lowbase.R;
import com.quanetix.lowbase.base.eventbus.EventBusInject;
import com.quanetix.lowbase.base.permission.MPermissionInfo;
import com.quanetix.lowbase.base.permission.PermissionsInject;
import com.quanetix.lowbase.util.MLog;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class MBaseActivity extends MBaseDialogActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    public static final String MBaseActivityTAG = "***###   MBaseActivity";
    private View contentViewGroup;
    /**
     * Null when PermissionsInject finds nothing for this class; checkWakeUpPermission fetches it
     * again if it is still null.
     */
    MPermissionInfo permissionInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is tracked and initPresenter runs before any permission hook, so the
        // presenter setup is done before dispatchHasPermission can run.
        super.onCreate(savedInstanceState);
        ActivityTrack.onCreate(this);
        initPresenter();
        // 当前类所监控权限
        permissionInfo = PermissionsInject.inject(this);
        // Only autoCheck triggers the check here; otherwise a subclass has to call
        // checkWakeUpPermission itself.
        if (permissionInfo != null && permissionInfo.autoCheck) {
            checkWakeUpPermission(savedInstanceState);
        }
    }

    public void initPresenter() {

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // A layout without a View_bar view passes null, which setStatusBarFullTransparent accepts
        // on every branch.
        super.setContentView(layoutResID);
        setStatusBarFullTransparent(findViewById(R.id.View_bar));
        // Turning off fitsSystemWindows on the first content child lets it draw under the
        // transparent status bar.
        setFitSystemWindow(false);
    }

    public void initView() {

    }

    @Override
    public void onStart() {
        // Registers only when EventBusInject reports true for this class. The isRegistered check
        // keeps a repeated onStart from registering twice, which EventBus treats as an error.
        if (EventBusInject.inject(this, false)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTrack.onDestroy(this);
        // Unregistering in onDestroy rather than onStop means a registered activity keeps
        // receiving events while it is stopped.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }


    protected void setStatusBarFullTransparent(View v) {
        // On API 21 and above the layout extends under the status bar and the bar is painted
        // transparent. On API 19 and 20 the bar can only be made translucent. Older versions only
        // make the given view invisible, when one is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }

    }

    protected void setFitSystemWindow(boolean fits) {
        // The first child of android.R.id.content is looked up once and cached. It must be called
        // after content is set, or getChildAt returns null and the next line throws.
        if (contentViewGroup == null) {
            contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        contentViewGroup.setFitsSystemWindows(fits);
    }


    /**
     * 通过反射读取系统状态栏高度，失败时返回0
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // The internal dimen class holds the resource id in a static int field. That id is
            // then turned into pixels through the context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Fetches permissionInfo when it is missing, so the check also works when called directly.
     * With no permissions listed it returns without calling any hook. If every listed permission
     * is held, dispatchHasPermission runs at once. Otherwise dispatchRequestPermissions runs, then
     * EasyPermissions asks with tip as the rationale and request code 0, and the answer arrives
     * later through onRequestPermissionsResult.
     */
    public void checkWakeUpPermission(Bundle savedInstanceState) {
        if (permissionInfo == null) {
            permissionInfo = PermissionsInject.inject(this);
        }
        if (permissionInfo == null || permissionInfo.permissionList == null || permissionInfo.permissionList.length == 0) {
            return;
        }
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, permissionInfo.permissionList)) {
            // Have permission
            dispatchHasPermission(savedInstanceState);
        } else {
            MLog.d(MBaseActivityTAG, "请求权限");
            // Do not have permissions, request them now
            dispatchRequestPermissions();
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, permissionInfo.tip, 0, permissionInfo.permissionList);
        }
    }

    /**
     * 去获取权限
     */
    public void dispatchRequestPermissions() {

    }

    /**
     * 有权限回调
     */
    public void dispatchHasPermission(Bundle savedInstanceState) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // The code and the list of permissions are not passed on. When only some permissions are
        // granted, the rest still reach onPermissionsDenied.
        dispatchOnPermissionsGranted();
    }

    public void dispatchOnPermissionsGranted() {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        dispatchOnPermissionsDenied(requestCode, perms);

    }

    /**
     * Created on the first denial and reused after that.
     */
    public AlertDialog mPermissionTipDialog;

    public void dispatchOnPermissionsDenied(int requestCode, List<String> perms) {
        // The tip text comes from PermissionsInject for the denied permissions. Because the dialog
        // is cached, later denials still show the message from the first one.
        String tipStr = PermissionsInject.getInjectForceTip(this, perms, permissionInfo);
        if (mPermissionTipDialog == null) {
            mPermissionTipDialog = new AlertDialog.Builder(this)
                    .setMessage(tipStr)
                    .setPositiveButton("确定", null)
                    .create();
        }
        if (mPermissionTipDialog != null) {
            // Any dismissal finishes this activity, including the OK button, which has no listener
            // but still closes the dialog.
            mPermissionTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MBaseActivity.this.finish();
                }
            });
            mPermissionTipDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what routes it into onPermissionsGranted and
        // onPermissionsDenied.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
