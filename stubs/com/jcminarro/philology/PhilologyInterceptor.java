// Stand-in for com.jcminarro.philology.PhilologyInterceptor (Philology, not served by any registry): a
// ViewPump interceptor that passes each inflated view to the ViewTransformer Philology's factory gives.
package com.jcminarro.philology;

import android.view.View;

import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

public final class PhilologyInterceptor implements Interceptor {
    public static final PhilologyInterceptor INSTANCE = new PhilologyInterceptor();

    private PhilologyInterceptor() {
    }

    @Override
    public InflateResult intercept(Chain chain) {
        InflateResult result = chain.proceed(chain.request());
        View view = result.view();
        if (view == null) {
            return result;
        }
        ViewTransformer transformer = Philology.INSTANCE.getViewTransformer(view);
        if (transformer == null) {
            return result;
        }
        return result.toBuilder().view(transformer.reword(view, result.attrs())).build();
    }
}
