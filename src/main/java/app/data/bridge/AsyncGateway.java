/*
 * Declares a store facade: getAsync, removeAsync and executeAsync each return a Maybe for one key
 * or function, delete, update and select build queries for a class, and toBlocking exposes the
 * blocking store underneath, which close can shut.
 */
package app.data.bridge;

import io.reactivex.rxjava3.core.Maybe;

import io.requery.BlockingEntityStore;
import io.requery.meta.QueryAttribute;
import io.requery.query.Deletion;
import io.requery.query.Selection;
import io.requery.query.Update;
import io.requery.util.function.Function;

/**
 * Adds key-based and function-based calls that return Maybe on top of the wrapped queries.
 */
public abstract class AsyncGateway implements AutoCloseable {

    public abstract Maybe getAsync(final Object key);

    public abstract Maybe removeAsync(final Object key);

    public abstract Maybe executeAsync(final Function function);

    public abstract Deletion delete(Class cls);

    public abstract Update update(Class cls);

    public abstract Selection select(Class cls, QueryAttribute... queries);

    public abstract BlockingEntityStore toBlocking();

}
