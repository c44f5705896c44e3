/*
 * Holds pager fragments and their tab titles in two lists filled together by addFragment. Index n
 * in each list therefore always belongs to the same page, and the pager reads count, page and
 * title by position.
 */
package app.common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm, 1);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position past the added pages, just as getItem
        // does.
        return (CharSequence) this.titles.get(position);
    }
}
