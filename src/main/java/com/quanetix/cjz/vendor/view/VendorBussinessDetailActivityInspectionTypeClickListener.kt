/*
 * A click handler for the delete control on one inspection-type row in the business detail screen.
 * It reads the row's saved id and list index from view tags. Unsaved rows are removed from the
 * local list right away. Saved rows go to the presenter for deletion, with a busy flag on the
 * activity so only one delete is sent at a time.
 */
package com.quanetix.cjz.vendor.view

import android.view.View
import com.quanetix.cjz.R
import kotlin.jvm.internal.Ref

/**
 * The view is held through a `Ref.ObjectRef`, so `element` is read at click time, and whatever
 * view the ref holds then is the one used.
 */
internal class VendorBussinessDetailActivityInspectionTypeClickListener(private val itemView: Ref.ObjectRef<View>, private val activity: VendorBussinessDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Items with a saved id are deleted on the server; unsaved ones are only removed locally.
        if (itemView.element.getTag(R.id.inspectionType_id) != null) {
            itemView.element.getTag(R.id.inspectionType_id) as Long
        } else {
            null
        } ?: run {
            // The `!!` requires `inspectionTypes` to be non-null. The index tag must also match
            // the row's current position in that list.
            activity.mDetailBean.inspectionTypes!!.removeAt(itemView.element.getTag(R.id.inspectionType_index) as Int)
            activity.showInspectionType()
            return
        }
        // While a server delete is pending, further clicks on saved rows are ignored.
        if (activity.isDeleting) {
            return
        }
        activity.mPresenter.deleteInspection("" + itemView.element.getTag(R.id.inspectionType_id) as Long)
        activity.isDeleting = true
        // `deleteIndex` records which list entry the pending delete refers to.
        activity.deleteIndex = itemView.element.getTag(R.id.inspectionType_index) as Int
    }
}
