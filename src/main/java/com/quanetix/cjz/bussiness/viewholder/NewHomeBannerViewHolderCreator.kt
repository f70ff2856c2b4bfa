/*
 * Supplies ConvenientBanner with holders that each keep a BannerBean on an ImageView. createHolder
 * returns a new LocalImageHolderView on every call. createView builds an ImageView stretched to
 * fill its bounds and makes the holder its click listener. UpdateUI then attaches the bean for the
 * current position as the view's tag, so a click can find out which banner was tapped.
 */
package com.quanetix.cjz.bussiness.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.quanetix.cjz.bussiness.bean.BannerBean

class NewHomeBannerViewHolderCreator : CBViewHolderCreator<NewHomeBannerViewHolderCreator.LocalImageHolderView> {

    override fun createHolder(): LocalImageHolderView {
        return LocalImageHolderView()
    }

    inner class LocalImageHolderView : Holder<BannerBean>, View.OnClickListener {
        private var imageView: ImageView? = null

        override fun createView(context: Context): View {
            // 你可以通过layout文件来创建，也可以像我这里一样，用代码创建一个View返回
            imageView = ImageView(context)
            imageView?.scaleType = ImageView.ScaleType.FIT_XY
            imageView?.setOnClickListener(this)
            return imageView as ImageView
        }

        override fun UpdateUI(context: Context, position: Int, data: BannerBean) {
            // The tag is replaced on every update, so after the banner recycles a view it always
            // holds the bean for the latest position.
            imageView?.tag = data
        }

        override fun onClick(view: View) {
            // Views whose tag is not a BannerBean, such as one clicked before UpdateUI has run,
            // fall through untouched.
            if (view.tag is BannerBean) {
            }
        }
    }


}
