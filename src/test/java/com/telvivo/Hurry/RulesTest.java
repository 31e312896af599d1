/*
 * Robolectric tests of the app's rules: how the bus parsers fill ForBus, what list row each run
 * flag gives, where the AQI bands change, which icon each weather text gets, what Register and the
 * login refuse, and how back presses end the app. ForBus keeps its data in static arrays. The
 * parsers write those arrays and the list adapter reads them, so a test sets or empties the fields
 * it checks before it starts. Each test that builds an activity first calls TestHost.device() to
 * get a device id and no saved preference or location.
 */
package com.telvivo.Hurry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivo.Hurry.Activity.IndexChangeMainActivity;
import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.Activity.PersonalActivity;
import com.telvivo.Hurry.Activity.Register;
import com.telvivo.Hurry.Activity.SlidingMenuView;
import com.telvivo.Hurry.Adapter.IndexLodeListViewAdapter;
import com.telvivo.Hurry.NetUtil.GetWether;
import com.telvivo.Hurry.NetUtil.LodeBus;
import com.telvivo.Hurry.NetUtil.changeDirect_LodeBus;
import com.telvivo.Hurry.NetUtil.changeRunLine_LodeBus;
import com.telvivo.Hurry.Service.exitService;
import com.telvivo.Hurry.entry.ForBus;
import com.telvivo.Hurry.entry.Wether;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * One run row for one line: flag "0", one station between the bus and the asked stop. ANSWER
	 * embeds it, and the run-only answer below reuses it with the line renamed to 5路.
	 */
	private static final String RUN = "{\"lineName\":\"1路\",\"distance\":\"500\",\"time\":\"2\",\"stationName\":\"镜湖公园\","
			+ "\"flag\":\"0\",\"startTime\":\"06:00\",\"stationInterval\":\"1\"}";
	/**
	 * One station, one line with checked false and one run row, all under result "1". The line's
	 * lineName and lastStation are what come back joined as "1路   至-大砻坊".
	 */
	private static final String ANSWER = "[{\"result\":\"1\",\"direct\":\"2\",\"station\":[{\"STATION_NAME\":\"长街\"}],"
			+ "\"line\":[{\"lineName\":\"1路\",\"lineNo\":\"1\",\"lastStation\":\"大砻坊\",\"stationId\":\"1003\",\"checked\":false}],"
			+ "\"run\":[" + RUN + "]}]";
	/**
	 * Result "0" and no other key, so any value still in ForBus after it was left there by an
	 * earlier answer.
	 */
	private static final String NONE = "[{\"result\":\"0\"}]";

	/** result "1" fills what each parser reads; result "0" changes nothing but the code. */
	@Test
	public void busAnswersAreParsedByResult() {
		// The ForBus arrays are shared by every test in this class and the run order is not fixed;
		// listRowsFollowTheFlag, for one, leaves four rows in runlineName. Emptying it first means
		// the 5路 checked below can only come from this test's parse.
		ForBus.runlineName = new String[0];
		LodeBus.AnalyseBusJson(ANSWER);
		assertEquals(1, ForBus.getResultCode());
		assertEquals("2", ForBus.getDirect());
		assertEquals(Arrays.asList("长街"), Arrays.asList(ForBus.STATION_NAME));
		assertEquals("1路   至-大砻坊", ForBus.lineAndStation[0]);
		assertFalse(ForBus.ischeck[0]);
		assertEquals("1", ForBus.stationInterval[0]);

		// After a "0" answer the code reads 0 while STATION_NAME still holds 长街 from the answer
		// before.
		LodeBus.AnalyseBusJson(NONE);
		assertEquals(0, ForBus.getResultCode());
		assertEquals("长街", ForBus.STATION_NAME[0]);

		// Emptied so the "1路" checked at the end must have been written by changeDirect_LodeBus
		// and not left from another test.
		ForBus.lineName = new String[0];
		// The last station is renamed so the check proves this parser wrote lastStationName itself
		// instead of keeping LodeBus's 大砻坊.
		changeDirect_LodeBus.AnalyseBusJson(ANSWER.replace("大砻坊", "滨江公园"));
		assertEquals("滨江公园", ForBus.lastStationName[0]);
		assertEquals("镜湖公园", ForBus.runstationName[0]);
		changeDirect_LodeBus.AnalyseBusJson(NONE);
		assertEquals(0, ForBus.getResultCode());
		assertEquals("滨江公园", ForBus.lastStationName[0]);

		// An answer with a run row but no line list: runlineName becomes 5路 while lineName keeps
		// 1路, so this parser touches only the run arrays.
		changeRunLine_LodeBus.AnalyseBusJson("[{\"result\":\"1\",\"direct\":\"1\",\"run\":[" + RUN.replace("1路", "5路") + "]}]");
		assertEquals("5路", ForBus.runlineName[0]);
		assertEquals("1路", ForBus.lineName[0]);
		changeRunLine_LodeBus.AnalyseBusJson(NONE);
		assertEquals("5路", ForBus.runlineName[0]);
	}

	/** A row per flag: on its way (stops away, or arriving), not yet out, outside its hours. */
	@Test
	public void listRowsFollowTheFlag() {
		// Four rows, one per case. Rows 0 and 1 both have flag "0" and differ only in
		// stationInterval ("1" gives "距此还有1站", "0" gives "即将到达！"). Row 2 has flag "1", and row 3
		// has flag "2", which shows its runstartTime 07:00.
		ForBus.runlineName = new String[] { "1路", "2路", "5路", "30路" };
		ForBus.runstationName = new String[] { "火车站", "长街", "", "" };
		ForBus.stationInterval = new String[] { "1", "0", "0", "0" };
		ForBus.runflag = new String[] { "0", "0", "1", "2" };
		ForBus.runstartTime = new String[] { "06:00", "06:30", "07:00", "07:00" };
		LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
		// The ForBus passed in is new and empty; the rows come from the static arrays set above.
		IndexLodeListViewAdapter adapter = new IndexLodeListViewAdapter(RuntimeEnvironment.getApplication(),
				R.layout.index_listitem, new ForBus(), R.id.index_busItem);
		String[] rows = new String[4];
		for (int i = 0; i < 4; i++) {
			// A null convertView makes the adapter build each row afresh, so no row can reuse
			// another's text.
			rows[i] = ((TextView) adapter.getView(i, null, parent).findViewById(R.id.index_busItem)).getText().toString();
		}
		assertEquals(Arrays.asList("1路 经过火车站\n距此还有1站", "2路 经过长街\n即将到达！", "5路 未发车\n暂时路上没有车辆行驶！",
				"30路 不在此时间段!\n发车时间为07:00"), Arrays.asList(rows));
	}

	/** The AQI of the fourth reading picks the band at each edge; 0 or less keeps the last one. */
	@Test
	public void airQualityBands() {
		// Pairs of AQI and expected text, one value on each side of every edge: 50|51, 100|101,
		// 150|151, 200|201, 300|301. "0" comes right after "301", so the band it expects is the
		// one 301 left behind; moving the pair would change that.
		String[] expected = { "50", "空气质量:优", "51", "空气质量:良", "100", "空气质量:良", "101", "空气质量:轻度污染",
				"150", "空气质量:轻度污染", "151", "空气质量:中度污染", "200", "空气质量:中度污染", "201", "空气质量:重度污染",
				"300", "空气质量:重度污染", "301", "空气质量:严重污染", "0", "空气质量:严重污染" };
		for (int i = 0; i < expected.length; i += 2) {
			// The first three readings are "1". If the parser read any of them instead of the
			// fourth, every case would give 空气质量:优 and all but the first would fail.
			GetWether.getAreaJsonString("[{\"AQI\":\"1\"},{\"AQI\":\"1\"},{\"AQI\":\"1\"},{\"AQI\":\"" + expected[i] + "\"}]");
			assertEquals("AQI " + expected[i], expected[i + 1], Wether.getArea());
		}
	}

	/** The weather text picks its icon, the most specific one where names overlap. */
	@Test
	public void weatherIcons() {
		TestHost.device();
		IndexChangeMainActivity home = Robolectric.buildActivity(IndexChangeMainActivity.class).setup().get();
		// Pairs of weather text and drawable. 雷阵雨 sits beside 雷阵雨伴有冰雹, and 大暴雨 beside 特大暴雨, so a
		// match on the shorter text would give the longer one the wrong icon.
		Object[] cases = { "多云", R.drawable.duoyun, "小雨", R.drawable.xiaoyu, "雷阵雨", R.drawable.leizhengyu,
				"雷阵雨伴有冰雹", R.drawable.leizhengyuandbinbao, "大暴雨", R.drawable.dabaoyu, "特大暴雨", R.drawable.tedabaoyu,
				"雨夹雪", R.drawable.yujiaxue, "霾", R.drawable.wumai };
		for (int i = 0; i < cases.length; i += 2) {
			Wether.setWether((String) cases[i]);
			// The icon is set by indexWeatherAreaInit reading Wether, not by setWether, so each
			// case calls it again.
			home.indexWeatherAreaInit();
			// Compound drawables come in the order left, top, right, bottom, so index 1 is the
			// icon above the text. The shadow gives the resource it was loaded from.
			assertEquals((String) cases[i], cases[i + 1],
					shadowOf(home.indextopwether.getCompoundDrawables()[1]).getCreatedFromResId());
		}
	}

	/** Register refuses a bad number, an empty password, a mismatch, another number than the code's, a wrong code. */
	@Test
	public void registerRefusals() {
		TestHost.device();
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// Columns: phone, password, repeated password, code. Row 0 has a number the check refuses,
		// row 1 an empty password, row 2 passwords that differ, row 3 a number other than the one
		// the code was asked for, and row 4 the code 000000.
		String[][] cases = { { "15412345678", "a", "a", "" }, { "13800002222", "", "", "" }, { "13800002222", "a", "b", "" },
				{ "13800003333", "a", "a", "" }, { "13800002222", "a", "a", "000000" } };
		String[] said = { "请输入正确手机号码!", "密码不能为空!", "您两次输入的密码不一致,请重新输入!", "请填写接受验证码的手机号码!", "验证码不正确！" };
		// A code is first asked for 13800002222, so rows 3 and 4 are judged against that request.
		register.re_user.setText("13800002222");
		register.re_getcheck.performClick();
		for (int i = 0; i < cases.length; i++) {
			register.re_user.setText(cases[i][0]);
			register.re_psw.setText(cases[i][1]);
			register.re_pswtwo.setText(cases[i][2]);
			register.re_check.setText(cases[i][3]);
			register.re_in.performClick();
			assertEquals(said[i], ShadowToast.getTextOfLatestToast());
		}
		// Ten digits: asking for a code refuses a bad number too, not just the register button.
		register.re_user.setText("1380000222");
		register.re_getcheck.performClick();
		assertEquals("请输入正确手机号码!", ShadowToast.getTextOfLatestToast());
	}

	/** The login asks for a name, then for a password, before it calls the server. */
	@Test
	public void loginNeedsNameAndPassword() {
		TestHost.device();
		PersonalActivity login = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// A name of one space is refused as empty.
		login.login_user.setText(" ");
		login.login_into.performClick();
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		// The password field is never filled, so the second refusal is the password's.
		login.login_user.setText("13800002222");
		login.login_into.performClick();
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		// After two refusals the button is still enabled, so the user can try again.
		assertTrue(login.login_into.isEnabled());
	}

	/** Back twice ends the login and the register with exitService told the device; back with the menu open ends at once. */
	@Test
	public void exitPaths() {
		TestHost.device();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Built before the loop and used only for the menu case at the end.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (Class<? extends android.app.Activity> screen : Arrays.asList(PersonalActivity.class, Register.class)) {
			android.app.Activity activity = Robolectric.buildActivity(screen).setup().get();
			// TestHost.exits traps System.exit. The first back press must not end the process and
			// the second must, for each of the two screens.
			assertFalse(TestHost.exits(() -> activity.dispatchKeyEvent(back)));
			assertTrue(TestHost.exits(() -> activity.dispatchKeyEvent(back)));
			// The MEID is the device id that TestHost.device() gave the telephony service, passed
			// on in the started service's extras.
			assertEquals(TestHost.MEID, shadowOf(activity).getNextStartedService().getStringExtra("MEID"));
		}
		((SlidingMenuView) main.findViewById(R.id.main_menu_view)).snapToScreen(0);
		assertTrue(TestHost.exits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(exitService.class.getName(), started.getComponent().getClassName());
		assertEquals(TestHost.MEID, started.getStringExtra("MEID"));
		// Ending the app starts exitService and stops no service.
		assertNull(shadowOf(main).getNextStoppedService());
	}
}
