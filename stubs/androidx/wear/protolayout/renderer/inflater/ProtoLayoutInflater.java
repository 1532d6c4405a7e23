package androidx.wear.protolayout.renderer.inflater;

import androidx.wear.protolayout.proto.StateProto;

/**
 * Stand-in (stubs/) for protolayout-renderer's ProtoLayoutInflater, which Maven Central does not serve:
 * only its LoadActionListener, which ListenerAdapter implements.
 */
public class ProtoLayoutInflater {
    public interface LoadActionListener {
        void onClick(StateProto.State nextState);
    }
}
