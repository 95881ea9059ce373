package screen;

import android.animation.Animator;

/**
 * A screen that plays its own exit animation before the host pops it.
 */
public interface PausableScreen {
    Animator createExitAnimator();
}
