/*
 * Shows the current user's own content in two swipeable tabs, with a cancel button that closes the
 * screen. onCreate loads the logged-in user from AccountManager and finishes at once if there is
 * none, so the pager adapter, whose second page needs currentUser.getUuid(), is only built when a
 * user exists. The adapter maps position 1 to a ProductionFragment for that user and every other
 * position to the PublishEntry fragment, and it picks the tab titles the same way.
 */
package com.velvoto.crucio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.x;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.manager.AccountManager;
import com.velvoto.crucio.model.User;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.ui.publish.PublishEntry;

public class StoryMineTabActivity extends BaseActivity {
    private User currentUser;

    private TabPagerAdapter tabAdapter;

    /**
     * NEW_TASK lets this be called with a non-activity Context; CLEAR_TOP removes activities above
     * an existing instance in the task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoryMineTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_mine);

        currentUser = AccountManager.getInstance().getCurrentUser();
        // The return after finish() matters: the lines below, and the adapter's page at position
        // 1, read currentUser and would fail on null.
        if (currentUser == null) {
            finish();
            return;
        }

        ViewPager viewPager = findViewById(R.id.view_pager);
        SmartTabLayout tabLayout = findViewById(R.id.tab_layout);
        if(tabAdapter == null){
            tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        }
        viewPager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewPager);
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
    }

    private final class TabPagerAdapter extends x {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {
            // Only position 1 is matched, and getCount is 2, so position 0 falls through to the
            // PublishEntry fragment; titles follow the same split.
            switch (position) {
                case 1:
                    return ProductionFragment.newInstance("TYPE_PRODUCTION", currentUser.getUuid());
            }

            return PublishEntry.newFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence b(int position) {
            switch (position) {
                case 1:
                    return getString(R.string.production_mine);

            }

            return getString(R.string.story_mine);
        }
    }
}
