/*
 * Tracks the current page number for paged loading and merges each page into the shown list. A
 * refresh resets the page to 1 and replaces the data. A load-more advances the page only when the
 * new page has items, so an empty page leaves the counter where it was.
 */
package com.quanetix.lowbase.customView.templet;

import java.util.ArrayList;

public class MPage {
    public static final int REQUEST_REFRESH = 100;
    public static final int REQUEST_LOADMORE = 101;

    public int pageSize = 20;
    public int pageNum = 1;


    public int getPageSize() {
        return pageSize;
    }

    public void pageNumIncrease() {
        pageNum++;
    }

    public void reset() {
        pageNum = 1;
    }

    public int getPageNumIncrease() {
        return pageNum + 1;
    }

    public <T> ArrayList<T> getPageResult(ArrayList<T> oldDatas, ArrayList<T> requestResult, int requestState) {
        switch (requestState) {
            case REQUEST_REFRESH:
                reset();
                return requestResult;
            case REQUEST_LOADMORE:
                if (requestResult != null && requestResult.size() > 0) {
                    pageNumIncrease();
                    return union(oldDatas, requestResult);
                } else {
                    return oldDatas;
                }
        }
        // Any request state other than the two constants yields null.
        return null;
    }

    public static <T> ArrayList<T> union(ArrayList<T> list1, ArrayList<T> list2) {
        // If the old list is null or empty, the new list itself is returned and no copy is made.
        if (list1 == null || list1.size() == 0) {
            return list2;
        }
        ArrayList<T> list3 = new ArrayList<T>();
        list3.addAll(list1);
        list3.addAll(list2);
        return list3;
    }

}
