/*
 * Contract for a flag source that reports whether manual screen-view logging is enabled and can be
 * reset.
 */
package measurement;

public interface MeasurementFlags {
   boolean isManualScreenViewLogging();

   void reset();
}
