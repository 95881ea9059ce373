package app.data.bridge;

import java.util.concurrent.Callable;

import m6.h_2;

import m8.b0_2;
import m8.d0_2;
import m8.e0_2;
import m8.g0_2;
import m8.i0_2;

import n8.m_2;

class DefaultGateway extends AsyncGateway {

    private final g8.a_2 source;

    DefaultGateway(g8.a_2 source) {
        this.source = (g8.a_2) t8.f_2.d(source);
    }

    /**
     * Maps every result value to a QueryWrapper. The query must be an m_2 and each value a b0_2,
     * or a cast fails.
     */
    private static m_2 wrapQuery(d0_2 query) {
        return ((m_2) query).A(new u8.a_2() {
            @Override
            public Object apply(Object value) {
                return wrap((b0_2) value);
            }

            public QueryWrapper wrap(b0_2 value) {
                return new QueryWrapper(value);
            }
        });
    }

    /**
     * Same as wrapQuery but wraps each value in CachedQueryWrapper, so values must be e0_2.
     */
    private static m_2 wrapRows(d0_2 query) {
        return ((m_2) query).A(new u8.a_2() {
            @Override
            public Object apply(Object value) {
                return wrap((e0_2) value);
            }

            public CachedQueryWrapper wrap(e0_2 value) {
                return new CachedQueryWrapper(value);
            }
        });
    }

    @Override
    public h_2 getAsync(final Object key) {
        // source.k runs inside the Callable, not in this method; the key is captured as given,
        // null included.
        return h_2.f(new Callable() {
            @Override
            public Object call() {
                return source.k(key);
            }
        });
    }

    @Override
    public m8.h_2 a(Class cls) {
        // a and b route through wrapRows, while c uses wrapQuery.
        return wrapRows(source.a(cls));
    }

    @Override
    public i0_2 b(Class cls) {
        return wrapRows(source.b(cls));
    }

    @Override
    public g0_2 c(Class cls,
                  k8.m_2... queries) {
        return wrapQuery(source.c(cls, queries));
    }

    @Override
    public void close() {
        // Closes the shared source, so anyone holding the result of i0 now holds a closed source.
        source.close();
    }

    @Override
    public h_2 removeAsync(final Object key) {
        return h_2.f(new Callable() {
            @Override
            public Object call() {
                return source.n(key);
            }
        });
    }

    @Override
    public h_2 executeAsync(final u8.a_2 function) {
        return h_2.f(new Callable() {
            @Override
            public Object call() {
                // function receives the same source object that i0 returns, not a copy.
                return function.apply(i0());
            }
        });
    }

    @Override
    public g8.a_2 i0() {
        return source;
    }
}
