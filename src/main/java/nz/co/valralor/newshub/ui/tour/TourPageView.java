/*
 * Builds one tour page by inflating the page layout into this RelativeLayout and filling its text
 * and image from the given TourStep's resource ids.
 */
package nz.co.valralor.newshub.ui.tour;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import nz.co.threenews.R;

public class TourPageView extends RelativeLayout {
    public TourPageView(Context context, TourActivity.TourStep step) {
        super(context);
        // With attachToRoot true, the inflated children sit directly under this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context). inflate(R.layout.view_tour_page, this, true);
        TextView text = findViewById(R.id.tour_page_text);
        text.setText(step.textRes);
        ImageView imageView = findViewById(R.id.tour_page_image);
        imageView.setImageDrawable(ContextCompat.getDrawable(context, step.imageRes));
    }
}
