/*
 * When invoked, builds request options from the stored base options and runs the stored request
 * through the settings' handler. The repository state and the clock flag are read on each call,
 * not at construction, so repeated calls can pass different options.
 */
package app.sync;

import app.binding.DownloadIconLabel;
import app.binding.ExpressionBinder;
import app.config.Flag;
import app.flow.FlowHandler;
import app.request.Request;
import app.request.RequestState;
import app.settings.SyncSettings;

import kotlin.jvm.functions.Function0;

public final class SyncTask implements Function0 {

    public final SyncSettings settings;
    public final Request request;
    public final RequestOptions factory;
    public final DownloadIconLabel repository;
    public final Flag clock;

    public SyncTask(SyncSettings settings, Request request, RequestOptions factory, DownloadIconLabel repository, Flag clock) {
        this.settings = settings;
        this.request = request;
        this.factory = factory;
        this.repository = repository;
        this.clock = clock;
    }

    @Override
    public final Object invoke() {
        SyncSettings syncSettings = settings;
        FlowHandler eventWriter = (FlowHandler) syncSettings.handler;
        RequestState state = this.repository.getRequestState();
        ExpressionBinder operator = state != null ? state.getBinder() : null;
        // The first copy takes the binder from the current request state, or null when there is
        // none; the second copy sets the clock's enabled value on that result.
        RequestOptions options = RequestOptions.copy(RequestOptions.copy(this.factory, null, false, null, operator, 31), null, this.clock.isEnabled(), null, null, 59);
        return eventWriter.execute(this.request, options);
    }
}
