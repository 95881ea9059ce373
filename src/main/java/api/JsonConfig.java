package api;

import j9.l_2;

import k9.t_2;

import kotlinx.serialization.json.b_2;

import w8.a0_2;

/**
 * Builder callback handed to the JSON factory; it sets two flags on the builder and returns a0_2.a
 * as the callback result.
 */
final class JsonConfig extends t_2 implements l_2 {
    public static final JsonConfig INSTANCE = new JsonConfig();

    JsonConfig() {
        super(1);
    }

    public final void configure(b_2 builder) {
        builder.e(true);
        builder.d(true);
    }

    @Override
    public Object invoke(Object obj) {
        configure((b_2) obj);
        return a0_2.a;
    }
}
