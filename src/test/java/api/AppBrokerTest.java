/*
 * Robolectric tests of the app-parameters broker. Concurrent loads share one result, later loads
 * reuse the cache, a forced reload replaces the cached params, and a failed reload leaves the old
 * params in place. The current-programme stream clears itself when the programme ends. The tests
 * block on Rx results with the inherited await, collect and waitFor helpers.
 */
package api;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.support.NoValue;
import backend.NewsBackend;
import app.support.Some;
import io.reactivex.rxjava3.core.Single;
import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.misc.BroadcastProgram;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.ui.ScreenSupport;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppBrokerTest extends ScreenSupport {
    @Test
    public void loadsAndCachesAppParamsInOneFlight() {
        AppBroker broker = App.getInstance().getAppParamsRepository();
        // Nothing is cached before the first load, so the lookup gives null even with the second
        // argument true.
        assertNull(broker.getCachedAppParams());
        assertNull(broker.findCategory("sport", true));

        // Two callers during one load share its result; a later call without refresh reuses it.
        Single<AppParamsDto> first = broker.observeAppParams(false);
        Single<AppParamsDto> second = broker.observeAppParams(false);
        // collect waits for two emissions from the merged streams. assertSame then proves both
        // subscribers got the one object from a single load.
        List<AppParamsDto> both = collect(first.toObservable().mergeWith(second.toObservable()), 2);
        assertSame(both.get(0), both.get(1));
        AppParamsDto params = both.get(0);
        assertSame(params, await(broker.observeAppParams(false)));
        assertSame(params, broker.getCachedAppParams());
        // The test backend serves four categories.
        assertEquals(4, params.getCategories().size());

        // Lookup ignores case, so "Sport" finds "sport". An unknown id gives null unless the
        // second argument is true, when it falls back to the news category.
        assertEquals("sport", broker.findCategory("Sport", false).getId());
        assertNull(broker.findCategory("weather", false));
        assertEquals("news", broker.findCategory("weather", true).getId());

        // A refresh loads anew, so a different object replaces the cached one.
        AppParamsDto refreshed = await(broker.observeAppParams(true));
        assertNotSame(params, refreshed);
        assertSame(refreshed, broker.getCachedAppParams());
    }

    @Test
    public void aFailedReloadKeepsTheLastParamsAndTheNextLoadRetries() throws Exception {
        NewsBackend backend = NewsBackend.start(0);
        int port = Integer.parseInt(backend.baseUrl().replaceAll("\\D+", ""));
        AppBroker broker = new AppBroker(backend.baseUrl(), new OkHttpClient());
        AppParamsDto params = await(broker.observeAppParams(false));
        backend.stop();
        // With the server gone the forced reload fails, and await surfaces that as an
        // AssertionError. The cached params survive it.
        assertThrows(AssertionError.class, () -> await(broker.observeAppParams(true)));
        assertSame(params, broker.getCachedAppParams());

        // Restarting on the same port lets the broker, built with a fixed base URL, reach the
        // backend again.
        backend = NewsBackend.start(port);
        try {
            // The failure is not kept: a non-refresh load goes back to the server and returns new
            // params.
            AppParamsDto retried = await(broker.observeAppParams(false));
            assertNotSame(params, retried);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void currentProgramChangesAtTheProgrammeEnd() {
        AppBroker broker = App.getInstance().getAppParamsRepository();
        List<Object> updates = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        // Each update is Some holding the current programme, or NoValue when none is on. Errors
        // land in error[0], which waitFor is given with the expected count.
        broker.currentProgramUpdates().subscribe(updates::add, e -> error[0] = e);
        waitFor(updates, 1, error);

        BroadcastProgram program = (BroadcastProgram) ((Some<?>) updates.get(0)).getValue();
        long now = System.currentTimeMillis();
        assertTrue(program.getStartDate().getTime() <= now && now <= program.getEndDate().getTime());
        assertEquals(1, updates.size());

        // The stream waits (on the main looper's clock) until the programme ends, then clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(program.getEndDate().getTime() - now + 1000));
        waitFor(updates, 2, error);
        assertSame(NoValue.INSTANCE, updates.get(1));
    }
}
