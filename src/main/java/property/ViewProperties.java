package property;

import android.util.Property;
import android.view.View;

/**
 * Animatable view properties measured in fractions of the view's own size.
 */
public abstract class ViewProperties {

    /**
     * Vertical translation as a fraction of the height: -1 puts the view fully above its place.
     */
    public static final Property<View, Float> TRANSLATION_Y_FRACTION = new Property<View, Float>(Float.class, "translationYFraction") {
        @Override
        public Float get(View view) {
            return view.getHeight() == 0 ? 0F : view.getTranslationY() / view.getHeight();
        }

        @Override
        public void set(View view, Float value) {
            view.setTranslationY(value * view.getHeight());
        }
    };
}
