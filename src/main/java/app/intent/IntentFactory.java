package app.intent;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

/**
 * Creates the intent for an input, may give the result at once without launching, and reads the result back from
 * the returned intent.
 */
public abstract class IntentFactory {
    public abstract Intent createIntent(Context context, Object input);

    public abstract SynchronousResult<?> getSynchronousResult(Context context, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);

}
