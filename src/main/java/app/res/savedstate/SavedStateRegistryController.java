/*
 * Pairs a SavedStateRegistryOwner with a registry it creates itself and drives that registry
 * through attach, restore and save. performAttach must run while the owner's lifecycle is still
 * INITIALIZED; it registers a Recreator observer and hands the lifecycle to the registry.
 * performRestore attaches on demand, then accepts a bundle only before the owner reaches STARTED,
 * and performSave writes the registry's state into a caller's bundle.
 */
package app.res.savedstate;

import android.os.Bundle;

import androidx.annotation.MainThread;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SavedStateRegistryController {

    private final SavedStateRegistryOwner owner;
    private final SavedStateRegistry savedStateRegistry;

    /**
     * Set by performAttach, so performRestore attaches only when no attach has run yet.
     */
    private boolean attached;

    private SavedStateRegistryController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.savedStateRegistry = new SavedStateRegistry();
    }

    /**
     * The marker argument is ignored; this overload only forwards to the private constructor, and
     * Factory.create calls it with null.
     */
    public SavedStateRegistryController(SavedStateRegistryOwner owner, @Nullable DefaultConstructorMarker marker) {
        this(owner);
    }

    public static final Factory factory = new Factory();

    public final SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    public final void performAttach() {

        final Lifecycle lifecycle = this.owner.getLifecycle();

        // Any state past INITIALIZED throws here, so attach has to happen before the owner's
        // lifecycle moves on.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }

        lifecycle.addObserver(new Recreator(owner));
        this.savedStateRegistry.performAttach$savedstate_release(lifecycle);
        // The flag is set only after the observer and the registry attach succeed, so a throw
        // above leaves it false.
        this.attached = true;
    }

    @MainThread
    public final void performRestore(@Nullable final Bundle savedState) {
        if (!this.attached) {
            this.performAttach();
        }

        final Lifecycle lifecycle = this.owner.getLifecycle();
        // isAtLeast(STARTED) is true for STARTED and RESUMED, so a restore is accepted only in the
        // lower states.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            String prefix = "performRestore cannot be called when owner is ";
            String message = prefix + lifecycle.getCurrentState();

            throw new IllegalStateException(message);

        } else {
            this.savedStateRegistry.performRestore$savedstate_release(savedState);
        }
    }

    public final void performSave(@NotNull final Bundle outBundle) {
        // A null bundle fails this check and throws before the registry is touched.
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.savedStateRegistry.performSave(outBundle);
    }

    public static final SavedStateRegistryController create(SavedStateRegistryOwner owner) {
        return factory.create(owner);
    }

    public static final class Factory {
        @NotNull
        public final SavedStateRegistryController create(@NotNull SavedStateRegistryOwner owner) {
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateRegistryController(owner, null);
        }

        private Factory() {
        }

        public Factory(@Nullable DefaultConstructorMarker marker) {
            this();
        }
    }
}
