/*
 * Supplies the two tab pages to a ViewPager, creating a fresh fragment whenever the pager asks for
 * one and titling the tabs from the array given to the constructor.
 */
package app.hider.core.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.apphider.fragments.AllAppsFragment;
import com.app.apphider.fragments.HiddenAppsFragment;

/**
 * TabActivity's pages: 0 is All Apps, 1 is Hidden Apps.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final CharSequence[] titles;
    public final int count;

    public TabPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles, int count) {
        // With this behavior only the page on screen reaches the resumed state, and the others
        // stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, not just 1, yields the Hidden Apps page.
        return position == 0 ? new AllAppsFragment() : new HiddenAppsFragment();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Every page counts as changed, so refresh() rebuilds them all.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
