/*
 * Walks a passenger through the app's screens under Robolectric, with the server side seeded and
 * inspected through Steps. The covered jobs are sign-up, login, forgot password, booking, driver
 * search and the map, bids, trips, rating, profile editing, the about pages and sign-out. Tests
 * share no fields of their own. The app's SharedPreferences, read through Steps.prefs(), show what
 * a screen stored, and ShadowFormPost.reply swaps one service's reply for a fixed body or for
 * null. Work that runs off the main thread is awaited with Steps.until before a test asserts or
 * moves on with Steps.next. The private helpers at the end build the signed-in home screen, open
 * drawer items, book a ride and find list rows, markers and snackbars.
 */
package com.valtabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.valtabex.activity.AboutActivity;
import com.valtabex.activity.AboutMainActivity;
import com.valtabex.activity.AvailableBidActivity;
import com.valtabex.activity.CommingSoonActivity;
import com.valtabex.activity.DriverRatingActivity;
import com.valtabex.activity.FAQActivity;
import com.valtabex.activity.ForgotPasswordActivity;
import com.valtabex.activity.LoginActivity;
import com.valtabex.activity.OurServiesActivity;
import com.valtabex.activity.RideDetailActivity;
import com.valtabex.activity.SplashActivity;
import com.valtabex.activity.TermsandConditionsActivity;
import com.valtabex.activity.UserTypeScreen;
import com.valtabex.activity.WelcomeActivity;
import com.valtabex.fragment.HomeParentFragment;
import com.valtabex.fragment.ProfileFragment;
import com.valtabex.newscreen.NewRegisterActivity;
import com.valtabex.newscreen.NewloginActivity;
import com.valtabex.newscreen.TypeActivity;
import com.valtabex.newscreen.UserBidScreen;
import com.valtabex.services.DriverRatingService;
import com.valtabex.services.Services;
import com.valtabex.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Passenger jobs against the backend stand-in, from the screens the app opens (the launcher: SplashActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {

    /**
     * Runs before each test, so all Steps calls below reach the prepared backend.
     */
    @Before
    public void backend() {
        Steps.backend();
    }

    @Test
    public void chooseCustomerSignUpAndBecomePassenger() throws Exception {
        UserTypeScreen choice = Steps.open(UserTypeScreen.class);
        choice.findViewById(R.id.customer).performClick();
        // Tapping the customer button alone stores "1" under USERTYPEKEY, before any account
        // exists.
        assertEquals("1", Steps.prefs().getString("USERTYPEKEY", ""));
        NewloginActivity login = Steps.next(choice, NewloginActivity.class);
        click(login, "Sign up");
        NewRegisterActivity register = Steps.next(login, NewRegisterActivity.class);
        // The nanoTime suffix keeps the email new on every run, so sign-up never meets an existing
        // address.
        String email = "sue" + System.nanoTime() + "@mail.test";
        View form = register.getWindow().getDecorView();
        Steps.type(form, R.id.etxt_register_name, "Sue");
        Steps.type(form, R.id.etxt_register_email, email);
        Steps.type(form, R.id.etxt_register_mobile, "5552");
        Steps.type(form, R.id.etxt_register_password, "pw2");
        register.findViewById(R.id.signup_button).performClick();
        // Sign-up finishes asynchronously. Without this wait, Steps.next would look for the next
        // screen before the register screen has started it.
        Steps.until(register::isFinishing);
        TypeActivity type = Steps.next(register, TypeActivity.class);
        // The id is read as soon as sign-up is done, so the final login check can show that
        // choosing a type keeps the same account.
        String id = Steps.prefs().getString("USERIDKey", "");
        assertEquals(email, Steps.prefs().getString("EMAILKEY", ""));
        type.findViewById(R.id.btnuser).performClick();
        Steps.until(type::isFinishing);
        Steps.next(type, NavigationActivity.class);
        assertEquals("user", Steps.prefs().getString("TYPEKEY", ""));
        // Logging in straight at the service shows that the type choice reached the server, not
        // only the local preferences.
        assertEquals(id, Steps.postObject(Services.LOGIN, "email", email, "password", "pw2").getString("id"));
        assertEquals("user", Steps.postObject(Services.LOGIN, "email", email, "password", "pw2").getString("type"));
    }

    @Test
    public void loginStoresThePassengerAndOpensHome() throws Exception {
        String email = "ann" + System.nanoTime() + "@mail.test";
        String id = Steps.account("user", "Ann", email);
        NewloginActivity login = Steps.open(NewloginActivity.class);
        Steps.logIn(login, email, "secret");
        Steps.next(login, NavigationActivity.class);
        assertEquals(id, Steps.prefs().getString("USERIDKey", ""));
        assertEquals("user", Steps.prefs().getString("TYPEKEY", ""));
    }

    @Test
    public void welcomeOpensTheOlderLoginWhichStoresThePassengerAndOpensHome() {
        String email = "abe" + System.nanoTime() + "@mail.test";
        String id = Steps.account("user", "Abe", email);
        WelcomeActivity welcome = Steps.open(WelcomeActivity.class);
        welcome.findViewById(R.id.btnlogin).performClick();
        LoginActivity login = Steps.next(welcome, LoginActivity.class);
        Steps.logIn(login, email, "secret");
        Steps.next(login, NavigationActivity.class);
        assertEquals(id, Steps.prefs().getString("USERIDKey", ""));
        assertEquals("user", Steps.prefs().getString("TYPEKEY", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndOfflineShowsNoNetwork() {
        String email = "bo" + System.nanoTime() + "@mail.test";
        Steps.post(Services.SIGNUP, "name", "Bo", "email", email, "mobile", "5553", "password", "right");
        NewloginActivity login = Steps.open(NewloginActivity.class);
        Steps.type(login.getWindow().getDecorView(), R.id.etxt_login_email, email);
        Steps.type(login.getWindow().getDecorView(), R.id.etxt_login_password, "wrong");
        // The wrong password passes local checks, so the message shown is the server's own reply.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Invalid password", snackbar(login));
        assertFalse(login.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on there is no active network, so the screen opened next fails at once. It
        // shows the no-network message even with both fields left empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        NewloginActivity offline = Steps.open(NewloginActivity.class);
        offline.findViewById(R.id.login_button).performClick();
        assertEquals(AppConstants.NO_NETWORK_AVAILABLE, snackbar(offline));
    }

    @Test
    public void loginReplyWithAnotherResultOrAMissingFieldStopsTheSpinnerAndSaysSo() throws Exception {
        String email = "uma" + System.nanoTime() + "@mail.test";
        Steps.account("user", "Uma", email);
        JSONObject full = Steps.postObject(Services.LOGIN, "email", email, "password", "secret");
        // The toString round trip makes independent copies, so changing "result" or removing a
        // field leaves full untouched for the other copy.
        JSONObject blocked = new JSONObject(full.toString()).put("result", "Account blocked");
        JSONObject partial = new JSONObject(full.toString());
        partial.remove("car_img"); // a driver's field
        // Each pair is a login reply and the snackbar text it must produce. An unexpected "result"
        // is shown as it stands, while a missing field falls back to "Please Try again later".
        String[][] replies = {{blocked.toString(), "Account blocked"}, {partial.toString(), "Please Try again later"}};
        // The two login screens post to different addresses; LoginActivity does not use
        // Services.LOGIN, so each gets its own canned reply.
        Object[][] screens = {{NewloginActivity.class, Services.LOGIN},
                {LoginActivity.class, "https://api.example/flash_drive/webservice/process.php?action=login"}};
        for (Object[] screen : screens) {
            for (String[] reply : replies) {
                // The canned body replaces whatever the server would answer for that address, so
                // the real credentials typed below still get this exact reply.
                ShadowFormPost.reply((String) screen[1], reply[0]);
                @SuppressWarnings("unchecked")
                Activity login = Steps.open((Class<Activity>) screen[0]);
                Steps.type(login.getWindow().getDecorView(), R.id.etxt_login_email, email);
                Steps.type(login.getWindow().getDecorView(), R.id.etxt_login_password, "secret");
                login.findViewById(R.id.login_button).performClick();
                assertEquals(reply[1], snackbar(login));
                // Beyond the message, the loading indicator must be stopped and the screen must
                // stay open for both kinds of reply.
                assertFalse(((SwipeRefreshLayout) login.findViewById(R.id.swipe_view)).isRefreshing());
                assertFalse(login.isFinishing());
            }
        }
    }

    @Test
    public void forgotPasswordShowsTheServersReply() {
        String email = "cy" + System.nanoTime() + "@mail.test";
        Steps.post(Services.SIGNUP, "name", "Cy", "email", email, "mobile", "5554", "password", "pw");
        NewloginActivity login = Steps.open(NewloginActivity.class);
        click(login, "Forgot password?");
        ForgotPasswordActivity forgot = Steps.next(login, ForgotPasswordActivity.class);
        Steps.type(forgot.getWindow().getDecorView(), R.id.etxt_forgot_email, email);
        forgot.findViewById(R.id.send_button).performClick();
        // The reply text includes the email typed, so the snackbar proves the request carried that
        // field.
        assertEquals("Password reset instructions sent to " + email, snackbar(forgot));
    }

    @Test
    public void unlistedAddressIsNotFoundAndBookingStoresPickupAndDestinationAndOpensDriverSearch() {
        String user = Steps.account("user", "Dee");
        NavigationActivity home = home(user);
        // "Nowhere Lane" matches no known place, so the booking is refused before anything is
        // stored or started.
        Steps.type(home.getWindow().getDecorView(), R.id.edt_pickup, "Nowhere Lane"); // not a listed place
        Steps.type(home.getWindow().getDecorView(), R.id.edt_destination, "South Park");
        home.findViewById(R.id.btn_book_ride).performClick();
        assertEquals("Address not found", Steps.toast());
        // No activity was started by the refused booking; book() then repeats it with a known
        // pickup.
        assertNull(shadowOf(home).getNextStartedActivity());
        book(user);
        // These keys, with their spellings as given, hold the pickup and destination that book()
        // entered, together with the coordinates resolved for each place name.
        assertEquals("North Station", Steps.prefs().getString("FROM_ADDRESSKEY", ""));
        assertEquals("52.3791", Steps.prefs().getString("FROM_LATTITUDEKEY", ""));
        assertEquals("4.9003", Steps.prefs().getString("FROM_LONGTIUDEKEY", ""));
        assertEquals("South Park", Steps.prefs().getString("TO_ADDRESSKEY", ""));
        assertEquals("52.3584", Steps.prefs().getString("TO_LATTITUDEKEY", ""));
        assertEquals("4.8811", Steps.prefs().getString("TO_LONGITUDEKEY", ""));
    }

    @Test
    public void searchAndMapShowTheChosenVehicleAndTheTwoTickedDriversGetTheRequest() throws Exception {
        String user = Steps.account("user", "Eli");
        // The unique suffix keeps these drivers apart from same-named drivers made by other tests
        // against the same backend.
        String tag = " " + System.nanoTime();
        String car = driver("Cara" + tag, "car", "2", "52.3705", "4.8912");
        String bike1 = driver("Bike One" + tag, "bike", "1", "52.3812", "4.9021");
        String bike2 = driver("Bike Two" + tag, "bike", "1", "52.3633", "4.8844");
        // This driver is never looked up by id; it only has to appear on the car map, where
        // markers() still requires its marker to have a title.
        driver("Cody" + tag, "car", "2", "52.3000", "4.8000"); // no listed place near: its marker has no place name
        UserBidScreen screen = book(user);
        RecyclerView list = screen.findViewById(R.id.audiorecycle);
        // Car plus delivery matches the car drivers, who were given service "2"; the bikes were
        // given service "1" and must not be listed.
        screen.findViewById(R.id.carbtnvehicle).performClick();
        screen.findViewById(R.id.delivery_button).performClick();
        screen.findViewById(R.id.search_button).performClick();
        assertNotNull(row(list, R.id.drivername, "Cara" + tag));
        assertNull(row(list, R.id.drivername, "Bike One" + tag));
        screen.findViewById(R.id.showmap).performClick(); // the map shows the car drivers only
        // markers() returns keys of the form "lat,lng iconResourceId", so a position and its
        // vehicle icon are checked together.
        ArrayList<String> carMarkers = markers(Steps.next(screen, HomeParentFragment.class));
        assertTrue(carMarkers.toString(), carMarkers.contains("52.3705,4.8912 " + R.mipmap.car));
        for (String m : carMarkers) {
            assertTrue(carMarkers.toString(), m.endsWith(" " + R.mipmap.car));
        }
        row(list, R.id.drivername, "Cara" + tag).findViewById(R.id.checkBox).performClick(); // ticked, then searched past
        // row() only waits for an adapter to exist, so the old one is kept and the wait below
        // lasts until the bike search has installed a new adapter.
        RecyclerView.Adapter<?> cars = list.getAdapter();
        screen.findViewById(R.id.bikebtnvehicle).performClick();
        screen.findViewById(R.id.ride_button).performClick();
        screen.findViewById(R.id.search_button).performClick();
        Steps.until(() -> list.getAdapter() != cars);
        assertNull(row(list, R.id.drivername, "Cara" + tag));
        row(list, R.id.drivername, "Bike One" + tag).findViewById(R.id.checkBox).performClick();
        row(list, R.id.drivername, "Bike Two" + tag).findViewById(R.id.checkBox).performClick();

        screen.findViewById(R.id.showmap).performClick();
        ArrayList<String> seen = markers(Steps.next(screen, HomeParentFragment.class)); // one per bike driver
        String icon = " " + R.mipmap.motorcycle;
        // Both ticked bike drivers appear with the motorcycle icon, and Cara's position is missing
        // from the bike map.
        assertTrue(seen.toString(), seen.contains("52.3812,4.9021" + icon) && seen.contains("52.3633,4.8844" + icon));
        assertFalse(seen.toString(), seen.toString().contains("52.3705,4.8912"));

        screen.findViewById(R.id.send_request).performClick();
        Steps.until(screen::isFinishing);
        // Each ticked bike driver received exactly one request, carrying this passenger's id and
        // destination.
        for (String d : new String[] {bike1, bike2}) {
            JSONArray sent = Steps.postArray(Services.REQUEST_LIST, "driverid", d);
            assertEquals(1, sent.length());
            assertEquals(user, sent.getJSONObject(0).getString("user_id"));
            assertEquals("South Park", sent.getJSONObject(0).getString("to_add"));
        }
        assertEquals(0, Steps.postArray(Services.REQUEST_LIST, "driverid", car).length());
    }

    @Test
    public void driverListShowsRowsBeforeABadRowTicksOnlyItsOwnRowsAndEmptyRepliesCloseTheDialogOrEmptyTheList() {
        UserBidScreen screen = book(Steps.account("user", "Val"));
        RecyclerView list = screen.findViewById(R.id.audiorecycle);
        // A complete driver row with the fields the list binds; Tom's row below has only id and
        // name.
        String row = "{\"id\":\"%s\",\"name\":\"%s\",\"avg_rating\":\"4\",\"dis\":\"1.5\","
                + "\"vehicle_registration_no\":\"X-1\",\"path\":\"\",\"image\":\"\"}";
        // The canned reply lists Ray and Sam in full and then Tom's short row. The list shows the
        // rows before the bad one, and the loading dialog still closes.
        ShadowFormPost.reply(Services.AVAILABLE_DRIVERS, "[" + String.format(row, "901", "Ray") + ","
                + String.format(row, "902", "Sam") + ",{\"id\":\"903\",\"name\":\"Tom\"}]"); // Tom's row lacks fields
        screen.findViewById(R.id.bikebtnvehicle).performClick();
        screen.findViewById(R.id.ride_button).performClick();
        screen.findViewById(R.id.search_button).performClick();
        View ray = row(list, R.id.drivername, "Ray");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(row(list, R.id.drivername, "Sam"));
        assertNull(row(list, R.id.drivername, "Tom"));

        // Ticking Ray records his id. The two rebinds then show that the tick follows the data
        // position, not the reused row view.
        CheckBox tick = ray.findViewById(R.id.checkBox);
        tick.performClick();
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> drivers = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Binding position 1 into Ray's holder puts Sam's data into that view, and Sam is not
        // ticked, so the box must clear.
        drivers.bindViewHolder(list.getChildViewHolder(ray), 1); // Ray's row view now shows Sam
        assertFalse(tick.isChecked());
        drivers.bindViewHolder(list.getChildViewHolder(ray), 0);
        assertTrue(tick.isChecked());
        // UserBidScreen.driverid is a static list read directly; it holds Ray's id once and
        // nothing for Sam or Tom.
        assertEquals(Arrays.asList("901"), UserBidScreen.driverid);

        // An empty array as the request reply must close the sending dialog while the screen stays
        // open.
        ShadowFormPost.reply(Services.REQUEST, "[]");
        screen.findViewById(R.id.send_request).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        Steps.until(() -> !sending.isShowing());
        assertFalse(screen.isFinishing());

        // An empty driver list clears the adapter and shows the message view instead of leaving
        // the old rows.
        ShadowFormPost.reply(Services.AVAILABLE_DRIVERS, "[]");
        screen.findViewById(R.id.search_button).performClick();
        Steps.until(() -> screen.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        assertNull(list.getAdapter());
    }

    @Test
    public void searchWithoutVehicleOrServiceAndSendWithoutDriverShowToasts() {
        // The checks come in this order: vehicle, then service, then at least one ticked driver.
        // Each click shows only the first rule it breaks.
        UserBidScreen screen = book(Steps.account("user", "Fay"));
        screen.findViewById(R.id.search_button).performClick();
        assertEquals("Please Select Your Vehicle", Steps.toast());
        screen.findViewById(R.id.bikebtnvehicle).performClick();
        screen.findViewById(R.id.search_button).performClick();
        assertEquals("Please Select Your Service", Steps.toast());
        screen.findViewById(R.id.ride_button).performClick();
        screen.findViewById(R.id.search_button).performClick();
        // The send button appears only once a search with both choices has finished, so the test
        // waits for it before sending with nothing ticked.
        Steps.until(() -> screen.findViewById(R.id.send_request).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.send_request).performClick();
        assertEquals("Please Select at least one", Steps.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void myRequestShowsBidsAcceptingOneMakesItATrip() throws Exception {
        String user = Steps.account("user", "Gus");
        String d1 = Steps.account("driver", "Hal"), d2 = Steps.account("driver", "Ida");
        // One request is sent to both drivers, given as a comma-separated id list, so it can
        // collect two bids.
        String req = request(user, d1 + "," + d2);
        Steps.post(Services.BID, "req_id", req, "driver_id", d1, "price", "150");
        Steps.post(Services.BID, "req_id", req, "driver_id", d2, "price", "120");
        NavigationActivity home = home(user);
        Fragment requests = drawer(home, R.id.nav_my_requests);
        row(requests.getView().findViewById(R.id.audiorecycle), R.id.source, "North Station").findViewById(R.id.showbid).performClick();
        AvailableBidActivity bids = Steps.next(home, AvailableBidActivity.class);
        RecyclerView bidList = bids.findViewById(R.id.audiorecycle);
        // Bid prices are shown with an "Rp " prefix, each in the row of its driver.
        assertEquals("Rp 150", ((TextView) row(bidList, R.id.drivername, "Hal").findViewById(R.id.price)).getText().toString());
        View ida = row(bidList, R.id.drivername, "Ida");
        assertEquals("Rp 120", ((TextView) ida.findViewById(R.id.price)).getText().toString());
        // The lower bid is accepted; the wait lasts until the bid screen has started its next
        // activity.
        ida.findViewById(R.id.button_accept).performClick();
        Steps.until(() -> shadowOf(bids).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        NavigationActivity back = Steps.next(bids, NavigationActivity.class);
        Fragment trips = drawer(back, R.id.nav_my_trips);
        assertNotNull(row(trips.getView().findViewById(R.id.audiorecycle), R.id.source, "North Station"));
        // After the acceptance the server lists this passenger's request with status "1", and the
        // trips list on the new home screen shows it.
        assertEquals("1", Steps.postArray(Services.CONFIRMED_USER_DATA, "user_id", user).getJSONObject(0).getString("status"));
    }

    @Test
    public void myRequestsAndBidsCloseTheirDialogOnANetworkErrorOrABadRow() {
        NavigationActivity home = home(Steps.account("user", "Wes"));
        // A null reply stands for a failed call and the second reply is a short row; in both cases
        // the loading dialog must close.
        for (String reply : new String[] {null, "[{\"id\":\"1\",\"from_add\":\"North Station\"}]"}) {
            ShadowFormPost.reply(Services.CONFIRMED_USER_DATA, reply);
            drawer(home, R.id.nav_my_requests);
            Dialog loading = ShadowDialog.getLatestDialog();
            Steps.until(() -> !loading.isShowing());
        }
        ShadowFormPost.reply(Services.BID_LIST, "[{\"id\":\"1\",\"driver_name\":\"Hal\"}]");
        // The bid screen is opened directly with the same kind of short row, and its dialog must
        // also close.
        Steps.open(AvailableBidActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        Steps.until(() -> !loading.isShowing());
    }

    @Test
    public void emptyRequestsAndTripsShowTheMessage() {
        NavigationActivity home = home(Steps.account("user", "Jo"));
        for (int item : new int[] {R.id.nav_my_requests, R.id.nav_my_trips}) {
            // A fresh passenger has no requests or trips, so each drawer page has to show its
            // message view.
            View message = drawer(home, item).getView().findViewById(R.id.message);
            Steps.until(() -> message.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void completedTripOpensItsDetails() {
        String user = Steps.account("user", "Kim");
        completedRide(user, Steps.account("driver", "Lou"));
        NavigationActivity home = home(user);
        Fragment trips = drawer(home, R.id.nav_my_trips);
        row(trips.getView().findViewById(R.id.audiorecycle), R.id.source, "North Station").findViewById(R.id.relative_a).performClick();
        RideDetailActivity detail = Steps.next(home, RideDetailActivity.class);
        // Ride details prefix each value with a label; status "4" from completedRide is shown as
        // "Completed".
        assertEquals("Pickup: North Station", Steps.text(detail, R.id.txt_pickup));
        assertEquals("Drop: South Park", Steps.text(detail, R.id.txt_drop));
        assertEquals("Date: 16 Dec 2026 9:30 AM", Steps.text(detail, R.id.txt_date));
        assertEquals("Status: Completed", Steps.text(detail, R.id.txt_status));
    }

    @Test
    public void completedRideOpensRatingAndSendsIt() throws Exception {
        String user = Steps.account("user", "Max");
        String driver = Steps.account("driver", "Ned");
        completedRide(user, driver);
        Steps.signedIn(user, "user");
        // The null reply makes the first poll of the rating service fail, and the service must
        // poll again afterwards.
        ShadowFormPost.reply(Services.GET_RIDE_DETAIL, null); // the first poll fails; the next one is still made
        Robolectric.buildService(DriverRatingService.class).create().startCommand(0, 1);
        // Each idleFor moves the main looper's clock 5 s forward, so scheduled polls run without
        // real waiting. Two steps leave room for the failed first poll and a second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Application app = RuntimeEnvironment.getApplication();
        // The service starts the rating screen from the application context, so the intent is read
        // from the application's shadow and not from an activity.
        Steps.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DriverRatingActivity.class.getName(), started.getComponent().getClassName());
        // The rating screen is built from the exact intent the service started, so its extras
        // supply the driver name and the 150 price shown.
        DriverRatingActivity rating = Robolectric.buildActivity(DriverRatingActivity.class, started).setup().get();
        assertEquals("Ned", Steps.text(rating, R.id.txt_driver_name));
        assertEquals("Price: 150", Steps.text(rating, R.id.txt_price));
        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(4);
        rating.findViewById(R.id.btn_submit_rating).performClick();
        Steps.until(rating::isFinishing);
        assertEquals("Thank you for your rating", Steps.toast());
        // Once the rating is sent, the server no longer lists a ride awaiting rating for this
        // passenger.
        assertEquals(0, Steps.postArray(Services.GET_RIDE_DETAIL, "user_id", user).length());
    }

    @Test
    public void profileSavesNameAndPhoto() throws Exception {
        NavigationActivity home = profileOwner();
        Fragment profile = drawer(home, R.id.nav_profile);
        File photo = pickPhoto(home, profile);
        Steps.type(profile.getView(), R.id.etxt_name_edit_page, "Olga New");
        profile.getView().findViewById(R.id.imgSuccess).performClick();
        // Saving starts a new home screen; pickPhoto already drained its own started intent, so
        // this wait sees only the start made by the save.
        Steps.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Steps.next(home, NavigationActivity.class);
        assertEquals("Olga New", Steps.prefs().getString("USERNAMEKEY", ""));
        String url = Steps.prefs().getString("IMAGEKEY", "");
        assertTrue(url, url.startsWith("https://rides.example/uploads/"));
        // The stored image URL is downloaded, and its bytes must equal the file picked, so the
        // upload sent the photo unchanged.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), r.body().bytes()));
        }
    }

    @Test
    public void profileSaveThatCannotUploadItsPhotoClosesTheDialogAndShowsWhy() throws Exception {
        NavigationActivity home = profileOwner();
        Fragment profile = drawer(home, R.id.nav_profile);
        File photo = pickPhoto(home, profile);
        // The checks for this case are made inside Steps.saveWithout, which gets the screen, the
        // save button and the picked file.
        Steps.saveWithout(home, profile.getView().findViewById(R.id.imgSuccess), photo);
    }

    @Test
    public void profileKeepsThePickedBirthDateAndTheCameraPhotoWhenTheScreenIsMadeAnew() {
        profileOwner();
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions and a camera activity that resolves ACTION_IMAGE_CAPTURE must exist
        // before the camera option can start anything.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Registers MediaScanner under the media authority, so the camera hand-off can obtain a
        // content URI for its photo file.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        ActivityController<NavigationActivity> screen = Robolectric.buildActivity(NavigationActivity.class).setup();
        View profile = drawer(screen.get(), R.id.nav_profile).getView();
        profile.findViewById(R.id.imgPickPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cameraclick).performClick();
        // The camera's request code is kept so that its result can be delivered to the recreated
        // screen.
        ShadowActivity.IntentForResult shot = shadowOf(screen.get()).getNextStartedActivityForResult();
        profile.findViewById(R.id.etxt_dob_edit_page).performClick();
        // Idling the main looper lets the date picker fragment be added before the screen is
        // recreated.
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate(); // as on a rotation, with the camera and the date picker open
        NavigationActivity again = screen.get();
        ((DatePickerDialog.OnDateSetListener) again.getFragmentManager().findFragmentByTag("Date Picker Dialog"))
                .onDateSet(null, 1990, 4, 17);
        assertEquals("17-5-1990", Steps.text(again, R.id.etxt_dob_edit_page));
        // The camera result goes to the new activity; the restored ProfileFragment must still know
        // the file it passed to the camera.
        shadowOf(again).callOnActivityResult(shot.requestCode, Activity.RESULT_OK, null);
        ProfileFragment restored = (ProfileFragment) again.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(1, restored.mDetials123.size());
        assertTrue(restored.mDetials123.get(0), new File(restored.mDetials123.get(0)).isFile()); // the file the camera wrote
    }

    /** The device's media scanner, which the hand-off to the camera asks for a content URI of the photo file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every method name gets the same fixed content URI under Intent.EXTRA_STREAM; the
         * arguments are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void emptyNameShowsSnackbar() {
        NavigationActivity home = profileOwner();
        Fragment profile = drawer(home, R.id.nav_profile);
        // A single space counts as no name, so saving is refused with a snackbar.
        Steps.type(profile.getView(), R.id.etxt_name_edit_page, " ");
        profile.getView().findViewById(R.id.imgSuccess).performClick();
        assertEquals("Name is required", snackbar(home));
    }

    @Test
    public void aboutOpensEveryPageAndTermsShowsItsText() {
        NavigationActivity home = home(Steps.account("user", "Pat"));
        select(home, R.id.nav_about);
        AboutMainActivity about = Steps.next(home, AboutMainActivity.class);
        // Each entry holds the link text, the screen it opens and a text that screen must show.
        Object[][] pages = {{"Our services", OurServiesActivity.class, "Our Services"},
                {"Terms and conditions", TermsandConditionsActivity.class, "Terms and Conditions"},
                {"FAQ", FAQActivity.class, "FAQ"}, {"About us", AboutActivity.class, "About Us"}};
        for (Object[] p : pages) {
            click(about, (String) p[0]);
            @SuppressWarnings("unchecked")
            AppCompatActivity page = Steps.next(about, (Class<AppCompatActivity>) p[1]);
            assertFalse((String) p[2], found(page, (String) p[2]).isEmpty());
            // The terms page loads R.string.terms_text into its WebView as data, and the shadow's
            // last loaded data is compared with that string.
            if (page instanceof TermsandConditionsActivity) { // its WebView is given the terms
                WebView terms = page.findViewById(R.id.webview);
                assertEquals(page.getString(R.string.terms_text), shadowOf(terms).getLastLoadData().data);
            }
        }
    }

    @Test
    public void signOutClearsTheAccountAndRestartsSplash() {
        NavigationActivity home = home(Steps.account("user", "Quin"));
        select(home, R.id.nav_sign_out);
        CommingSoonActivity bye = Steps.next(home, CommingSoonActivity.class);
        bye.findViewById(R.id.signout).performClick();
        Intent splash = shadowOf(bye).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so no earlier screen survives under
        // the new splash screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        // Signing out empties the preferences entirely, not only the account keys.
        assertTrue(Steps.prefs().getAll().isEmpty());
        assertTrue(bye.isFinishing());
    }

    // ---------------------------------------------------------------- steps

    private static NavigationActivity home(String user) {
        // Stores the user id and the "user" type as signed in before opening home, so the screen
        // starts as this passenger's.
        Steps.signedIn(user, "user");
        return Steps.open(NavigationActivity.class);
    }

    private static void select(NavigationActivity home, int item) {
        // Calls the drawer's listener directly with the menu item, and then idles the main looper
        // so the fragment transaction it starts is committed.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment drawer(NavigationActivity home, int item) {
        select(home, item);
        // After select, the fragment in content_frame is the page for that drawer item.
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The home screen's pickup and destination entry, as the passenger books. */
    private static UserBidScreen book(String user) {
        NavigationActivity home = home(user);
        // Both names are known places, so booking passes and stores them; UserBidScreen is the
        // screen opened next.
        Steps.type(home.getWindow().getDecorView(), R.id.edt_pickup, "North Station");
        Steps.type(home.getWindow().getDecorView(), R.id.edt_destination, "South Park");
        home.findViewById(R.id.btn_book_ride).performClick();
        return Steps.next(home, UserBidScreen.class);
    }

    /** Picks a new 8x8 picture from the gallery for the profile. */
    private static File pickPhoto(NavigationActivity home, Fragment profile) throws Exception {
        // The storage permissions are granted first, so the gallery option does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.getView().findViewById(R.id.imgPickPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallerclick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The gallery pick must be a GET_CONTENT request for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Drains the same intent from the plain started-activity queue, so later peeks in the test
        // see only screens started after the pick.
        shadowOf(home).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // Writes an 8x8 RGB image as PNG, so the file is a real picture whose bytes can later be
        // compared with the uploaded copy.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The result carries a file URI to the picture, delivered as the gallery's answer to the
        // pick request.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    private static NavigationActivity profileOwner() {
        String id = Steps.account("user", "Olga");
        // The name and email are stored before home(id) opens the screen, so the profile page has
        // values to show and edit.
        Steps.prefs().edit().putString("USERNAMEKEY", "Olga").putString("EMAILKEY", "olga@mail.test").commit();
        return home(id);
    }

    /** A driver of that vehicle and service, at that position (what the driver's own screens set). */
    private static String driver(String name, String vehicle, String service, String lat, String lng) {
        String id = Steps.account("driver", name);
        // Sets the vehicle type and service that the search filters on, then the position shown on
        // the map.
        Steps.post(Services.UPDATE_DRIVER_PROFILE, "id", id, "vehicle_type", vehicle, "service", service);
        Steps.post(Services.UPDATE_LAT_LONG, "id", id, "latitude", lat, "longitude", lng);
        return id;
    }

    /** The map screen's markers, as "latitude,longitude icon". */
    private static ArrayList<String> markers(HomeParentFragment map) {
        // A one-element array lets the map callback lambda store the map it receives.
        GoogleMap[] google = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> google[0] = m);
        // The wait lasts until the map has arrived and has at least one marker, since markers are
        // added after the map is ready.
        Steps.until(() -> google[0] != null && !google[0].getMarkers().isEmpty());
        ArrayList<String> seen = new ArrayList<>();
        for (Marker m : google[0].getMarkers()) {
            assertNotNull("a tap splits the title", m.getTitle());
            // Key example: latitude 52.3705, longitude 4.8912 and the car icon give
            // "52.3705,4.8912 " followed by R.mipmap.car.
            seen.add(m.getPosition().latitude + "," + m.getPosition().longitude + " " + m.getIcon().getResourceId());
        }
        return seen;
    }

    private static String request(String user, String drivers) {
        try {
            // Files a bike request with service "1" from the known pickup to the known
            // destination; drivers is one id or a comma-separated list.
            return Steps.postArray(Services.REQUEST, "user_id", user, "vehicle_type", "bike", "service", "1", "driver", drivers,
                    "from_add", "North Station", "to_add", "South Park", "from_latitude", "52.3791", "from_longitude", "4.9003",
                    "to_latitude", "52.3584", "to_longitude", "4.8811", "user_message", "", "date", "16 Dec 2026 9:30 AM")
                    .getJSONObject(0).getString("id");
        } catch (org.json.JSONException e) {
            // Turns the checked JSONException into an AssertionError, so callers need no throws
            // clause and still fail the test.
            throw new AssertionError(e);
        }
    }

    /** A ride the driver bid 150 on, the passenger accepted and the driver completed. */
    private static void completedRide(String user, String driver) {
        String req = request(user, driver);
        Steps.post(Services.BID, "req_id", req, "driver_id", driver, "price", "150");
        // The bid just posted is the request's first listed bid, and its id is needed to confirm
        // the booking.
        String bid = Steps.postArray(Services.BID_LIST, "req_id", req).optJSONObject(0).optString("id");
        Steps.post(Services.CONFIRM_BOOKING, "req_id", req, "bid_id", bid, "status", "1");
        // Status "4" is the value the details screen shows as "Completed" and the rating service
        // reacts to.
        Steps.post(Services.RIDE_STATUS, "req_id", req, "status", "4");
    }

    /** The list row whose view `id` shows `text` (null if none), once the list has its adapter. */
    private static View row(RecyclerView list, int id, String text) {
        // Rows can only exist once an adapter is set; callers waiting for a new adapter must wait
        // for that themselves.
        Steps.until(() -> list.getAdapter() != null);
        // Robolectric does not lay out views on its own. Measuring and laying out at 1000 by
        // 100000 px makes the list create child views for every row it holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched, and the first row whose text is exactly equal
            // wins.
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static ArrayList<View> found(Activity a, String text) {
        ArrayList<View> views = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    /** Clicks the one view showing that text that has a click handler (android:onClick). */
    private static void click(Activity a, String text) {
        ArrayList<View> views = found(a, text);
        // Views that only show the text, without a click handler, are dropped; exactly one must
        // remain, and otherwise the assertion names the text.
        views.removeIf(v -> !v.hasOnClickListeners());
        assertEquals(text, 1, views.size());
        views.get(0).performClick();
    }

    private static String snackbar(Activity a) {
        // The snackbar text view appears only after the screen reacts, so the wait lasts until it
        // exists before its text is read.
        Steps.until(() -> a.findViewById(R.id.snackbar_text) != null);
        return Steps.text(a, R.id.snackbar_text);
    }
}
