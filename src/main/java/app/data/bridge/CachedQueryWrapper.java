package app.data.bridge;

import m8.e0_2;
import m8.f0_2;

/**
 * Adds no members to f0_2; DefaultGateway.wrapRows produces instances of it.
 */
public class CachedQueryWrapper extends f0_2 {

    CachedQueryWrapper(e0_2 query) {
        super(query);
    }

}
