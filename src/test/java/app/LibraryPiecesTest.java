/*
 * Robolectric tests for small library pieces bundled in the app. They cover enum entry lists,
 * image-cache keys, the saved-state controller and its view-tree helper, the local broadcast
 * manager and channel copying. They also cover a work-constraints tag and view trackers that
 * describe views as JSON rectangles and walk child views or roots. The saved-state tests share the
 * Owner class. The tracker test adds a view to a shared registry only for one call.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.broadcast.LocalBroadcastManager;
import app.constraints.ConstraintsTrackerTag;
import app.enums.EnumEntriesKt;
import app.io.ChannelUtils;
import app.keys.EmptySignature;
import app.keys.ObjectKey;
import app.registry.ViewTrackerRegistry;
import app.res.savedstate.SavedStateIds;
import app.res.savedstate.SavedStateRegistryController;
import app.res.savedstate.ViewTreeSavedStateUtils;
import app.sessions.TrackedView;
import app.tracking.TrackerHolder;
import app.tracking.ViewTracker;
import kotlin.enums.EnumEntries;
import view.ref.ViewReference;
import view.ref.WebViewReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LibraryPiecesTest {

    /**
     * A minimal SavedStateRegistryOwner whose lifecycle the tests move by hand. Its controller is
     * bound to this owner when it is built.
     */
    private static final class Owner implements SavedStateRegistryOwner {
        /**
         * Starts in INITIALIZED; the tests move it forward with setCurrentState.
         */
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final SavedStateRegistryController controller = SavedStateRegistryController.create(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.getSavedStateRegistry();
        }
    }

    @Test
    public void enumEntriesListTheConstantsInOrdinalOrder() {
        // TimeUnit has seven constants, NANOSECONDS first, so MILLISECONDS is at index 2 and
        // SECONDS at 3. A Thread.State constant with the same ordinal is not contained, so
        // membership checks the type and not just the ordinal.
        EnumEntries entries = EnumEntriesKt.of(TimeUnit.values());
        assertEquals(7, entries.size());
        assertSame(TimeUnit.MILLISECONDS, entries.get(2));
        assertTrue(entries.contains(TimeUnit.SECONDS));
        assertFalse(entries.contains(Thread.State.values()[3]));
        assertEquals(3, entries.indexOf(TimeUnit.SECONDS));
        assertEquals(3, entries.lastIndexOf(TimeUnit.SECONDS));
        // Index 7 is one past the end and must throw.
        try {
            entries.get(7);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void glideKeysCompareByObjectAndDigestItsText() throws Exception {
        // Keys holding equal objects are equal and hash alike, while a string key and an integer
        // key differ.
        assertEquals(new ObjectKey("cover.png"), new ObjectKey("cover.png"));
        assertEquals(new ObjectKey("cover.png").hashCode(), new ObjectKey("cover.png").hashCode());
        assertNotEquals(new ObjectKey("cover.png"), new ObjectKey(42));
        // The key writes its object's text as UTF-8 bytes, here "42", and the empty signature adds
        // nothing. The digest therefore equals a plain SHA-256 of "42".
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        new ObjectKey(42).updateDiskCacheKey(digest);
        EmptySignature.getInstance().updateDiskCacheKey(digest);
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("42".getBytes(StandardCharsets.UTF_8)), digest.digest());
    }

    @Test
    public void savedStateControllerAttachesRestoresAndSaves() {
        Owner first = new Owner();
        // Restore runs first, while the owner is still INITIALIZED, and a null bundle means there
        // is no earlier state.
        first.controller.performRestore(null);
        Bundle state = new Bundle();
        state.putInt("page", 3);
        // The provider is asked for its bundle only when performSave runs, under the key "pager".
        first.getSavedStateRegistry().registerSavedStateProvider("pager", () -> state);
        first.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        Bundle saved = new Bundle();
        // performSave gathers every registered provider's bundle into saved.
        first.controller.performSave(saved);

        Owner second = new Owner();
        // A second owner restored from that bundle hands back page 3 once its lifecycle reaches
        // CREATED.
        second.controller.performRestore(saved);
        second.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertEquals(3, second.getSavedStateRegistry().consumeRestoredStateForKey("pager").getInt("page"));

        // The id constant must equal the androidx one, because the view-tree lookup reads the
        // owner from a view tag with that id.
        assertEquals(androidx.savedstate.R.id.view_tree_saved_state_registry_owner,
                SavedStateIds.view_tree_saved_state_registry_owner);
        View view = new View(RuntimeEnvironment.getApplication());
        // After setSavedStateOwner, the androidx lookup finds that same owner on the view.
        ViewTreeSavedStateUtils.setSavedStateOwner(view, second);
        assertSame(second, ViewTreeSavedStateRegistryOwner.get(view));
    }

    @Test
    public void savedStateControllerRefusesLateAttachAndRestore() {
        Owner created = new Owner();
        // Attaching after CREATED throws IllegalStateException. Restoring once STARTED throws too,
        // with a message that names the state.
        created.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        try {
            created.controller.performAttach();
            fail();
        } catch (IllegalStateException expected) {
        }
        Owner started = new Owner();
        started.controller.performRestore(null);
        started.lifecycle.setCurrentState(Lifecycle.State.STARTED);
        try {
            started.controller.performRestore(new Bundle());
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("performRestore cannot be called when owner is STARTED", expected.getMessage());
        }
    }

    @Test
    public void localBroadcastManagerRegistersAndUnregistersReceivers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        // getInstance hands back the same manager for the same application.
        assertSame(manager, LocalBroadcastManager.getInstance(context));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
            }
        };
        IntentFilter filter = new IntentFilter("refresh");
        filter.addAction("offline");
        // The same receiver is registered twice for "refresh", and the first filter also covers
        // "offline".
        manager.registerReceiver(receiver, filter);
        manager.registerReceiver(receiver, new IntentFilter("refresh"));
        // actionReceivers is private, so it is read by reflection. Each action maps to a list with
        // one entry per registration, which is why "refresh" holds two.
        Field actions = LocalBroadcastManager.class.getDeclaredField("actionReceivers");
        actions.setAccessible(true);
        Map byAction = (Map) actions.get(manager);
        assertEquals(2, ((List) byAction.get("refresh")).size());
        assertTrue(byAction.containsKey("offline"));
        // Unregistering removes every entry for the receiver and drops actions left without
        // receivers, so the map ends empty.
        manager.unregisterReceiver(receiver);
        assertTrue(byAction.isEmpty());
    }

    @Test
    public void channelCopyFillsTheFileAndWorkTagIsPrefixed() throws Exception {
        File file = File.createTempFile("copy", ".bin");
        byte[] data = "channel contents".getBytes(StandardCharsets.UTF_8);
        ReadableByteChannel input = Channels.newChannel(new ByteArrayInputStream(data));
        // The temp file starts empty and is opened for writing only, so the bytes read back are
        // exactly what the copy wrote.
        FileChannel output = FileChannel.open(file.toPath(), StandardOpenOption.WRITE);
        ChannelUtils.copyChannel(input, output);
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // copyChannel closes both channels once the copy ends.
        assertFalse(input.isOpen());
        assertFalse(output.isOpen());
        file.delete();

        assertEquals("WM-WorkConstraintsTrack", ConstraintsTrackerTag.getTag());
    }

    @Test
    public void trackersDescribeViewsAndCollectChildrenAndRoots() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View low = new View(activity);
        View high = new View(activity);
        // high gets a 30 by 40 box, offset 10 across and 20 down from the root's corner. low is
        // added after it but given a lower Z.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(30, 40);
        params.leftMargin = 10;
        params.topMargin = 20;
        root.addView(high, params);
        root.addView(low, new ViewGroup.LayoutParams(5, 5));
        high.setZ(5f);
        low.setZ(1f);
        activity.setContentView(root);
        // Idling the main looper lets layout run, so sizes and positions hold real values.
        shadowOf(Looper.getMainLooper()).idle();

        TrackerHolder holder = new TrackerHolder();
        JSONObject rootRect = holder.viewTracker.describe(root);
        JSONObject rect = holder.viewTracker.describe(high);
        // Positions are compared relative to the root, so the window's own offset cancels out.
        assertEquals(10, rect.getInt("x") - rootRect.getInt("x"));
        assertEquals(20, rect.getInt("y") - rootRect.getInt("y"));
        assertEquals(30, rect.getInt("width"));
        assertEquals(40, rect.getInt("height"));

        final List<View> visited = new ArrayList<>();
        final List<ViewTracker> trackers = new ArrayList<>();
        ViewTracker.Callback callback = (view, tracker, object) -> {
            visited.add(view);
            trackers.add(tracker);
        };
        // The true call reports low then high, in ascending Z. The false call reports high then
        // low, which is both the add order and descending Z.
        holder.viewTracker.collect(root, new JSONObject(), callback, true);
        holder.viewTracker.collect(root, new JSONObject(), callback, false);
        assertEquals(List.of(low, high, high, low), visited);

        visited.clear();
        trackers.clear();
        TrackedView tracked = new TrackedView(high);
        // With high in the shared registry, the root tracker reports the root view through the
        // plain view tracker. The finally block removes the entry so it does not outlive this
        // call.
        ViewTrackerRegistry.getInstance().views.add(tracked);
        try {
            holder.rootTracker.collect(high, new JSONObject(), callback, false);
        } finally {
            ViewTrackerRegistry.getInstance().views.remove(tracked);
        }
        assertEquals(List.of(high.getRootView()), visited);
        assertSame(holder.viewTracker, trackers.get(0));
        assertEquals(0, holder.rootTracker.describe(high).getInt("width"));

        // Both reference wrappers give back the view they were built with.
        assertSame(high, new ViewReference(high).get());
        WebView webView = new WebView(activity);
        assertSame(webView, new WebViewReference(webView).get());
    }
}
