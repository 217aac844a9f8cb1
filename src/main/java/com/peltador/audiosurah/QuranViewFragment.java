/*
 * Shows Quran page images for the surah in a swipeable ViewPager. initViews fills pageUrls with
 * six image addresses in descending page order. setupListeners then hands that list and the
 * context to ViewPagerAdapter, so initViews must run first.
 */
package com.peltador.audiosurah;

import android.content.Context;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltador.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuranViewFragment extends BaseFragment {
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  private ViewPagerAdapter adapter;
  Context context;
  /**
   * The order of this list is the order of the pager: index 0 holds the highest page number.
   */
  List<String> pageUrls = new ArrayList<>();

  public static QuranViewFragment newInstance() {
    return new QuranViewFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_quranscript;
  }

  @Override
  protected void setupListeners(Bundle savedInstance) {

    adapter = new ViewPagerAdapter(context,pageUrls);
    viewPager.setAdapter(adapter);

    viewPager.setCurrentItem(6);

  }

  @Override
  protected void initViews(Bundle savedInstance) {

    // The context comes from getContext() and is later passed to the adapter.
    context = getContext();

    pageUrls.add("https://sites.google.com/site/quranimages/quransurahs/page445.png?attredirects=0&d=1");
    pageUrls.add("https://sites.google.com/site/quranimages/quransurahs/page444.png?attredirects=0&d=1");
    pageUrls.add("https://sites.google.com/site/quranimages/quransurahs/page443.png?attredirects=0&d=1");
    pageUrls.add("https://sites.google.com/site/quranimages/quransurahs/page442.png?attredirects=0&d=1");
    pageUrls.add("https://sites.google.com/site/quranimages/quransurahs/page441.png?attredirects=0&d=1");
    pageUrls.add("https://sites.google.com/site/quranimages/quransurahs/page440.png?attredirects=0&d=1");

  }
}
