/*
 * Shows region forecasts in three groups (main, North Island and South Island) under a header that
 * holds a close button and an ad slot. Taps are passed to the host through RegionsCallbacks. The
 * forecast DTO is stored as an argument by newInstance and read back in onViewCreated.
 * onViewCreated builds the list and, unless a banner is already held in adView, fetches app params
 * and then calls loadAd. GlobalStore's loading count goes up before that fetch and comes down at
 * the end of loadAd or on dispose. A started ad request raises it again until RegionsAdListener,
 * which also publishes the banner into adView, makes its first callback.
 */
package weather;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.core.content.ContextCompat;

import app.base.AdFragment;
import app.base.LifecycleEvent;
import app.support.ConnectivityObservers;
import app.support.AppUtilsKt;
import app.support.GlobalStore;
import app.util.ViewUtils;

import com.welveza.android.widget.ExpandableListView;
import com.welveza.android.widget.ImageView;
import com.welveza.android.widget.TextView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.List;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.misc.Configuration;
import nz.co.valralor.newshub.model.weather.RegionForecast;
import nz.co.valralor.newshub.model.weather.RegionForecast.Forecast;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.valralor.newshub.service.dto.ForecastDto;
import nz.co.threenews.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import contracts.ViewContract;

public class RegionsFragment extends AdFragment implements View.OnClickListener, ViewContract {

  /**
   * Bundle key under which newInstance stores the forecast DTO and onViewCreated reads it back.
   */
  private static final String REGION_FORECASTS = "regionForecasts";

  /**
   * Written only by RegionsAdListener once a banner has loaded. While it is null, onPause and
   * onResume leave the header alone and onViewCreated requests an ad.
   */
  AdManagerAdView adView;
  /**
   * Ad slot inside the list header. Each view creation replaces it, so a held adView has to be
   * moved into the newest one.
   */
  ViewGroup headerAdContainer;
  private ExpandableListView regionList;
  private RegionsAdapter regionsAdapter;

  /**
   * Hands RegionsCallbacks to AdFragment; the results of requireCallbacks are cast to that
   * interface below.
   */
  public RegionsFragment() {
    super(RegionsCallbacks.class);
  }

  /**
   * Rejects a null DTO here, because onViewCreated passes the stored forecast straight to
   * showRegions, which dereferences it.
   */
  public static RegionsFragment newInstance(ForecastDto dto) {
    if (dto == null) {
      throw new IllegalArgumentException("Forecast can't be null");
    } else {
      RegionsFragment fragment = new RegionsFragment();
      Bundle args = new Bundle(1);
      args.putParcelable(REGION_FORECASTS, dto);
      fragment.setArguments(args);
      return fragment;
    }
  }

  /**
   * Resolves the tapped row to its RegionForecast through the adapter and sends that region's name
   * to the host. Returning true marks the click as handled.
   */
  private boolean onChildClicked(
      android.widget.ExpandableListView parent, View v, int groupPosition, int childPosition,
      long id) {
    ((RegionsCallbacks) requireCallbacks())
        .onRegionSelected(regionsAdapter.getChild(groupPosition, childPosition).getRegionName());
    return true;
  }

  /**
   * Consumes every group tap, so the groups that showRegions expanded can never be collapsed.
   */
  private static boolean onGroupClicked(
      android.widget.ExpandableListView parent, View v, int groupPosition, long id) {
    return true;
  }

  /**
   * Runs when the app params fetch finishes, with either params or an error. The slot config comes
   * from the forecast DTO, but only when params arrived. If there is a slot name, a banner is
   * built, requested and given a RegionsAdListener, which adds one loading count that the listener
   * releases. Without one, the error goes to the ignore-error consumer. The final endLoading
   * balances the beginLoading in onViewCreated.
   */
  private void loadAd(ForecastDto dto, AppParamsDto appParams, Throwable error) throws Throwable {
    Configuration config = appParams != null ? dto.getConfiguration() : null;
    if (config != null && config.getSlotName() != null) {
      AdManagerAdView view = createAdView(config.getSlotName());
      AdManagerAdRequest request = AppUtilsKt.buildAdRequest(config.getSlotlessAdParams());
      view.loadAd(request);
      GlobalStore.getGlobalInstance().beginLoading();
      view.setAdListener(new RegionsAdListener(this, view));
    } else {
      ConnectivityObservers.getIgnoreErrorConsumer().accept(error);
    }
    GlobalStore.getGlobalInstance().endLoading();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_weather_regions;
  }

  /**
   * Builds the groups in a fixed order (main, North Island, South Island), each titled from a
   * string resource and holding its region list. It then replaces the adapter and expands every
   * group. A group whose list is empty still shows its title row, and a second call rebuilds the
   * adapter from scratch.
   */
  public void showRegions(ForecastDto forecasts) {
    List<Pair<String, List<RegionForecast>>> groups = new ArrayList<>();
    Pair<String, List<RegionForecast>> mainRegions =
        new Pair<>(getString(R.string.group_main_regions), forecasts.getMainCentres());
    Pair<String, List<RegionForecast>> northIslandRegions =
        new Pair<>(getString(R.string.group_northisland_regions), forecasts.getNorthIslandCentres());
    Pair<String, List<RegionForecast>> southIslanderRegions =
        new Pair<>(getString(R.string.group_southisland_regions), forecasts.getSouthIslandCentres());
    groups.add(mainRegions);
    groups.add(northIslandRegions);
    groups.add(southIslanderRegions);
    regionsAdapter = new RegionsAdapter(groups);
    regionList.setAdapter(regionsAdapter);

    // Expands groups 0 to 2; since group taps are consumed, they stay open.
    for (int i = 0; i < groups.size(); ++i) {
      regionList.expandGroup(i);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the header's close button is handled; clicks from any other view are ignored.
    if (v.getId() == R.id.regionHeader_closeBtn) {
      ((RegionsCallbacks) this.requireCallbacks()).onCloseClicked();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Before a banner has loaded there is nothing to pause or hide.
    if (adView != null) {
      // Hides the slot while paused; onResume shows it again and resumes the banner.
      headerAdContainer.setVisibility(View.GONE);
      adView.pause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null) {
      headerAdContainer.setVisibility(View.VISIBLE);
      adView.resume();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The same forecast is used for the list and, later, for the ad slot config in loadAd.
    ForecastDto forecast = getArgsOrEmpty().getParcelable(REGION_FORECASTS);
    regionList = view.findViewById(R.id.weatherRegions_regions);
    // Inflated with regionList as parent for its layout params but not attached there.
    // addHeaderView runs before showRegions sets the adapter, which older Android versions
    // require.
    ViewGroup header = (ViewGroup) LayoutInflater.from(getActivity())
        .inflate(R.layout.view_region_header, regionList, false);
    header.findViewById(R.id.regionHeader_closeBtn).setOnClickListener(this);
    headerAdContainer = header.findViewById(R.id.regionHeader_adContainer);
    regionList.addHeaderView(header);
    regionList.setOnChildClickListener(this::onChildClicked);
    // Group taps go to a static handler because they need no fragment state.
    regionList.setOnGroupClickListener(RegionsFragment::onGroupClicked);
    showRegions(forecast);
    // Skipped once an ad has loaded, because adView stays set on the fragment; a recreated view
    // takes that ad over from the old header.
    if (adView == null) {
      // Balanced by the endLoading at the end of loadAd, or by doOnDispose if the view is
      // destroyed first.
      GlobalStore.getGlobalInstance().beginLoading();
      // Bound to ViewCreateDestroy so the fetch is disposed together with this view.
      bindLifecycle(App.getInstance().getAppParamsRepository()
          .observeAppParams(false)
          .observeOn(AndroidSchedulers.mainThread())
          // A fetch disposed with the view never reaches loadAd, so its loading ends here.
          .doOnDispose(GlobalStore.getGlobalInstance()::endLoading)
          .subscribe((appParams, error) ->
              loadAd(forecast, appParams, error)),
          LifecycleEvent.ViewCreateDestroy);
    } else {
      ((ViewGroup) adView.getParent()).removeView(adView);
      // The banner has just been detached from the old header, so it can be added to the new
      // container without a parent conflict.
      headerAdContainer.addView(adView);
    }
    // Counted on every view creation, including recreations that reuse the banner.
    App.getInstance().getTracker().trackRegionsView();
  }

  /**
   * Implemented by the host: closing the screen, picking a region, and the forecast stream
   * inherited from ForecastSource.
   */
  public interface RegionsCallbacks extends ForecastSource {

    void onCloseClicked();

    void onRegionSelected(String regionName);
  }

  private class RegionsAdapter extends BaseExpandableListAdapter {

    /**
     * Each pair is a group title and that group's region forecasts, in display order.
     */
    private final List<Pair<String, List<RegionForecast>>> groups;

    private RegionsAdapter(List<Pair<String, List<RegionForecast>>> groups) {
      this.groups = groups;
    }

    @Override
    public boolean hasStableIds() {
      // Ids are positions rather than identities, so they are reported as unstable.
      return false;
    }

    @Override
    public String getGroup(int groupPosition) {
      return groups.get(groupPosition).first;
    }

    @Override
    public int getGroupCount() {
      return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
      return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
        ViewGroup parent) {
      // Tagged views are child rows and can't be reused as group headers
      if (convertView == null || convertView.getTag() != null) {
        convertView = LayoutInflater.from(getActivity())
            .inflate(R.layout.view_region_group, parent, false);
      }

      // Hides the divider above the first group only: position 0 gets none, positions 1 and 2 get
      // one.
      ViewUtils.setVisible(groupPosition != 0, convertView.findViewById(R.id.regionGroup_divider));
      ((TextView) convertView.findViewById(R.id.regionGroup_title)).setText(getGroup(groupPosition));
      return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
    }

    @Override
    public RegionForecast getChild(int groupPosition, int childPosition) {
      return groups.get(groupPosition).second.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
      // Child ids restart at 0 in each group, so they are unique only within a group.
      return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
        View convertView, ViewGroup parent) {
      // A freshly inflated row stores its holder in its tag, which is how getGroupView recognises
      // child rows. A recycled view with no holder is a group row. In that case a new row is
      // inflated and returned in its place, untagged.
      RegionViewHolder vh;
      View root;
      if (convertView == null) {
        vh = new RegionViewHolder(parent);
        root = vh.root;
        root.setTag(vh);
      } else {
        root = convertView;
        if (convertView.getTag() instanceof RegionViewHolder) {
          vh = (RegionViewHolder) convertView.getTag();
        } else {
          vh = new RegionViewHolder(parent);
        }
      }

      RegionForecast item = this.getChild(groupPosition, childPosition);
      // The first forecast is taken as today's, so every region needs at least one forecast or
      // this throws.
      Forecast today = (Forecast) item.getForecasts().get(0);
      vh.weatherIcon.setImageDrawable(ContextCompat.getDrawable(root.getContext(),
          today.getOutlook().getSmallIcon()));
      vh.weatherDescText.setText(today.getOutlook().getLabel());
      vh.regionNameText.setText(item.getRegionName());
      // A missing low or high clears the text instead of showing a number.
      vh.lowTempText.setText(
          today.getLow() == null ? null : AppUtilsKt.formatScore(today.getLow()));
      vh.highTempText.setText(
          today.getHigh() != null ? AppUtilsKt.formatScore(today.getHigh()) : null);
      return vh.root;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      return this.groups.get(groupPosition).second.size();
    }

    /**
     * Caches the child row's views so a recycled row isn't searched again.
     */
    private class RegionViewHolder {

      private final ViewGroup root;
      private final ImageView weatherIcon;
      private final TextView regionNameText;
      private final TextView weatherDescText;
      private final TextView lowTempText;
      private final TextView highTempText;

      private RegionViewHolder(ViewGroup parent) {
        root = (ViewGroup) LayoutInflater.from(getActivity())
            .inflate(R.layout.view_region_child, parent, false);
        weatherIcon = root.findViewById(R.id.regionChild_weatherIc);
        regionNameText = root.findViewById(R.id.regionChild_regionName);
        weatherDescText = root.findViewById(R.id.regionChild_weatherDesc);
        lowTempText = root.findViewById(R.id.regionChild_lowTemp);
        highTempText = root.findViewById(R.id.regionChild_highTemp);
      }
    }
  }
}
