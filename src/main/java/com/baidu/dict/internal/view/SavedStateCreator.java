/*
 * Parcelable.Creator for the strip's SavedState. It rebuilds a state from a parcel through the
 * SavedState Parcel constructor and allocates typed arrays for the framework.
 */
package com.baidu.dict.internal.view;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads back the strip's saved tab. */
final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {

    @Override
    public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.SavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
