/*
 * PagerAdapter base whose subclasses supply pages through createPage; each page is tracked by
 * position while instantiated. setPrimaryItem feeds the current page into a BehaviorSubject. A
 * debounced stream pairs the previous and new selection to pause the old page and activate the new
 * one.
 */
package app.widget;

import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.support.Some;
import app.support.NoValue;
import app.support.ValueHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

public abstract class ViewPagerAdapter extends PagerAdapter {
    public interface Page {
        View getView();
        void setActive(boolean visibility);
        void destroy();
        void pause();
    }

    private final BehaviorSubject selectionSubject;
    private final SparseArray<Page> pages;

    protected abstract Page createPage(ViewGroup container, int position);

    public ViewPagerAdapter() {
        selectionSubject = BehaviorSubject.createDefault(NoValue.INSTANCE);
        pages = new SparseArray<Page>();
        // Example: primary items A then B within 200 ms emit only B; scan starts from (null,
        // null), shifts to (null, B), and a later C gives (B, C), pausing B and activating C.
        this.selectionSubject
                // Let the selection settle before switching the active page
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .scan(Pair.create(null, null), (last, current) -> shiftPair((Pair) last, (ValueHolder) current))
                .subscribe(selection -> updateActive((Pair) selection));
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Page newPage = createPage(container, position);
        View view = newPage.getView();
        container.addView(view);
        // Each instantiation overwrites the container tag, so it holds the hash of the most
        // recently created page.
        container.setTag(newPage.hashCode());
        pages.put(position, newPage);
        return newPage;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Accepts a Page or a bare view as the key object.
        return obj instanceof Page ? view == ((Page) obj).getView() : view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof Page) {
            Page p = (Page) object;
            pages.remove(position);
            container.removeView(p.getView());
            p.destroy();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Page) {
            this.selectionSubject.onNext(new Some((Page) object));
        } else {
            this.selectionSubject.onNext(NoValue.INSTANCE);
        }
    }

    public Page getCurrent() {
        // Reads the latest raw selection, so it reflects setPrimaryItem immediately, before the
        // debounced activation runs.
        ValueHolder selectedPage = (ValueHolder) this.selectionSubject.getValue();
        Objects.requireNonNull(selectedPage);
        return (Page) selectedPage.getValue();
    }

    public Page getPageAt(int position) {
        // Null when that position has no instantiated page, since removed entries fall back to
        // SparseArray's null default.
        return this.pages.get(position);
    }

    private static Pair shiftPair(Pair last, ValueHolder current) {
        // The previous pair's second element becomes the old selection, carrying one step of
        // history.
        return Pair.create((Page) last.second, (Page) current.getValue());
    }

    private static void updateActive(Pair selection) {
        Page oldSelection = (Page) selection.first;
        Page newSelection = (Page) selection.second;
        if (oldSelection != null) {
            oldSelection.pause();
        }
        if (newSelection != null) {
            newSelection.setActive(true);
        }
    }
}
