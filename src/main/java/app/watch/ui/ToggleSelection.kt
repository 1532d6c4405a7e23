package app.watch.ui

import androidx.compose.runtime.MutableState

/**
 * Click action for a selection state: mode 0 always selects [value],
 * any other mode toggles it between selected and cleared.
 */
class ToggleSelection(
    val value: String,
    val selection: MutableState<String?>,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            selection.value = value
        } else {
            // Tapping the value that is already selected clears the selection to null; any other
            // value becomes selected.
            selection.value = if (selection.value == value) null else value
        }
    }
}
