/*
 * Adds to the MVP Flutter activity a lazy map from view id to View; each id is filled by
 * findViewById on its first lookup, and _$_clearFindViewByIdCache empties the map.
 */
package net.selderix.mcxd.ui.module.flutter.base;

import android.view.View;

import java.util.HashMap;

import unnamed.BasePresenter;

public abstract class FlutterBaseOrderDetailActivity<T extends BasePresenter> extends FlutterBaseMvpActivity<T> {
   private HashMap cachedViews;

   @Override
   public void _$_clearFindViewByIdCache() {
      if (this.cachedViews != null) {
         this.cachedViews.clear();
      }

   }

   @Override
   public View _$_findCachedViewById(int id) {
      if (this.cachedViews == null) {
         this.cachedViews = new HashMap();
      }

      View cachedView = (View)this.cachedViews.get(id);
      View view = cachedView;
      // A null result is stored too, but get returns null for it again, so an id missing from the
      // layout is searched anew on every call.
      if (cachedView == null) {
         view = this.findViewById(id);
         this.cachedViews.put(id, view);
      }

      return view;
   }
}
