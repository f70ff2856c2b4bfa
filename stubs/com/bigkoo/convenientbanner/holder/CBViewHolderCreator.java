// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written from this project's callers.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
