/*
 * Kotlin Function0, shared through INSTANCE, that returns Unit and does nothing. sendAmount sets
 * it as the cancel action once a card result arrives.
 */
package app.bbpos.bridge;

// Cancel action that does nothing.
final class NoOpAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public final void doNothing() {
    }

    @Override
    public kotlin.Unit invoke() {
        doNothing();
        return kotlin.Unit.INSTANCE;
    }

    NoOpAction() {
        super(0);
    }
}
