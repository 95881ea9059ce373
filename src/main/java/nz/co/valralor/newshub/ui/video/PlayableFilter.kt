package nz.co.valralor.newshub.ui.video

import io.reactivex.rxjava3.functions.Predicate
import nz.co.valralor.newshub.model.misc.BroadcastProgram
import app.support.Some
import app.support.ValueHolder

// Lets through only holders that carry a value.
internal object PlayableFilter : Predicate<Any> {
    /**
     * Only Some passes. Any other holder is held back by this filter.
     */
    override fun test(it: Any): Boolean {
        return it is Some<*>
    }
}
