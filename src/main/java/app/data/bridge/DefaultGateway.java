package app.data.bridge;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Maybe;

import io.requery.BlockingEntityStore;
import io.requery.meta.QueryAttribute;
import io.requery.query.Deletion;
import io.requery.query.Result;
import io.requery.query.Return;
import io.requery.query.Scalar;
import io.requery.query.Selection;
import io.requery.query.Update;
import io.requery.query.element.QueryElement;
import io.requery.util.Objects;
import io.requery.util.function.Function;

class DefaultGateway extends AsyncGateway {

    private final BlockingEntityStore source;

    DefaultGateway(BlockingEntityStore source) {
        this.source = Objects.requireNotNull(source);
    }

    /**
     * Maps every result value to a QueryWrapper. The query must be a QueryElement and each value a
     * Result, or a cast fails.
     */
    private static QueryElement wrapQuery(Return query) {
        return ((QueryElement) query).extend(new Function() {
            @Override
            public Object apply(Object value) {
                return wrap((Result) value);
            }

            public QueryWrapper wrap(Result value) {
                return new QueryWrapper(value);
            }
        });
    }

    /**
     * Same as wrapQuery but wraps each value in CachedQueryWrapper, so values must be Scalar.
     */
    private static QueryElement wrapRows(Return query) {
        return ((QueryElement) query).extend(new Function() {
            @Override
            public Object apply(Object value) {
                return wrap((Scalar) value);
            }

            public CachedQueryWrapper wrap(Scalar value) {
                return new CachedQueryWrapper(value);
            }
        });
    }

    @Override
    public Maybe getAsync(final Object key) {
        // source.refresh runs inside the Callable, not in this method; the key is captured as given,
        // null included.
        return Maybe.fromCallable(new Callable() {
            @Override
            public Object call() {
                return source.refresh(key);
            }
        });
    }

    @Override
    public Deletion delete(Class cls) {
        // delete and update route through wrapRows, while select uses wrapQuery.
        return wrapRows(source.delete(cls));
    }

    @Override
    public Update update(Class cls) {
        return wrapRows(source.update(cls));
    }

    @Override
    public Selection select(Class cls,
                  QueryAttribute... queries) {
        return wrapQuery(source.select(cls, queries));
    }

    @Override
    public void close() {
        // Closes the shared source, so anyone holding the result of toBlocking now holds a closed source.
        source.close();
    }

    @Override
    public Maybe removeAsync(final Object key) {
        return Maybe.fromCallable(new Callable() {
            @Override
            public Object call() {
                return source.delete(key);
            }
        });
    }

    @Override
    public Maybe executeAsync(final Function function) {
        return Maybe.fromCallable(new Callable() {
            @Override
            public Object call() {
                // function receives the same source object that toBlocking returns, not a copy.
                return function.apply(toBlocking());
            }
        });
    }

    @Override
    public BlockingEntityStore toBlocking() {
        return source;
    }
}
