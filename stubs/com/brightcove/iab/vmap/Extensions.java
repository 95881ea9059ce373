// Stands in for the Brightcove SSAI SDK (not served): the extensions of a VMAP document.
package com.brightcove.iab.vmap;

import com.brightcove.iab.ssai.BrightcoveSSAI;

public class Extensions {

    private final BrightcoveSSAI mBrightcoveSSAI;

    public Extensions(BrightcoveSSAI brightcoveSSAI) {
        mBrightcoveSSAI = brightcoveSSAI;
    }

    public BrightcoveSSAI getBrightcoveSSAI() {
        return mBrightcoveSSAI;
    }
}
