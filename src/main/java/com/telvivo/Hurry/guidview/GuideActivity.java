/*
 * Shows five full-screen drawables in a ViewPager, creating each page as an ImageView in
 * instantiateItem and removing it in destroyItem. Only the last page gets a click listener. It
 * starts MainActivity and finishes this activity, so Back does not return to the guide.
 */
package com.telvivo.Hurry.guidview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.R;

/**
 * 启动引导：翻看五张引导图，点最后一张进入主界面。
 */
public class GuideActivity extends Activity {
	/**
	 * Page order follows this array, and getCount returns its length.
	 */
	private static final int[] GUIDES = { R.drawable.guid_one, R.drawable.guid_two,
			R.drawable.guid_three, R.drawable.guid_four, R.drawable.guid_five };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return GUIDES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The object returned by instantiateItem is the view itself, so an identity check
				// matches a page to its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(GuideActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(GUIDES[position]);
				// With five entries the last index is 4. Earlier pages ignore clicks.
				if (position == GUIDES.length - 1) {
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(GuideActivity.this, MainActivity.class));
							finish();
						}
					});
				}
				// The view must be added to the container and returned as the key, or
				// isViewFromObject will never match it.
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
