// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written from this project's callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** One banner page: createView builds its view once, UpdateUI binds the item at a position. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
