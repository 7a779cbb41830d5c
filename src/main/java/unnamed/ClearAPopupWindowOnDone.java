package unnamed;

import com.example.gm_utils.CustomPopupWindow;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(
        mv = {1, 1, 13},
        d1 = {"\0\b\n\0\n\u0002\u0010\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002"},
        d2 = {"<anonymous>", "", "invoke"}
)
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
