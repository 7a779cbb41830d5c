/*
 * Swallows any error from the product reload chain without acting on it.
 */
package net.selderix.mcxd.ui.module.product.choose

import io.reactivex.functions.Consumer

internal object ProductLoadErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // errors are ignored
    }
}
