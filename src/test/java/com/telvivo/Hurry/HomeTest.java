package com.telvivo.Hurry;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.telvivo.Hurry.Activity.IndexChangeMainActivity;
import com.telvivo.Hurry.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void homeLoads() {
		System.setProperty("stub.now", "08:03");
		TestHost.device();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestHost.locate(118.38, 31.33, "芜湖市");
		IndexChangeMainActivity home = (IndexChangeMainActivity) main.getLocalActivityManager()
				.getActivity(IndexChangeMainActivity.class.getName());
		assertTrue(TestHost.runUntil(() -> home.index_listview.getAdapter() != null, 20000));
		System.out.println(home.indextopwether.getText() + " " + home.areabuttom.getText() + " " + home.buttommidOne.getText());
		ListView list = home.index_listview;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.index_busItem)).getText());
	}
}
