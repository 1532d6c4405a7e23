package app.intent;

import android.content.Context;
import android.content.Intent;

import app.result.IntentResult;

/**
 * Creates intents and notifications from a model and reads extras back from an intent.
 */
public abstract class IntentFactory {
    public abstract Intent createIntent(Context context, Object obj);

    public abstract IntentResult createNotification(Context context, Object model);

    public abstract Object readExtra(Intent intent, int field);

}
