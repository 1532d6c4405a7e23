/*
 * Turns a keypad key into a click handler that changes the shared code state only when invoked:
 * backspace trims, confirm submits then clears, and other keys append.
 */
package app.watch.ui

import androidx.compose.runtime.MutableState

fun keyPressAction(
    key: String,
    onCodeEntered: (String) -> Unit,
    codeState: MutableState<String>,
    keypadVisibleState: MutableState<Boolean>
): () -> Unit = {
    if (key == "\u232b") {
        // Backspace removes the last character
        if (codeState.value.isNotEmpty()) {
            codeState.value = codeState.value.dropLast(1)
        }
    } else if (key == "\u2713") {
        // Confirm submits the code and closes the keypad
        if (codeState.value.isNotEmpty()) {
            onCodeEntered(codeState.value)
            keypadVisibleState.value = false
            codeState.value = ""
        }
    } else if (codeState.value.length < 8) {
        // Appends only below 8 characters, so "1234567" plus "8" reaches the cap and later keys
        // are ignored.
        codeState.value = codeState.value + key
    }
}

fun confirmAction(
    onConfirm: ((String, String) -> Unit)?,
    firstValue: String,
    secondValue: String,
    visibleState: MutableState<Boolean>
): () -> Unit = {
    onConfirm?.invoke(firstValue, secondValue)
    visibleState.value = false
}
