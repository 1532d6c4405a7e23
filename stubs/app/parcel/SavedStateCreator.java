package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.ViewState;

/** Stand-in (stubs/) for androidx.customview's AbsSavedState.CREATOR, as ViewState builds it. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ViewState> {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ViewState createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return ViewState.EMPTY_STATE;
    }

    @Override
    public ViewState createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public ViewState[] newArray(int size) {
        return new ViewState[size];
    }
}
