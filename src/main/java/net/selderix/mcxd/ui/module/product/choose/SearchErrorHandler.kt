/*
 * Swallows any error raised by the search chain without acting on it.
 */
package net.selderix.mcxd.ui.module.product.choose

import io.reactivex.functions.Consumer

internal object SearchErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // errors are ignored
    }
}
