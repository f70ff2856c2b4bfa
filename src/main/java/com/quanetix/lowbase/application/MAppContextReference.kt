/*
 * Holds process-wide references: the Application stored by init and a Handler on the main looper.
 * It also has helpers that read the package name, version name and version code through
 * PackageManager, and one that ends the process. init must run before getApplication or
 * getPackageName can return non-null. Each package lookup reports NameNotFoundException through
 * MLog and returns null or -1.
 */
package com.quanetix.lowbase.application

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

import com.quanetix.lowbase.util.MLog

class MAppContextReference {
    companion object
    {
        var globalApplication: Application? = null

        // Bound to the main looper, so anything posted to it runs on the UI thread.
        var globalHandler : Handler = Handler(Looper.getMainLooper())

        fun init(application: Application)
        {
            this.globalApplication = application
        }

        fun getGolbalHander(): Handler?
        {
            return globalHandler
        }

        fun getApplication(): Application?
        {
            return globalApplication
        }

        fun AppExit(context: Context)
        {
            try
            {
                val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // The stored Application is cleared before exit, and the catch also exits, so the
                // process ends even if the service lookup throws.
                globalApplication = null
                System.exit(0)
            }
            catch (e: Exception)
            {
                System.exit(0)
            }

        }

        fun  getPackageName(): String? {
            var info : PackageInfo? = null
            try {
                // Every step uses ?., so this yields null without reporting anything when init was
                // never called.
                info = getApplication()?.getPackageManager()?.getPackageInfo(getApplication()?.getPackageName(), 0)
                return info?.packageName
            } catch (e: PackageManager.NameNotFoundException) {
                MLog.reportThrowable(e)
                return null
            }

        }

         fun getVersionName(mContext: Context): String? {
            try {
                val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
                return packageInfo.versionName

            } catch (e: PackageManager.NameNotFoundException) {
                MLog.reportThrowable(e)
                return null
            }

        }

        fun getVersionCode(mContext: Context?): Int {
            try {
                if (mContext != null) {
                    val packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0)
                    return packageInfo.versionCode

                } else {
                    // A null context gives -1, the same value as a failed lookup, so callers
                    // cannot tell the two cases apart.
                    return -1
                }
            } catch (e: PackageManager.NameNotFoundException) {
                MLog.reportThrowable(e)
                return -1
            }

        }
    }



}
