package net.selderix.mcxd.ui.module.product.choose

import unnamed.bqs

/**
 * Handles errors of the search chain; the list keeps its previous results.
 */
internal object SearchErrorHandler : bqs<Throwable> {
    override fun accept(throwable: Throwable) {
        // errors are ignored
    }
}
