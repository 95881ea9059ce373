/*
 * Tracks which broadcast receivers in this process are registered for which intent actions,
 * through one shared instance. Each registration goes into two indexes: one keyed by receiver,
 * used to unregister, and one keyed by action, for lookup by action. The receivers map is also the
 * lock for both indexes and for the pending queue. A handler on the main looper drains that queue
 * by calling flushPending when it gets its single message code.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps track of receivers registered for broadcasts inside this process,
 * indexed both by receiver and by action.
 */
public final class LocalBroadcastManager {

    /**
     * Guards creation of the shared instance in getInstance.
     */
    private static final Object lock = new Object();
    private static LocalBroadcastManager instance;

    private final Context context;

    /**
     * Maps a receiver to all its records, one per registerReceiver call, so a receiver registered
     * twice has two records. It is also the monitor for every synchronized block in this class.
     */
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    /**
     * Maps an action to the records whose filter lists it; a filter with actions A and B puts its
     * single record in both lists.
     */
    private final HashMap<String, ArrayList<ReceiverRecord>> actionReceivers = new HashMap<>();
    private final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<>();

    private final Handler handler;

    private static final int MSG_EXEC_PENDING_BROADCASTS = 1;

    private static final class ReceiverRecord {
        final IntentFilter filter;
        final BroadcastReceiver receiver;
        /**
         * Set when the receiver is unregistered; toString then shows DEAD.
         */
        boolean dead;

        ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
            filter = _filter;
            receiver = _receiver;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(128);
            sb.append("Receiver{");
            sb.append(receiver);
            sb.append(" filter=");
            sb.append(filter);
            if (dead) {
                sb.append(" DEAD");
            }
            sb.append("}");
            return sb.toString();
        }
    }

    private static abstract class PendingBroadcast {}

    private LocalBroadcastManager(Context context) {
        this.context = context;
        // Bound to the application's main looper, so flushPending runs on the main thread.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_EXEC_PENDING_BROADCASTS:
                        LocalBroadcastManager.this.flushPending();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Only the application context is stored, so the shared instance keeps no
                // reference to the caller's own context.
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (this.receivers) {
            // This one record is shared by the receiver index and by every action list it joins.
            ReceiverRecord entry = new ReceiverRecord(filter, receiver);
            ArrayList<ReceiverRecord> filters = this.receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                this.receivers.put(receiver, filters);
            }
            filters.add(entry);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<ReceiverRecord> entries = this.actionReceivers.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    this.actionReceivers.put(action, entries);
                }
                entries.add(entry);
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (this.receivers) {
            // A receiver that was never registered has no entry, so the call returns quietly.
            ArrayList<ReceiverRecord> filters = this.receivers.remove(receiver);
            if (filters == null) {
                return;
            }
            for (int i = filters.size() - 1; i >= 0; i--) {
                ReceiverRecord entry = filters.get(i);
                entry.dead = true;
                for (int j = 0; j < entry.filter.countActions(); j++) {
                    String action = entry.filter.getAction(j);
                    ArrayList<ReceiverRecord> receivers = this.actionReceivers.get(action);
                    // Null when an earlier filter of the same receiver already emptied this
                    // action. With two filters both listing A, the first pass removes both A
                    // records and the A key, and the second pass skips it.
                    if (receivers != null) {
                        // Walks backwards so that removing index k does not shift entries not yet
                        // visited.
                        for (int k = receivers.size() - 1; k >= 0; k--) {
                            ReceiverRecord rec = receivers.get(k);
                            // Compares by identity, so every record of this receiver object is
                            // removed, including records from its other filters.
                            if (rec.receiver == receiver) {
                                rec.dead = true;
                                receivers.remove(k);
                            }
                        }
                        if (receivers.size() <= 0) {
                            this.actionReceivers.remove(action);
                        }
                    }
                }
            }
        }
    }

    void flushPending() {
        while (true) {
            int count;
            PendingBroadcast[] broadcasts;
            // Takes a snapshot of the queue and clears it under the lock, so entries queued in the
            // meantime are taken on a later pass; returns once the queue is empty.
            synchronized (this.receivers) {
                count = this.pendingBroadcasts.size();
                if (count <= 0) {
                    return;
                }
                broadcasts = new PendingBroadcast[count];
                this.pendingBroadcasts.toArray(broadcasts);
                this.pendingBroadcasts.clear();
            }
            if (count > 0) {
                PendingBroadcast broadcast = broadcasts[0];
                throw null;
            }
        }
    }

}
