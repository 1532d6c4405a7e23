package androidx.wear.tiles.timeline;

import androidx.wear.protolayout.proto.LayoutElementProto;

/**
 * Stand-in (stubs/) for tiles-renderer's TilesTimelineManager, which Maven Central does not serve: only its
 * interfaces that ListenerAdapter calls. The listeners get the layout as its proto (the real ones get the
 * LayoutElementBuilders.Layout made from it).
 */
public class TilesTimelineManager {
    public interface Clock {
        long getCurrentTimeMillis();
    }

    public interface Listener {
        void onLayoutUpdate(int token, LayoutElementProto.Layout layout);
    }

    public interface LayoutUpdateListener {
        void onLayoutUpdate(int token, LayoutElementProto.Layout layout);
    }
}
