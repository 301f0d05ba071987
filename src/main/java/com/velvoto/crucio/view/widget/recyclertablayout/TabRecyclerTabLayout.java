/*
 * A tab strip whose items show category names. The item count comes from the pager's adapter,
 * while binding wraps through the category list by modulo, so the pager may hold more pages than
 * there are categories. setTabs builds a TextTabAdapter and links it through setUpWithAdapter, and
 * updateTabs refreshes which categories get a feed badge. Binding records the selected tab's name
 * in currentTabName. A click moves the pager by a relative step to the clicked category, or
 * reselects the tab when it is already current.
 */
package com.velvoto.crucio.view.widget.recyclertablayout;

import android.content.Context;
import androidx.collection.ArraySet;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;
import com.velvoto.crucio.model.Category;
import com.velvoto.crucio.recycler.adapter.TabPagerAdapter;

import java.util.List;
import java.util.Set;

import li.etc.skywidget.SkyStateButton;

public class TabRecyclerTabLayout extends RecyclerTabLayout {
    public TabRecyclerTabLayout(Context context) {
        super(context);
    }

    public TabRecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabRecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setTabs(ViewPager viewPager, List<Category> tabs) {
        adapter = new TextTabAdapter(viewPager, tabs);
        setUpWithAdapter(adapter);
    }

    /**
     * Does nothing before setTabs. Only the badge set is rebuilt from categories with feedsCount >
     * 0; the category list given to setTabs is kept.
     */
    public final void updateTabs(List<Category> tabs) {
        if (adapter != null) {
            TextTabAdapter tabAdapter = (TextTabAdapter) adapter;
            tabAdapter.feedTabNames.clear();
            for (Category category : tabs) {
                if (category.feedsCount > 0) {
                    tabAdapter.feedTabNames.add(category.name);
                }
            }

            tabAdapter.a_4.b();
        }
    }

    /**
     * Written during binding from the selected tab's text; stays null until a selected tab has
     * been bound.
     */
    private String currentTabName;

    public String getCurrentTabName() {
        return currentTabName;
    }

    public final class TextTabAdapter extends RecyclerTabLayout.TabAdapter {
        final List<Category> tabs;
        /**
         * Names of categories with at least one feed; a tab shows a badge when its name is in this
         * set.
         */
        final Set<String> feedTabNames;

        String selectedName;

        public TextTabAdapter(ViewPager viewPager, List<Category> tabs) {
            super(viewPager);
            this.tabs = tabs;
            feedTabNames = new ArraySet<>();

            for (Category category : this.tabs) {
                if (category.feedsCount > 0) {
                    feedTabNames.add(category.name);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The count comes from the pager's adapter, not from tabs, so there is one strip item
            // per pager page.
            return getViewPager().getAdapter().getCount();
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indictor_text, parent, false));
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TabViewHolder viewHolder = (TabViewHolder) holder;

            // Items are shifted by one against the category list and wrap with modulo. With 5
            // categories, item 0 shows category 1 and item 4 shows category 0. An item counts as
            // selected when the adapter's indicator position equals position + 1.
            int indicatorPosition = position + 1;
            position = indicatorPosition % tabs.size();

            CharSequence text = tabs.get(position).name;
            for (Category category : tabs) {
                if (TextUtils.equals(text, category.name)) {
                    viewHolder.bind(text.toString(), getCurrentIndicatorPosition() == indicatorPosition, feedTabNames.contains(text), tabs.get(position).usingLargeBadge);
                    return;
                }
            }

            viewHolder.bind(text.toString(), getCurrentIndicatorPosition() == indicatorPosition, feedTabNames.contains(text), tabs.get(position).usingLargeBadge);
        }

        public final class TabViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;
            public SkyStateButton countView;
            public ImageView notificationView;

            public TabViewHolder(View itemView) {
                super(itemView);

                textView = itemView.findViewById(R.id.text_view);
                countView = itemView.findViewById(R.id.count_view);
                notificationView = itemView.findViewById(R.id.notification_view);
            }

            /**
             * usingLargeBadge picks which one of the two badge views may appear and always hides
             * the other; feedAdded decides whether the picked one is shown. Selected tabs get 15sp
             * text and the others 13sp.
             */
            public final void bind(String text, boolean isSelected, boolean feedAdded, boolean usingLargeBadge) {
                if (isSelected) {
                    currentTabName = text;
                }
                textView.setText(text);
                textView.setSelected(isSelected);
                if (usingLargeBadge) {
                    countView.setVisibility(View.GONE);
                    notificationView.setVisibility(feedAdded ? View.VISIBLE : View.GONE);
                } else {
                    notificationView.setVisibility(View.GONE);
                    countView.setVisibility(feedAdded ? View.VISIBLE : View.GONE);
                }

                if (isSelected) {
                    textView.setTextSize(15);
                    selectedName = text;
                } else {
                    textView.setTextSize(13);
                }

                // The listener is set again on every bind, and the click handler reads the
                // holder's adapter position at click time.
                itemView.setOnClickListener(this::onItemClick);
            }

            @SensorsDataInstrumented
            private void onItemClick(View v) {
                TabPagerAdapter adapter = (TabPagerAdapter) getViewPager().getAdapter();
                if (adapter == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                int currentItem = getViewPager().getCurrentItem();

                // getRealPosition maps the pager's page to a category index, and the click target
                // uses the same +1 shift as binding. With 5 categories, being on category 0 and
                // clicking category 4 gives diff 4 = count − 1. That is turned into −1, so the
                // pager steps back one page instead of forward four.
                int position = adapter.getRealPosition(currentItem);
                int count = tabs.size();

                int clickPosition = (getAdapterPosition() + 1) % count;

                int diff = clickPosition - position;
                if (diff == count - 1) {
                    diff -= count;
                }

                int newPosition = currentItem + diff;

                // Clicking the tab for the current category reselects it in the strip without
                // moving the pager.
                if (diff == 0) {
                    selectTab(getAdapterPosition() + 1);
                } else {
                    getViewPager().setCurrentItem(newPosition, false);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }
}
