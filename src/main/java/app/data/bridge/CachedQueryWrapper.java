package app.data.bridge;

import io.requery.query.Scalar;
import io.requery.query.ScalarDelegate;

/**
 * Adds no members to ScalarDelegate; DefaultGateway.wrapRows produces instances of it.
 */
public class CachedQueryWrapper extends ScalarDelegate {

    CachedQueryWrapper(Scalar query) {
        super(query);
    }

}
