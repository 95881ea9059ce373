package ba;

import t9.c0_2;

import y9.o_2;

/**
 * Singleton dispatcher; dispatch and dispatchYield make the same call and differ only in the final
 * boolean argument.
 */
final class m_2 extends c0_2 {
    public static final m_2 a = new m_2();

    private m_2() {}

    @Override
    public void dispatch(a9.g_2 context, Runnable runnable) {
        c_2.g.B0(runnable, l_2.h, false);
    }

    @Override
    public void dispatchYield(a9.g_2 context, Runnable runnable) {
        c_2.g.B0(runnable, l_2.h, true);
    }

    @Override
    public c0_2 limitedParallelism(int parallelism) {
        // Requests at or above l_2.d get this dispatcher itself.
        o_2.a(parallelism);
        // Already allows at least the requested parallelism
        if (parallelism >= l_2.d) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}
