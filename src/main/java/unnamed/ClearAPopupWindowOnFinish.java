package unnamed;

import com.example.gm_utils.CustomPopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClearAPopupWindowOnFinish extends Lambda implements Function0 {
   public static final ClearAPopupWindowOnFinish INSTANCE = new ClearAPopupWindowOnFinish();

   @Override
   public Object invoke() {
      this.clearAPopupWindow();
      return Unit.INSTANCE;
   }

   public final void clearAPopupWindow() {
      PopHelper.setAPopupWindow(PopHelper.INSTANCE, (CustomPopupWindow)null);
   }

   ClearAPopupWindowOnFinish() {
      super(0);
   }
}
