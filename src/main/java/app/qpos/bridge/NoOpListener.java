/*
 * Subclass adding nothing to QposServiceAdapter; the bridge uses it as its fallback listener.
 */
package app.qpos.bridge;

public final class NoOpListener extends QposServiceAdapter {
    NoOpListener() {}
}
