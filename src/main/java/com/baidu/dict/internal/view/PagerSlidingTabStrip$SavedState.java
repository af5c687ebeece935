package com.baidu.dict.internal.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the selected tab index. It is written after the superclass state and has to be read back
 * in that same order.
 */
class PagerSlidingTabStrip$SavedState extends View.BaseSavedState {
    int selectedPosition;

    PagerSlidingTabStrip$SavedState(Parcel in, byte ignored) {
        this(in);
    }

    public PagerSlidingTabStrip$SavedState(Parcelable superState) {
        super(superState);
    }

    private PagerSlidingTabStrip$SavedState(Parcel in) {
        super(in);
        selectedPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(selectedPosition);
    }

    public static final Parcelable.Creator<PagerSlidingTabStrip$SavedState> CREATOR =
            new SavedStateCreator();
}
