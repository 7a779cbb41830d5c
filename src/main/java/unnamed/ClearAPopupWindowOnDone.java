package unnamed;

import com.example.gm_utils.CustomPopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClearAPopupWindowOnDone extends Lambda implements Function0 {
   public static final ClearAPopupWindowOnDone INSTANCE = new ClearAPopupWindowOnDone();

   @Override
   public Object invoke() {
      this.clearAPopupWindow();
      return Unit.INSTANCE;
   }

   public final void clearAPopupWindow() {
      PopHelper.setAPopupWindow(PopHelper.INSTANCE, (CustomPopupWindow)null);
   }

   ClearAPopupWindowOnDone() {
      super(0);
   }
}
