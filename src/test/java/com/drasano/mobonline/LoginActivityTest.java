package com.drasano.mobonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {

	@Test
	public void launcherOpensTheLoginScreen() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		View screen = Robolectric.buildActivity(LoginActivity.class, launch).setup().get().getWindow().getDecorView();
		assertEquals("Mobile No", ((android.widget.EditText) screen.findViewById(R.id.et_un)).getHint().toString());
		assertEquals("Login", text(screen, R.id.btn_login));
		assertEquals("Remember me", text(screen, R.id.chkbxremember));
		assertEquals("Forgot PIN?", text(screen, R.id.txtforgetpin));
		assertEquals("New Registration", text(screen, R.id.txtnewreg));
		assertTrue(text(screen, R.id.tvPrivacy).endsWith("Privacy Policy"));
	}
}
