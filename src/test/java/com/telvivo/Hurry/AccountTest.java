package com.telvivo.Hurry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.Activity.PersonalActivity;
import com.telvivo.Hurry.Activity.Register;
import com.telvivo.Hurry.Content.Content;
import com.telvivo.Hurry.Until.MyPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void device() {
		TestHost.device();
	}

	private static boolean toasted(String text) {
		return TestHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** J10: bad then good credentials, the saved login, the auto-login toggle, and the way to register. */
	@Test
	public void loginChecksTheServerAndSavesTheUser() {
		TestHost.STUB.users.put("13987650000", "secret");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_personal).performClick();
		PersonalActivity login = TestHost.child(main, PersonalActivity.class);

		login.login_user.setText("13987650000");
		login.login_psw.setText("wrong");
		login.login_into.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(toasted("登录失败!用户名或密码不正确！"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(MyPreference.getInstance(login).getIsLogin());

		login.login_psw.setText("secret");
		login.login_into.performClick();
		assertTrue(toasted("登录成功!"));
		assertTrue(MyPreference.getInstance(login).getIsLogin());
		assertEquals("13987650000", MyPreference.getInstance(login).getLoginName());
		assertEquals("secret", MyPreference.getInstance(login).getPassword());
		assertEquals(MainActivity.class.getName(), TestHost.nextStarted());

		login.login_auto.performClick();
		assertTrue(MyPreference.getInstance(login).getLOGIN_AUTO());
		assertEquals(R.drawable.login_autotrue, shadowOf(login.login_auto.getDrawable()).getCreatedFromResId());
		login.login_auto.performClick();
		assertFalse(MyPreference.getInstance(login).getLOGIN_AUTO());
		assertEquals(R.drawable.login_autofalse, shadowOf(login.login_auto.getDrawable()).getCreatedFromResId());

		login.Login_register.performClick();
		assertEquals(Register.class.getName(), TestHost.nextStarted());
	}

	/** J11: the code goes to the number, registering with it opens the login; a taken number is refused. */
	@Test
	public void registerWithTheTextedCode() {
		String phone = "13800001111";
		TestHost.STUB.users.remove(phone);
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		register.re_user.setText(phone);
		register.re_getcheck.performClick();
		assertFalse(register.re_getcheck.isEnabled());
		assertTrue(Content.getCheckDate().matches("[1-9][0-9]{5}"));
		register.re_psw.setText("pw1");
		register.re_pswtwo.setText("pw1");
		register.re_check.setText(Content.getCheckDate());
		register.re_in.performClick();
		assertTrue(toasted("您注册成功,请您登录!"));
		assertEquals("pw1", TestHost.STUB.users.get(phone));
		assertEquals(PersonalActivity.class.getName(), TestHost.nextStarted());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		register.re_user.setText(phone);
		register.re_getcheck.performClick();
		assertTrue(TestHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		assertEquals("该手机已经被注册！请重新输入！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		register.re_in.performClick();
		assertTrue(toasted("您的手机号码已被注册,请重新输入号码"));
	}
}
