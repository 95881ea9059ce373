/*
 * Shows a slide-in menu: a home row, one row per category from the app params, and fixed settings,
 * terms and feedback rows. onCreateView binds the views, then applies cached params or subscribes
 * for them. applyParams rebuilds the category rows and plays the show animation only for the first
 * params. Show and hide animations stagger the rows through addItemAnimations, which reads a
 * MenuItemHolder from each row's tag, so every row must carry one before an animator is built.
 * Clicks go to the host through MenuActions, or open the system notification settings or a custom
 * tab.
 */
package menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

import androidx.core.content.ContextCompat;

import android.animation.AnimatorListenerAdapter;

import app.base.AdFragment;
import app.base.LifecycleEvent;

import app.support.ConnectivityObservers;

import app.util.ObjectUtils;

import com.welveza.android.widget.TextView;

import java.util.List;

import nz.co.valralor.newshub.App;
import nz.co.valralor.newshub.model.story.Category;
import nz.co.valralor.newshub.service.dto.AppParamsDto;
import nz.co.threenews.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import screen.PausableScreen;
import screen.ViewProperty;

public class MenuFragment extends AdFragment implements PausableScreen {
    private ViewGroup menuContainer;
    private View homeView;
    private View closeView;
    /**
     * Running show and hide animators; each one's listener sets its field back to null when the
     * animation ends.
     */
    private Animator showAnimator;
    private Animator hideAnimator;
    private View backgroundView;
    /**
     * Last params applied. It is null until the first ones arrive, and that null is what marks the
     * first fill and triggers the show animation.
     */
    private AppParamsDto params;
    private ViewGroup nestedMenuContainer;
    private View supportView;
    private View feedbackView;
    private View settingsView;


    public MenuFragment() {
        super(MenuActions.class);
    }

    /**
     * The background slides its offset from -1 to 0 over 700 ms while fading in, the close button
     * fades in from 0, then rows enter from home downwards. Home's title starts at 40 ms and its
     * divider at 60 ms, so the first category's title follows at 80 ms and its divider at 100 ms.
     */
    private Animator buildShowAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.backgroundView, ViewProperty.OFFSET, -1.0f, 0.0f).setDuration(700L), ObjectAnimator.ofFloat(this.backgroundView, View.ALPHA, 0.0F, 1.0F));
        this.closeView.setAlpha(0.0F);
        animatorSet.play(ObjectAnimator.ofFloat(this.closeView, View.ALPHA, 1.0F));
        int delay = addItemAnimations(animatorSet, 20, (MenuItemHolder) this.homeView.getTag(), true);
        int count = this.menuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            delay = addItemAnimations(animatorSet, delay, (MenuItemHolder) this.menuContainer.getChildAt(i).getTag(), true);
        }
        return animatorSet;
    }

    /**
     * Reverses the show order: categories leave bottom-up from delay 0, then home, and the close
     * button fades 20 ms after home's last step, while the background slides back to -1 after 100
     * ms. With two categories the bottom row's divider is hidden, so that row's title leaves at 20
     * ms, then the top row at 40 and 60 ms, home at 80 and 100 ms, and close at 120 ms.
     */
    private Animator buildHideAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.backgroundView, ViewProperty.OFFSET, -1.0f).setDuration(700L)).after(100L);
        int delay = 0;
        for (int i = this.menuContainer.getChildCount() - 1; i >= 0; i--) {
            delay = addItemAnimations(animatorSet, delay, (MenuItemHolder) this.menuContainer.getChildAt(i).getTag(), false);
        }
        animatorSet.play(ObjectAnimator.ofFloat(this.closeView, View.ALPHA, 0.0F)).after(addItemAnimations(animatorSet, delay, (MenuItemHolder) this.homeView.getTag(), false) + 20);
        return animatorSet;
    }

    /**
     * Asks the host to show the dashboard; nothing happens when no host is found.
     */
    private void onHomeClick(View view) {
        MenuActions host = (MenuActions) findCallbackHost();
        if (host != null) {
            host.showDashboard();
        }
    }

    /**
     * Asks the host to close the menu with animation; skipped when no host is found.
     */
    private void onCloseClick(View view) {
        MenuActions host = (MenuActions) findCallbackHost();
        if (host != null) {
            host.closeMenu(true);
        }
    }

    /**
     * Forwards the chosen category to the host, then records the selection with the tracker.
     */
    private void onCategoryClick(Category category, View view) {
        ((MenuActions) requireCallbacks()).onCategorySelected(category);
        App.getInstance().getTracker().onCategorySelected();
    }

    /**
     * On Android O and later the package name goes in the platform's package extra. On older
     * versions the same action is used, with the package name and uid put under the plain
     * app_package and app_uid keys.
     */
    private static void openNotificationSettings(Context context, View view) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        context.startActivity(intent);
    }

    private void onTermsClick(View view) {
        openUrl("https://www.portal.example/home/site-terms-of-use-and-privacy-notice.html");
    }

    private void onFeedbackClick(View view) {
        openUrl("https://www.company.example/home/contact-us/feedback.html");
    }

    /**
     * Opens the URL in a custom tab with the title shown, a URL bar that hides on scroll and a
     * pinkish-red toolbar. Returns without opening anything when the fragment has no context.
     */
    private void openUrl(String url) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabColorSchemeParams schemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(ctx, R.color.pinkishRed))
                .build();
        CustomTabsIntent intent = builder
                .setDefaultColorSchemeParams(schemeParams)
                .setShowTitle(true)
                .setUrlBarHidingEnabled(true)
                .build();
        intent.launchUrl(getContext(), Uri.parse(url));
    }

    /**
     * Queues one row's title slide and fade, plus its divider fade unless the divider is flagged
     * hidden. It returns the delay of the row's last step so the next row starts from there. The
     * title starts at delay + 20 ms and the divider at delay + 40 ms, so a delay of 20 returns 60
     * with a divider and 40 without. Showing first sets alpha to 0 so nothing is visible before
     * its start.
     */
    private int addItemAnimations(AnimatorSet animatorSet, int delay, MenuItemHolder holder, boolean show) {
        int startDelay = delay;
        if (show) {
            holder.titleView.setAlpha(0.0f);
            startDelay += 20;
            animatorSet.play(ObjectAnimator.ofFloat(holder.titleView, View.TRANSLATION_X, -100.0f, 0.0f)).with(ObjectAnimator.ofFloat(holder.titleView, View.ALPHA, 1.0f)).after(startDelay);
            if (!holder.isDividerHidden()) {
                holder.dividerView.setAlpha(0.0f);
                startDelay = delay + 40;
                animatorSet.play(ObjectAnimator.ofFloat(holder.dividerView, View.ALPHA, 1.0f)).after(startDelay);
            }
        } else {
            startDelay += 20;
            animatorSet.play(ObjectAnimator.ofFloat(holder.titleView, View.TRANSLATION_X, -100.0f)).with(ObjectAnimator.ofFloat(holder.titleView, View.ALPHA, 0.0f)).after(startDelay);
            if (!holder.isDividerHidden()) {
                startDelay = delay + 40;
                animatorSet.play(ObjectAnimator.ofFloat(holder.dividerView, View.ALPHA, 0.0f)).after(startDelay);
            }
        }
        return startDelay;
    }


    /**
     * Does nothing when the params equal those already applied; otherwise the category rows are
     * rebuilt. The show animation is built and started only when no params were applied before, so
     * later updates refresh the rows without replaying it. params must not be null, since its
     * categories are read.
     */
    private void applyParams(AppParamsDto params) {
        if (!ObjectUtils.objectsEqual(this.params, params)) {
            populateCategories(this.menuContainer, params.getCategories());
            if (this.params == null) {
                this.showAnimator = buildShowAnimator();
                this.showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        MenuFragment.this.showAnimator = null;
                    }
                });
                this.showAnimator.start();
            }
            this.params = params;
        }
    }

    /**
     * Replaces every row in parent with one inflated row per category, in list order. Each row's
     * tag holds its MenuItemHolder for the animators, and only the last row's divider is hidden.
     * An empty list leaves parent empty. The fixed rows' click listeners are set again on each
     * call.
     */
    private void populateCategories(ViewGroup parent, List<Category> categories) {
        Context context = parent.getContext();
        parent.removeAllViews();
        for (int index = 0; index < categories.size(); ++index) {
            Category category = categories.get(index);
            MenuItemHolder holder = new MenuItemHolder(parent);
            holder.rootView.setTag(holder);
            parent.addView(holder.rootView);
            holder.titleView.setText(category.getName());
            holder.rootView.setOnClickListener((v) -> {
                onCategoryClick(category, v);
            });
            holder.setDividerHidden(index == (categories.size() - 1));
        }
        settingsView.setOnClickListener((v) -> openNotificationSettings(context, v));
        supportView.setOnClickListener(this::onTermsClick);
        feedbackView.setOnClickListener(this::onFeedbackClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }

    /**
     * A still-running hide animator is cancelled before a fresh one is built, so two never run at
     * once. The returned animator is not started here.
     */
    @Override
    public Animator createExitAnimator() {
        if (this.hideAnimator != null && this.hideAnimator.isRunning()) {
            this.hideAnimator.cancel();
        }
        this.hideAnimator = buildHideAnimator();
        this.hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                MenuFragment.this.hideAnimator = null;
            }
        });
        return this.hideAnimator;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        // The base class may return no view, in which case nothing is bound.
        View view = super.onCreateView(layoutInflater, parent, bundle);
        if (view != null) {
            backgroundView = view.findViewById(R.id.menu_backgroundView);
            menuContainer = view.findViewById(R.id.menu_container);
            homeView = view.findViewById(R.id.menu_home);
            nestedMenuContainer = view.findViewById(R.id.nested_menu_linear);
            settingsView = view.findViewById(R.id.view_menu_settings);
            supportView = view.findViewById(R.id.view_menu_support);
            feedbackView = view.findViewById(R.id.view_menu_feedback);

            // Each fixed row reuses the menu item ids, so its icon, title and subtitle are filled
            // in here.
            ImageView settingsIcon = settingsView.findViewById(R.id.menuItem_icon);
            settingsIcon.setBackground(
                    ContextCompat.getDrawable(settingsView.getContext(), R.drawable.ic_menu_settings));
            TextView settingsText = settingsView.findViewById(R.id.menuItem_title);
            settingsText.setText(R.string.settings);
            TextView settingsTextSub = settingsView.findViewById(R.id.menuItem_subtitle);
            settingsTextSub.setText(R.string.update_notification_settings);

            ImageView supportIcon = supportView.findViewById(R.id.menuItem_icon);
            supportIcon.setBackground(
                    ContextCompat.getDrawable(supportView.getContext(), R.drawable.ic_termsandcontitions));
            TextView supportText = supportView.findViewById(R.id.menuItem_title);
            supportText.setText(R.string.support);
            TextView supportTextSub = supportView.findViewById(R.id.menuItem_subtitle);
            supportTextSub.setText(R.string.terms_and_conditions);

            ImageView feedbackIcon = feedbackView.findViewById(R.id.menuItem_icon);
            feedbackIcon.setBackground(ContextCompat.getDrawable(feedbackView.getContext(),
                    R.drawable.ic_adfeedback));
            TextView feedbackText = feedbackView.findViewById(R.id.menuItem_title);
            feedbackText.setText(R.string.feedback);
            TextView feedbackTextSub = feedbackView.findViewById(R.id.menuItem_subtitle);
            feedbackTextSub.setText(R.string.send_ad_feedback);

            // Home's holder is stored in its tag like the category rows, because both animators
            // read it from there.
            MenuItemHolder homeHolder = new MenuItemHolder(homeView);
            homeHolder.rootView.setTag(homeHolder);
            homeHolder.titleView.setText(R.string.menu_home);
            homeHolder.rootView.setOnClickListener(this::onHomeClick);
            closeView = view.findViewById(R.id.menu_close);
            closeView.setOnClickListener(this::onCloseClick);


            // closeView and home's tag must be set before applyParams, since the first applyParams
            // builds the show animator that uses them.
            AppParamsDto params = App.getInstance().getAppParamsRepository().getCachedAppParams();
            if (params != null) {
                applyParams(params);
            } else {
                // Nothing cached yet: load the params and fill the menu when they arrive.
                bindLifecycle(App.getInstance().getAppParamsRepository().observeAppParams(false).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> {
                    applyParams((AppParamsDto) item);
                }, ConnectivityObservers.getIgnoreErrorConsumer()), LifecycleEvent.ViewCreateDestroy);
            }
        }
        return view;
    }

    /**
     * Reports a menu view to the tracker on every start.
     */
    @Override
    public void onStart() {
        super.onStart();
        App.getInstance().getTracker().trackMenuView();
    }

    /**
     * Callbacks the host implements for going home, closing the menu and selecting a category.
     */
    public interface MenuActions {
        void closeMenu(boolean animated);

        void showDashboard();

        void onCategorySelected(Category category);
    }
}
