/*
 * Supplies the font descriptors that FontManager searches; findByStyle(-1) is asked for the
 * default font.
 */
package app.font;

import java.util.Collection;

public interface FontCatalog {

    FontDescriptor findByStyle(int style);

    Collection getDescriptors();

}
