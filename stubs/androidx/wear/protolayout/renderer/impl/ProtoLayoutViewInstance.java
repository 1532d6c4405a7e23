package androidx.wear.protolayout.renderer.impl;

import androidx.wear.protolayout.proto.StateProto;

/**
 * Stand-in (stubs/) for protolayout-renderer's ProtoLayoutViewInstance, which Maven Central does not serve:
 * only its LoadActionListener, which ListenerAdapter calls.
 */
public class ProtoLayoutViewInstance {
    public interface LoadActionListener {
        void onClick(StateProto.State nextState);
    }
}
