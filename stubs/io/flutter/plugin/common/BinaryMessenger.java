// Stand-in for the Flutter embedding (not served): the link between the channels of the app and
// the Dart side. DartExecutor implements it.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the handler of the calls that Dart makes on a channel (null removes it). */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call that the app makes on a channel towards Dart. */
    void send(String channel, MethodCall call);
}
