// Stand-in for the Smooch chat SDK (a chat service, not served): keeps who is logged in and the
// push token it was given; no conversation service behind it.
package io.smooch.core;

public final class Smooch {
    private static String userId;
    private static String pushToken;

    private Smooch() {
    }

    public static void login(String userId, String jwt) {
        Smooch.userId = userId;
        User.getCurrentUser().reset();
    }

    public static void logout() {
        userId = null;
        User.getCurrentUser().reset();
    }

    public static String getUserId() {
        return userId;
    }

    public static void setGoogleCloudMessagingToken(String token) {
        pushToken = token;
    }

    public static String getGoogleCloudMessagingToken() {
        return pushToken;
    }
}
