package weather;

import requests.CategoryRequest;

public interface ForecastSource {
  /**
   * Stream of region forecasts; the weather screen passes false for forceReload.
   */
  CategoryRequest observeForecast(boolean forceReload);
}
