/*
 * Read-only List view over an array of enum constants that does membership and index lookups in
 * constant time by using each constant's ordinal as its array position. The lookups only succeed
 * when the array is ordered by ordinal, as an enum's values() array is. contains, indexOf and
 * lastIndexOf first reject non-Enum arguments, then compare the slot at the element's ordinal by
 * identity.
 */
package app.enums;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
    private final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        return containsElement((Enum) element);
    }

    /**
     * Example: with entries [A, B, C], B has ordinal 1 and entries[1] == B, so true. A constant of
     * another enum whose ordinal is 1 fails the identity check, and an ordinal past the end makes
     * getOrNull return null, so both give false.
     */
    public boolean containsElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return ArraysKt.getOrNull(this.entries, element.ordinal()) == element;
    }

    @Override
    public Enum get(int index) {
        // Throws IndexOutOfBoundsException for an index below 0 or at or above the array length.
        AbstractList.Companion.checkElementIndex$kotlin_stdlib(index, this.entries.length);
        return this.entries[index];
    }

    /**
     * Returns the ordinal itself as the index when that slot holds this exact constant, otherwise
     * -1.
     */
    public int indexOfElement(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        return ArraysKt.getOrNull(this.entries, ordinal) != element ? -1 : ordinal;
    }

    public int indexOfEntry(Enum element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return indexOf(element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return indexOfElement((Enum) element);
    }

    /**
     * Gives the same answer as indexOf, since a constant can occupy only its own ordinal slot.
     */
    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return indexOfEntry((Enum) element);
    }
}
