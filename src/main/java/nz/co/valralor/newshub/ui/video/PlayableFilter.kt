package nz.co.valralor.newshub.ui.video

import h7.q_2
import nz.co.valralor.newshub.model.misc.BroadcastProgram
import app.support.Some
import app.support.ValueHolder

// Lets through only holders that carry a value.
internal object PlayableFilter : q_2<ValueHolder<BroadcastProgram?>> {
    /**
     * Only Some passes. Any other holder is held back by this filter.
     */
    override fun test(it: ValueHolder<BroadcastProgram?>): Boolean {
        return it is Some
    }
}
