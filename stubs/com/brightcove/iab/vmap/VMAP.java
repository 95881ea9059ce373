// Stands in for the Brightcove SSAI SDK (not served): a parsed VMAP document: its ad breaks and extensions.
package com.brightcove.iab.vmap;

import java.util.ArrayList;
import java.util.List;

public class VMAP {

    private final Extensions mExtensions;
    private final List<AdBreak> mAdBreakList;

    public VMAP(Extensions extensions, List<AdBreak> adBreakList) {
        mExtensions = extensions;
        mAdBreakList = new ArrayList<>(adBreakList);
    }

    public Extensions getExtensions() {
        return mExtensions;
    }

    /** The document's own list, which callers may sort in place. */
    public List<AdBreak> getAdBreakList() {
        return mAdBreakList;
    }
}
