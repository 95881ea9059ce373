package screen;

import android.util.Property;
import android.view.View;

/**
 * Animatable view properties used by the screens.
 */
public final class ViewProperty {

    /**
     * Horizontal offset as a fraction of the view's width: -1 is one full width to the left, 0 is
     * the view's resting place.
     */
    public static final Property<View, Float> OFFSET = new Property<View, Float>(Float.class, "offset") {
        @Override
        public Float get(View view) {
            int width = view.getWidth();
            return width == 0 ? 0f : view.getTranslationX() / width;
        }

        @Override
        public void set(View view, Float value) {
            view.setTranslationX(value * view.getWidth());
        }
    };

    private ViewProperty() {
    }
}
