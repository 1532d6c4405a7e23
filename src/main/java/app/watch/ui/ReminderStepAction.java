package app.watch.ui;

/**
 * One tap steps the reminder lead time in minutes. Off goes to on at 5, then 5→10→15→30.
 */
public final class ReminderStepAction implements kotlin.jvm.functions.Function0 {
    public final boolean $remindersEnabled;
    public final kotlin.jvm.functions.Function1 $onToggleReminders;
    public final kotlin.jvm.functions.Function1 $onSetMinutes;
    public final int $minutes;

    public ReminderStepAction(boolean remindersEnabled, kotlin.jvm.functions.Function1 onToggleReminders, kotlin.jvm.functions.Function1 onSetMinutes, int minutes) {
        this.$remindersEnabled = remindersEnabled;
        this.$onToggleReminders = onToggleReminders;
        this.$onSetMinutes = onSetMinutes;
        this.$minutes = minutes;
    }

    @Override
    public final Object invoke() {
        // Turning reminders on always resets the lead time to 5, whatever value was held before.
        if (!this.$remindersEnabled) {
            this.$onToggleReminders.invoke(Boolean.TRUE);
            this.$onSetMinutes.invoke(5);
        } else {
            switch (this.$minutes) {
                case 5:
                    this.$onSetMinutes.invoke(10);
                    break;
                case 10:
                    this.$onSetMinutes.invoke(15);
                    break;
                case 15:
                    this.$onSetMinutes.invoke(30);
                    break;
                // Any other lead time, including 30, turns reminders off. The minutes value itself
                // is left as it was.
                default:
                    this.$onToggleReminders.invoke(Boolean.FALSE);
                    break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
