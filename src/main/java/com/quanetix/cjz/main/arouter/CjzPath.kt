/*
 * Holds the route paths for the app's screens as constants, so navigation code can name a screen
 * by one shared string; every value here sits under the /cjz group.
 */
package com.quanetix.cjz.main.arouter

object CjzPath {

    /**
     * Each entry is a const val, so it can be used wherever a compile-time constant is required,
     * such as an annotation argument.
     */
    const val mainActivity="/cjz/MainActivity"

    /** 搜索银行 */
    const val searchBankActivity = "/cjz/SearchBankActivity"
    /** 登录 */
    const val loginActivity = "/cjz/LoginActivity"
    /**修改密码*/
    const val modifyPaswdActivity = "/cjz/ModifyPaswdActivity"
    /** 提现记录 */
    const val withdrawRecordActivity = "/cjz/WithdrawRecordActivity"
    /**
     * 选择供应商类型
     */
    const val chooseVendorTypeActivity = "/cjz/ChooseVendorTypeActivity"

    /**
     * 供应商认证申请
     */
    const val vendorApplayActivit = "/cjz/VendorApplayActivity"
    /**
     * 供应商认证申请,上传状态页面
     */
    const val vendorApplyStatusActivity = "/cjz/VendorApplyStatusActivity"
    /**
     * 供应商资质详情
     */
    const val vendorBussinessDetailActivity = "/cjz/VendorBussinessDetailActivity"
    /**
     * 通用的webview
     */
    const val webviewActivity = "/cjz/WebviewActivity"

}
