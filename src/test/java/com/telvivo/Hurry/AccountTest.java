/*
 * Robolectric tests of login and registration against TestHost.STUB, whose users map is keyed by
 * phone number with the password as value. They cover: wrong then right credentials and what is
 * saved; the auto-login toggle; the register link; registering with the texted code; refusal of a
 * taken number; and messages when the server cannot be reached. @Before calls TestHost.device
 * before each test.
 */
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

	/**
	 * True once the latest toast text equals text, with 5000 passed to runUntil as its limit.
	 */
	private static boolean toasted(String text) {
		return TestHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** Bad then good credentials, the saved login, the auto-login toggle, and the way to register. */
	@Test
	public void loginChecksTheServerAndSavesTheUser() {
		// Seeds the account for the second attempt. Its password contains '&', a form-field
		// separator, yet login must still succeed with it.
		TestHost.STUB.users.put("13987650000", "se&cret");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_personal).performClick();
		// The personal button opens the login page as a child of MainActivity.
		PersonalActivity login = TestHost.child(main, PersonalActivity.class);

		login.login_user.setText("13987650000");
		login.login_psw.setText("wrong");
		login.login_into.performClick();
		// The wait dialog shows during the request and must be dismissed once the failure toast
		// appears.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(toasted("登录失败!用户名或密码不正确！"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A refused login must leave the logged-in flag false.
		assertFalse(MyPreference.getInstance(login).getIsLogin());

		login.login_psw.setText("se&cret");
		login.login_into.performClick();
		assertTrue(toasted("登录成功!"));
		assertTrue(MyPreference.getInstance(login).getIsLogin());
		assertEquals("13987650000", MyPreference.getInstance(login).getLoginName());
		assertEquals("se&cret", MyPreference.getInstance(login).getPassword());
		// A successful login starts MainActivity.
		assertEquals(MainActivity.class.getName(), TestHost.nextStarted());

		// Each click flips the preference and swaps the drawable, so two clicks return to false
		// and the autofalse image.
		login.login_auto.performClick();
		assertTrue(MyPreference.getInstance(login).getLOGIN_AUTO());
		assertEquals(R.drawable.login_autotrue, shadowOf(login.login_auto.getDrawable()).getCreatedFromResId());
		login.login_auto.performClick();
		assertFalse(MyPreference.getInstance(login).getLOGIN_AUTO());
		assertEquals(R.drawable.login_autofalse, shadowOf(login.login_auto.getDrawable()).getCreatedFromResId());

		login.Login_register.performClick();
		assertEquals(Register.class.getName(), TestHost.nextStarted());
	}

	/** The code goes to the number, registering with it opens the login; a taken number is refused. */
	@Test
	public void registerWithTheTextedCode() {
		String phone = "13800001111";
		// Removing the number first makes registration succeed even if an earlier run left it in
		// the stub.
		TestHost.STUB.users.remove(phone);
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		register.re_user.setText(phone);
		register.re_getcheck.performClick();
		// The code button stays disabled after a request.
		assertFalse(register.re_getcheck.isEnabled());
		// The code must be six digits with a nonzero first digit.
		assertTrue(Content.getCheckDate().matches("[1-9][0-9]{5}"));
		register.re_psw.setText("p&w+1");
		register.re_pswtwo.setText("p&w+1");
		// Entering the stored code is what lets registration pass.
		register.re_check.setText(Content.getCheckDate());
		register.re_in.performClick();
		assertTrue(toasted("您注册成功,请您登录!"));
		assertEquals("p&w+1", TestHost.STUB.users.get(phone));
		assertEquals(PersonalActivity.class.getName(), TestHost.nextStarted());
		// The success path shows no alert.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The number is now registered, so asking for a code brings the taken-number alert, and
		// the register button is refused with its own toast.
		register.re_user.setText(phone);
		register.re_getcheck.performClick();
		assertTrue(TestHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		assertEquals("该手机已经被注册！请重新输入！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		register.re_in.performClick();
		assertTrue(toasted("您的手机号码已被注册,请重新输入号码"));
	}

	/** A server that cannot be reached is told, and the button works again. */
	@Test
	public void unreachableServerIsTold() {
		// Port 1 on loopback is expected to refuse connections, so every request here fails at
		// once.
		String none = "http://127.0.0.1:1/";
		PersonalActivity login = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// The public URL fields are overwritten so each request goes to the refusing address.
		login.LoginUrl = none + "loginService?user_name=test1&user_psd=123456";
		login.login_user.setText("13987650000");
		login.login_psw.setText("x");
		login.login_into.performClick();
		assertTrue(toasted("网络连接获取数据失败，很抱歉！"));
		// After a failure the button must be enabled again so the user can retry.
		assertTrue(login.login_into.isEnabled());

		Register register = Robolectric.buildActivity(Register.class).setup().get();
		register.GetCheckDateURL = none + "sendMessageService?telephone=Number&content=CheckDate";
		register.RegisterURL = none + "registerService?user_name=Number&user_psd=psw";
		register.re_user.setText("13800004444");
		// Clearing toasts keeps toasted from matching the identical toast left by the earlier
		// failure.
		ShadowToast.reset();
		register.re_getcheck.performClick();
		assertTrue(toasted("网络连接获取数据失败，很抱歉！"));
		assertTrue(register.re_getcheck.isEnabled());
		ShadowToast.reset();
		register.re_psw.setText("a");
		register.re_pswtwo.setText("a");
		register.re_check.setText(Content.getCheckDate());
		register.re_in.performClick();
		assertTrue(toasted("网络连接获取数据失败，很抱歉！"));
		assertTrue(register.re_in.isEnabled());
	}
}
