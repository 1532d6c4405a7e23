package androidx.wear.tiles.timeline.internal;

import androidx.wear.protolayout.proto.TimelineProto;

/**
 * Stand-in (stubs/) for tiles-renderer's TilesTimelineManagerInternal, which Maven Central does not serve:
 * only its interfaces, which ListenerAdapter implements.
 */
public class TilesTimelineManagerInternal {
    public interface Clock {
        long getCurrentTimeMillis();
    }

    public interface Listener {
        void onLayoutUpdate(int token, TimelineProto.TimelineEntry entry);
    }
}
