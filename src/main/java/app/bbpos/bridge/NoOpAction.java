package app.bbpos.bridge;

// Cancel action that does nothing.
final class NoOpAction extends p.l.c.g_2 implements p.l.b.a<p.i_2> {
    /**
     * Installed by sendAmount once a card result arrives, so later cancels reach nothing.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    public final void doNothing() {
    }

    @Override
    public p.i_2 a() {
        doNothing();
        return p.i_2.a;
    }

    NoOpAction() {
        super(0);
    }
}
