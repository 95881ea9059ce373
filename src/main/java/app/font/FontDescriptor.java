/*
 * Holds a font's family, style and asset file name in final fields. It defines no equals or
 * hashCode, so FontManager's typeface cache matches descriptors by instance identity.
 */
package app.font;

public class FontDescriptor {

    public final String family;
    public final String fileName;
    public final int style;

    public FontDescriptor(String family, int style, String fileName) {
        this.family = family;
        this.style = style;
        this.fileName = fileName;
    }

}
