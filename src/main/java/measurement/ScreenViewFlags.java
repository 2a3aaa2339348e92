/*
 * Exposes two boolean measurement flags. Both are created once in the static initializer from
 * FlagConfig's source with a default of true, and their current values are unboxed on each query;
 * reset does nothing.
 */
package measurement;

public final class ScreenViewFlags implements ScreenFlags {
   public static final Flag manualScreenViewLogging;
   public static final Flag disablingAutomaticReporting;

   public ScreenViewFlags() { }

   @Override
   public final void reset() {
   }

   @Override
   public final boolean isManualScreenViewLogging() {
      // The value is read again on every call rather than cached in this class.
      return (Boolean)manualScreenViewLogging.get();
   }

   @Override
   public final boolean isAutomaticReportingDisabled() {
      return (Boolean)disablingAutomaticReporting.get();
   }

   static {
      // A single factory, bound to FlagConfig's source, creates both flags.
      FlagFactory flagFactory = new FlagFactory(FlagConfig.getSource());
      manualScreenViewLogging = (Flag)flagFactory.createBoolean("measurement.sdk.screen.manual_screen_view_logging", true);
      disablingAutomaticReporting = (Flag)flagFactory.createBoolean("measurement.sdk.screen.disabling_automatic_reporting", true);
   }
}
