package com.valtabex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valtabex.newscreen.NewloginActivity;
import com.valtabex.services.Services;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Passenger jobs P1-P14 against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {

    @Before
    public void backend() {
        Steps.backend();
    }

    @Test
    public void p5LoginStoresThePassengerAndOpensHome() throws Exception {
        String email = "ann" + System.nanoTime() + "@mail.test";
        Steps.postObject(Services.SIGNUP, "name", "Ann", "email", email, "mobile", "5551", "password", "pw1");
        String id = Steps.postObject(Services.LOGIN, "email", email, "password", "pw1").getString("id");
        Steps.postObject(Services.UPDATE_DRIVER_PROFILE, "id", id, "type", "user");
        final NewloginActivity login = Steps.open(NewloginActivity.class);
        Steps.type(login.getWindow().getDecorView(), R.id.etxt_login_email, email);
        Steps.type(login.getWindow().getDecorView(), R.id.etxt_login_password, "pw1");
        login.findViewById(R.id.login_button).performClick();
        Steps.until(() -> login.isFinishing());
        Steps.next(login, NavigationActivity.class);
        assertEquals(id, Steps.prefs().getString("USERIDKey", ""));
        assertEquals("user", Steps.prefs().getString("TYPEKEY", ""));
    }
}
