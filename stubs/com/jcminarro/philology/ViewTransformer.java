// Stand-in for com.jcminarro.philology.ViewTransformer (Philology, not served by any registry): updates an
// inflated view's texts from the attributes it was inflated with.
package com.jcminarro.philology;

import android.util.AttributeSet;
import android.view.View;

public interface ViewTransformer {
    View reword(View view, AttributeSet attributeSet);
}
