package app.data.bridge;

import m6.h_2;

/**
 * Adds key-based and function-based calls that return h_2 on top of g8.e_2.
 */
public abstract class AsyncGateway implements g8.e_2 {

    public abstract h_2 getAsync(final Object key);

    public abstract h_2 removeAsync(final Object key);

    public abstract h_2 executeAsync(final u8.a_2 function);

}
