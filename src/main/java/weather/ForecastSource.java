/*
 * Supplies a forecast stream to a screen, with an optional forced reload.
 */
package weather;

import io.reactivex.rxjava3.core.Observable;

public interface ForecastSource {
  Observable observeForecast(boolean forceReload);
}
