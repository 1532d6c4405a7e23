package app.state;

/** Stand-in (stubs/) for androidx.customview's AbsSavedState.EMPTY_STATE: a saved state with no parent state. */
public final class EmptyState extends ViewState {
}
