package net.selderix.mcxd.ui.module.product.choose

import unnamed.bqs

/**
 * Handles errors of the product sync in createProductSuccess; no message or retry follows.
 */
internal object ProductLoadErrorHandler : bqs<Throwable> {
    override fun accept(throwable: Throwable) {
        // errors are ignored
    }
}
