/*
 * Adds nothing to VendorApplyRequestBean, so it carries exactly the same fields.
 */
package com.quanetix.cjz.vendor.bean

class VendorEditRequestBean:VendorApplyRequestBean() {

}
