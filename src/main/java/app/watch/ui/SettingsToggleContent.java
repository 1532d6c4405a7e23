/*
 * Draws a Switch or a RadioButton showing $checked, chosen by variant. Variants 2 and 3 draw a
 * RadioButton, while 0, 1, 4, 5, 6 and any other value draw a Switch. Each branch casts the
 * Composer and the flags int, then skips the body when the low two flag bits equal 2 and the
 * composer reports skipping. Otherwise it brackets the draw in trace start and end calls, which
 * run only while tracing is active. The branches differ only in control type and in the trace key
 * and label they pass.
 */
package app.watch.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.wear.compose.material.ToggleControlKt;

public final class SettingsToggleContent implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction; 2 and 3 select a RadioButton, and every other value selects a Switch.
     */
    public final int variant;
    /**
     * Read on every draw as the control's on state; this class has no way to change it.
     */
    public final boolean $checked;

    public SettingsToggleContent(boolean checked, int variant) {
        this.variant = variant;
        this.$checked = checked;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each variant is the toggle control of one settings row
        switch (this.variant) {
            // Draws a Switch.
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Flags 2 (binary 10) or 6 (binary 110) give 2 here and skip if the composer is
                // skipping. Flags 0, 1 or 3 give 0, 1 or 3 and always draw.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    // Skipping leaves the group's earlier output in place instead of drawing the
                    // control again.
                    composer.skipToGroupEnd();
                } else {
                    // Start and end are each guarded by isTraceInProgress, so a trace opened here
                    // is closed after the draw.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1095988241, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4251)");
                    }
                    ToggleControlKt.Switch(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // The same Switch as variant 0; only the trace key and label differ.
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1355547685, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:3979)");
                    }
                    ToggleControlKt.Switch(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Draws a RadioButton instead of a Switch, using the same $checked and skip check.
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1897985347, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4083)");
                    }
                    // Gets the same arguments as the Switch calls, so only the drawn control
                    // changes.
                    ToggleControlKt.RadioButton(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Also a RadioButton; variants 2 and 3 are the only ones that draw one.
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-511775012, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4122)");
                    }
                    ToggleControlKt.RadioButton(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Back to a Switch, with its own trace key and label.
            case 4: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1311309663, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4155)");
                    }
                    ToggleControlKt.Switch(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // A Switch, as in variant 4.
            case 5: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-904282176, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4176)");
                    }
                    ToggleControlKt.Switch(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // A Switch, as in variant 4.
            case 6: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-90227202, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4209)");
                    }
                    ToggleControlKt.Switch(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            // Catches 7 and any other value, including negatives, and draws a Switch.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1503015728, intValue, -1, "com.example.mapfest2.watch.presentation.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:4230)");
                    }
                    ToggleControlKt.Switch(this.$checked, null, null, false, null, null, composer, 0, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Every branch returns Unit, whether it drew or skipped.
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
