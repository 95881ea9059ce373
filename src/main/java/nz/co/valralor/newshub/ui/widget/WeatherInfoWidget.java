/*
 * Compound view that inflates its own layout into this LinearLayout, keeps references to a day
 * label, low and high texts and an outlook icon, and fills them from one forecast entry each time
 * setForecast is called.
 */
package nz.co.valralor.newshub.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.support.AppUtilsKt;

import com.welveza.android.widget.TextView;

import nz.co.valralor.newshub.model.weather.RegionForecast;
import nz.co.threenews.R;

public class WeatherInfoWidget extends LinearLayout {

	private TextView dayText;
	private TextView lowText;
	private TextView highText;
	private ImageView stateImage;

	public WeatherInfoWidget(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	private void initViews(Context context) {
		// Passing this as root attaches the inflated views directly as children, so the lookups
		// below find them; setForecast depends on these lookups having run in the constructor.
		LayoutInflater.from(context).inflate(R.layout.widget_weatherinfo, this);

		dayText = findViewById(R.id.weatherWidget_dayText);
		lowText = findViewById(R.id.weatherWidget_lowText);
		highText = findViewById(R.id.weatherWidget_highText);
		stateImage = findViewById(R.id.weatherWidget_stateImage);
	}

	public void setForecast(RegionForecast.Forecast forecast) {

		dayText.setText(AppUtilsKt.formatDay(forecast.getDate()));
		// The outlook supplies a drawable resource id that is loaded through this view's context.
		stateImage.setImageDrawable(ContextCompat.getDrawable(getContext(), forecast.getOutlook().getMediumIcon()));
		lowText.setText(AppUtilsKt.formatScore(forecast.getLow()));
		highText.setText(AppUtilsKt.formatScore(forecast.getHigh()));

	}
}
