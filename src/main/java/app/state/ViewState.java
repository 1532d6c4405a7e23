/*
 * Keeps a parent view's saved state inside a Parcelable, with AbsSavedState.EMPTY_STATE standing
 * for "none". The Parcelable constructor refuses null and stores EMPTY_STATE as null, while the
 * Parcel constructor maps a null read to EMPTY_STATE, so a null superState written by
 * writeToParcel comes back as EMPTY_STATE.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public abstract class ViewState implements Parcelable {
    public static final AbsSavedState EMPTY_STATE = AbsSavedState.EMPTY_STATE;
    public static final Parcelable.Creator<AbsSavedState> CREATOR = AbsSavedState.CREATOR;
    public final Parcelable superState;

    public ViewState() {
        this.superState = null;
    }

    public ViewState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }

    public ViewState(Parcel parcel, ClassLoader loader) {
        // This has to be the first read, because writeToParcel writes superState first.
        Parcelable parcelable = parcel.readParcelable(loader);
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i4) {
        parcel.writeParcelable(this.superState, i4);
    }
}
