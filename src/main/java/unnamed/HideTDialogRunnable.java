package unnamed;


final class HideTDialogRunnable implements Runnable {
   public static final HideTDialogRunnable INSTANCE = new HideTDialogRunnable();

   @Override
   public final void run() {
      PopHelper.hideTDialog();
   }

   HideTDialogRunnable() {
   }
}
