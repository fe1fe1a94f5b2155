/*
 * Builds controllers for the two card reader SDKs, handing each the same Android context and
 * method channel stored at construction.
 */
package app.device;

import android.content.Context;

import app.bbpos.bridge.BbposWalkerController;
import app.qpos.bridge.QposChannelHandler;
import io.flutter.plugin.common.MethodChannel;

public final class HandlerFactory {
    private final Context context;
    private final MethodChannel channel;

    public HandlerFactory(
            Context context,
            MethodChannel channel
    ) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(channel, "channel");

        this.context = context;
        this.channel = channel;
    }

    /**
     * Returns a new controller on every call, with nothing cached, so repeated calls give separate
     * instances over one channel.
     */
    public BbposWalkerController createBbposController() {
        return new BbposWalkerController(context, channel);
    }

    public QposChannelHandler createQposController() {
        return new QposChannelHandler(context, channel);
    }
}
