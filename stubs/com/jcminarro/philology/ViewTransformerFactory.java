// Stand-in for com.jcminarro.philology.ViewTransformerFactory (Philology, not served by any registry).
package com.jcminarro.philology;

import android.view.View;

public interface ViewTransformerFactory {
    /** The transformer for the view, or null to leave it as inflated. */
    ViewTransformer getViewTransformer(View view);
}
