package app.data.bridge;

import m8.b0_2;
import m8.c0_2;

import n8.m_2;
import n8.p_2;

public class QueryWrapper extends c0_2 implements p_2 {

    QueryWrapper(b0_2 query) {
        super(query);
    }

    /**
     * The wrapped object a must also implement p_2, or this cast throws ClassCastException.
     */
    @Override
    public m_2 Y() {
        return ((p_2) a).Y();
    }
}
