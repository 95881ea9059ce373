/*
 * Lifecycle spans that bound subscriptions are grouped by, each disposed when its span ends.
 */
package app.base;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LifecycleEvent {
    CreateDestroy,
    StartStop,
    ViewCreateDestroy;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
