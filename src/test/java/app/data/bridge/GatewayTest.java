/*
 * Tests the async gateway built over a blocking entity store. A dynamic proxy implements the
 * store, logs each method name and answers refresh, delete and select with fixed results. The
 * gateway must pass async calls through to the store and wrap query results in its own wrapper
 * types. A second test checks that a ValueProvider serves as a Kotlin function for a lazy value.
 */
package app.data.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.domain.model.ValueProvider;
import io.requery.BlockingEntityStore;
import io.requery.query.BaseScalar;
import io.requery.query.Return;
import io.requery.query.element.QueryElement;
import io.requery.query.element.QueryType;
import io.requery.sql.CollectionResult;
import kotlin.LazyKt;

import org.junit.Test;

public class GatewayTest {

    @Test
    public void gatewayRunsStoreCallsAsyncAndWrapsQueryResults() {
        final List<String> calls = new ArrayList<>();
        // The proxy records method names in call order and returns null for any method it does not
        // handle.
        BlockingEntityStore store = (BlockingEntityStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {BlockingEntityStore.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    switch (method.getName()) {
                        case "refresh":
                            return "fresh " + args[0];
                        case "delete":
                            // Deleting by class returns a query element whose scalar evaluates to
                            // 3, and deleting an entity returns null.
                            if (args[0] instanceof Class) {
                                // Runnable::run as the executor makes the scalar evaluate on the
                                // calling thread.
                                return new QueryElement<>(QueryType.DELETE, null, query -> new BaseScalar<Integer>(Runnable::run) {
                                    @Override
                                    protected Integer evaluate() {
                                        return 3;
                                    }
                                });
                            }
                            return null;
                        case "select":
                            return new QueryElement<>(QueryType.SELECT, null, query -> new CollectionResult<>(Arrays.asList("a", "b")));
                        default:
                            return null;
                    }
                });
        AsyncGateway gateway = GatewayFactory.create(store);

        assertEquals("fresh row", gateway.getAsync("row").blockingGet());
        // removeAsync completes with null because the proxy's entity delete returns null.
        assertNull(gateway.removeAsync("row").blockingGet());
        assertSame(store, gateway.executeAsync(blocking -> blocking).blockingGet());
        // executeAsync hands the store itself to the callback and adds no store call, so only
        // refresh and delete are logged.
        assertEquals(Arrays.asList("refresh", "delete"), calls);

        // get runs the proxy-built query. The delete scalar comes back in a CachedQueryWrapper and
        // the select collection in a QueryWrapper.
        Object deleted = ((Return) gateway.delete(String.class)).get();
        assertTrue(deleted instanceof CachedQueryWrapper);
        assertEquals(3, ((CachedQueryWrapper) deleted).value());
        Object selected = ((Return) gateway.select(String.class)).get();
        assertTrue(selected instanceof QueryWrapper);
        assertEquals(Arrays.asList("a", "b"), ((QueryWrapper) selected).toList());
        assertSame(store, gateway.toBlocking());
    }

    @Test
    public void valueProviderServesAsAKotlinFunction() {
        ValueProvider provider = new ValueProvider() {
            @Override
            public Object get() {
                return "value";
            }

            @Override
            public Object invoke() {
                return get();
            }
        };
        // LazyKt.lazy takes the provider as a Function0 and calls invoke, which forwards to get.
        assertEquals("value", LazyKt.lazy(provider).getValue());
    }
}
