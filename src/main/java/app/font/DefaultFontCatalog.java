package app.font;

import android.graphics.Typeface;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The app's fonts under assets/fonts: a regular face, used when no style is given, and a bold one.
 */
public class DefaultFontCatalog implements FontCatalog {
    private final FontDescriptor regular = new FontDescriptor("sans", Typeface.NORMAL, "DejaVuSans.ttf");
    private final FontDescriptor bold = new FontDescriptor("sans-bold", Typeface.BOLD, "DejaVuSans-Bold.ttf");
    private final List descriptors = Arrays.asList(regular, bold);

    @Override
    public FontDescriptor findByStyle(int style) {
        return style != -1 && (style & Typeface.BOLD) != 0 ? bold : regular;
    }

    @Override
    public Collection getDescriptors() {
        return descriptors;
    }
}
