/*
 * Drives driver flows through real screens under Robolectric and checks the results on screen, in
 * the shared preferences and by posting straight to the backend. Each test seeds data with Steps
 * calls for accounts, requests, bids and confirmed rides, signs a driver in, and opens a screen.
 * It then clicks views and waits for asynchronous replies with Steps.until before asserting. The
 * private helpers at the end build on each other: ride builds on request, and home, profile and
 * balanceShown build on signedIn and open. The server store is shared, so emails are made unique
 * with System.nanoTime.
 */
package com.valtabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtabex.activity.AboutMainActivity;
import com.valtabex.activity.CommingSoonActivity;
import com.valtabex.activity.RideDetailActivity;
import com.valtabex.activity.TripHistoryActivity;
import com.valtabex.adapter.AvialableRequestAdapter;
import com.valtabex.adapter.DriverAssignAdapter;
import com.valtabex.fragment.AvialableBidsFragment;
import com.valtabex.fragment.DriveRAssignRideFragment;
import com.valtabex.fragment.DriverProfileFragment;
import com.valtabex.model.DriverAssignModel;
import com.valtabex.newscreen.NewDriverRegistrationActivity;
import com.valtabex.newscreen.NewDriverRegistrationSecondActivity;
import com.valtabex.newscreen.NewloginActivity;
import com.valtabex.newscreen.TypeActivity;
import com.valtabex.other.AppsContants;
import com.valtabex.other.Available_bids;
import com.valtabex.services.DriverRatingService;
import com.valtabex.services.FetchBalanceWebservice;
import com.valtabex.services.Services;
import com.valtabex.services.UpdateLatlongWebservice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Driver jobs against the backend stand-in, from the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

    /**
     * The application of the running test, used to grant permissions and to read which services
     * and activities were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() {
        Steps.backend();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void signedUpDriverPicksBikeAndGenderAndLandsOnDriverHome() throws Exception {
        // The nanoTime suffix keeps the email unique, because every test class shares one server
        // store and a repeated email could collide with an earlier signup.
        String email = "dan" + System.nanoTime() + "@mail.test";
        String id = Steps.postObject(Services.SIGNUP, "name", "Dan", "email", email, "mobile", "5552", "password", "pw")
                .getString("id");
        // as NewRegisterActivity leaves the store before it opens TypeActivity
        Steps.prefs().edit().putString("USERIDKey", id).putString("USERNAMEKEY", "Dan").putString("EMAILKEY", email).commit();
        TypeActivity type = Steps.open(TypeActivity.class);
        // Each step clicks a choice, waits for that screen to finish and then takes the screen it
        // started. The chain runs from type to vehicle to gender to the driver home.
        type.findViewById(R.id.btndriver).performClick();
        Steps.until(type::isFinishing);
        NewDriverRegistrationActivity vehicle = Steps.next(type, NewDriverRegistrationActivity.class);
        vehicle.findViewById(R.id.btnmotorcycle).performClick();
        Steps.until(vehicle::isFinishing);
        // The motorcycle button is stored as vehicle type "bike" before the gender screen opens.
        assertEquals("bike", Steps.prefs().getString(AppsContants.VEHICLE_TYPE, ""));
        NewDriverRegistrationSecondActivity gender = Steps.next(vehicle, NewDriverRegistrationSecondActivity.class);
        gender.findViewById(R.id.btnfemale).performClick();
        Steps.until(gender::isFinishing);
        Steps.next(gender, DriverNavigationActivity.class);
        // At the end of the chain, the first service started is the position service, and the
        // preferences hold the chosen type and gender plus the name and id from signup.
        assertEquals(UpdateLatlongWebservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("driver", Steps.prefs().getString("TYPEKEY", ""));
        assertEquals("female", Steps.prefs().getString("GENDERKEY", ""));
        assertEquals("Dan", Steps.prefs().getString("USERNAMEKEY", ""));
        assertEquals(id, Steps.prefs().getString("USERIDKey", ""));
    }

    @Test
    public void driverLoginStartsThePositionServiceAndOpensDriverHome() {
        String email = "dex" + System.nanoTime() + "@mail.test";
        String id = Steps.account("driver", "Dex", email);
        NewloginActivity login = Steps.open(NewloginActivity.class);
        // A driver account's login ends on the driver home, starting the position service and
        // storing the id and type.
        Steps.logIn(login, email, "secret");
        Steps.next(login, DriverNavigationActivity.class);
        assertEquals(UpdateLatlongWebservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(id, Steps.prefs().getString("USERIDKey", ""));
        assertEquals("driver", Steps.prefs().getString("TYPEKEY", ""));
    }

    @Test
    public void driverHomeStoresGpsPositionStartsBalanceAndOpensEveryDrawerItem() {
        Steps.signedIn(Steps.account("driver", "Dora"), "driver");
        // The location permission and a last known GPS fix are set before the screen opens,
        // because the stored position is checked right after open.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DriverNavigationActivity home = Steps.open(DriverNavigationActivity.class);
        // Coordinates are stored as strings, so 48.85 appears as "48.85".
        assertEquals("48.85", Steps.prefs().getString(AppsContants.DRIVER_CURRENT_LATTITUDE, ""));
        assertEquals("2.35", Steps.prefs().getString(AppsContants.DRIVER_CURRENT_LONGTITUDE, ""));
        assertEquals(FetchBalanceWebservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The home opens on the open-requests fragment, and each fragment item then replaces the
        // content frame.
        assertTrue(shown(home) instanceof AvialableBidsFragment);
        assertTrue(show(home, R.id.nav_assigned_rides) instanceof DriveRAssignRideFragment);
        assertTrue(show(home, R.id.nav_profile) instanceof DriverProfileFragment);
        assertTrue(show(home, R.id.nav_open_requests) instanceof AvialableBidsFragment);
        // These three items start activities instead of swapping fragments. The two arrays pair up
        // by index, so sign-out is expected to open CommingSoonActivity.
        int[] items = {R.id.nav_trip_history, R.id.nav_about, R.id.nav_sign_out};
        Class<?>[] screens = {TripHistoryActivity.class, AboutMainActivity.class, CommingSoonActivity.class};
        for (int i = 0; i < items.length; i++) {
            show(home, items[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void driverSeesNearRequestAndBidsAPrice() throws Exception {
        // The driver stands at 48.85, 2.35 and the request starts at 48.86, 2.36. That is about
        // 1.1 km north and 0.7 km east, roughly 1.3 km in all, well inside the list's range.
        String driver = driverAt(48.85, 2.35);
        String req = request(Steps.account("user", "Pia"), driver, 48.86, 2.36);
        DriverNavigationActivity home = home(driver);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        View row = firstRow(list);
        // The request's from_add is "From 48.86" and the row adds the prefix "From: ", which gives
        // the doubled word.
        assertEquals("From: From 48.86", ((TextView) row.findViewById(R.id.from_location)).getText().toString());
        Dialog dialog = priceDialog(row);
        ((TextView) dialog.findViewById(R.id.price)).setText("120");
        dialog.findViewById(R.id.send).performClick();
        // A successful bid finishes the home and starts a fresh one, so the test waits for the
        // finish and then takes the new screen.
        Steps.until(home::isFinishing);
        Steps.next(home, DriverNavigationActivity.class);
        // The backend's bid list for the request shows the price and the bidding driver's name,
        // which is Drew as set by driverAt.
        JSONObject bid = Steps.postArray(Services.BID_LIST, "req_id", req).getJSONObject(0);
        assertEquals("120", bid.getString("price"));
        assertEquals("Drew", bid.getString("driver_name"));
    }

    @Test
    public void acceptedRideIsInTripHistoryAndAssignedRidesAndDriverAcceptsIt() throws Exception {
        String driver = Steps.account("driver", "Dirk");
        // Status "1" is the ride just after confirm_booking, so its rows still show relative_a
        // with the accept and reject buttons.
        String req = ride(driver, "1")[1];
        DriverNavigationActivity home = home(driver);
        show(home, R.id.nav_trip_history);
        TripHistoryActivity history = Steps.next(home, TripHistoryActivity.class);
        assertEquals(View.VISIBLE, firstRow(history.findViewById(R.id.audiorecycle)).findViewById(R.id.relative_a).getVisibility());
        show(home, R.id.nav_assigned_rides);
        View row = firstRow(home.findViewById(R.id.audiorecycle));
        assertEquals(View.VISIBLE, row.findViewById(R.id.relative_a).getVisibility());
        // Accepting opens the detail screen once the reply arrives. The backend then holds status
        // "3" for the ride and the row hides relative_a.
        row.findViewById(R.id.button_accept).performClick();
        RideDetailActivity detail = started(home, RideDetailActivity.class);
        assertEquals("Status: Accepted", Steps.text(detail, R.id.txt_status));
        assertEquals("3", status(driver, req));
        assertEquals(View.GONE, row.findViewById(R.id.relative_a).getVisibility());
    }

    @Test
    public void driverCompletesAcceptedRideAndPassengerGetsItForRating() throws Exception {
        String driver = Steps.account("driver", "Cleo");
        // Status "3" is an accepted ride, which is why the detail screen offers Complete ride.
        String[] ride = ride(driver, "3");
        DriverNavigationActivity home = home(driver);
        show(home, R.id.nav_assigned_rides);
        firstRow(home.findViewById(R.id.audiorecycle)).findViewById(R.id.relative).performClick();
        RideDetailActivity detail = Steps.next(home, RideDetailActivity.class);
        TextView complete = detail.findViewById(R.id.btn_complete_ride);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals("Complete ride", complete.getText().toString());
        complete.performClick();
        // The toast confirms completion. After it, the status text reads Completed and the button
        // is hidden.
        Steps.until(() -> "Ride completed".equals(Steps.toast()));
        assertEquals("Status: Completed", Steps.text(detail, R.id.txt_status));
        assertEquals(View.GONE, complete.getVisibility());
        // The passenger's ride-detail list now holds this ride with the driver's name, ready for
        // rating.
        JSONArray toRate = Steps.postArray(Services.GET_RIDE_DETAIL, "user_id", ride[0]);
        assertEquals(ride[1], toRate.getJSONObject(0).getString("id"));
        assertEquals("Cleo", toRate.getJSONObject(0).getString("driver_name"));
    }

    @Test
    public void driverSavesProfileWithLicenceRegistrationAndCarPhotos() throws Exception {
        DriverNavigationActivity home = profile("Pam");
        int[] picks = {R.id.imgPickLicence, R.id.imgPickregistration, R.id.imgPickcar};
        // Each 8×8 image gets one differently coloured pixel so the three files differ in bytes.
        // The byte comparison below can then tell which photo landed under which key.
        Color[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = File.createTempFile("photo" + i, ".png");
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, colours[i].getRGB());
            ImageIO.write(image, "png", photos[i]);
            // Tapping a pick icon opens a chooser dialog, and its gallery button starts a
            // GET_CONTENT intent. The test answers that intent with the file's Uri as if the
            // gallery had returned it.
            home.findViewById(picks[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.gallerclick).performClick();
            Intent pick = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photos[i])));
        }
        // The vehicle model field belongs to the profile fragment inside content_frame.
        Steps.type(home.findViewById(R.id.content_frame), R.id.edt_vehicle_model, "Roadster");
        home.findViewById(R.id.imgSuccess).performClick();
        // Save ends by starting the home again, so the test waits for a started activity before
        // reading the stored values.
        Steps.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Steps.next(home, DriverNavigationActivity.class);
        assertEquals("Roadster", Steps.prefs().getString(AppsContants.VEHICLE_MODEL, ""));
        String[] keys = {AppsContants.F_Licence_Image, AppsContants.F_Registration_Image, AppsContants.F_CAR_Image};
        for (int i = 0; i < 3; i++) {
            String url = Steps.prefs().getString(keys[i], "");
            // Each key must hold a URL under the server's uploads path, and downloading that URL
            // must return exactly the bytes written for that photo.
            assertTrue(url, url.startsWith("https://rides.example/uploads/"));
            try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                assertTrue(keys[i], Arrays.equals(Files.readAllBytes(photos[i].toPath()), r.body().bytes()));
            }
        }
    }

    @Test
    public void servicesPostStoredPositionAndShowBikeIconAndEarnings() throws Exception {
        String driver = Steps.account("driver", "Vic");
        // The vehicle type set on the server here is what the balance poll later copies into the
        // preferences.
        Steps.post(Services.UPDATE_DRIVER_PROFILE, "id", driver, "vehicle_type", "bike");
        ride(driver, "4"); // a completed ride at 150 gives the earnings
        // The position service posts these stored strings, and the test reads them back from the
        // cars endpoint at the end.
        Steps.prefs().edit().putString(AppsContants.DRIVER_CURRENT_LATTITUDE, "48.8584")
                .putString(AppsContants.DRIVER_CURRENT_LONGTITUDE, "2.2945").commit();
        DriverNavigationActivity home = balanceShown(driver);
        assertEquals("150", Steps.prefs().getString(AppsContants.DRIVER_EARNINGS, ""));
        assertEquals("bike", Steps.prefs().getString(AppsContants.VEHICLE_TYPE, ""));
        // vehicle_bike and vehicle_car are static fields of the activity. The identity check
        // confirms they point at this screen's views.
        assertEquals(View.VISIBLE, DriverNavigationActivity.vehicle_bike.getVisibility());
        assertEquals(View.GONE, DriverNavigationActivity.vehicle_car.getVisibility());
        assertTrue(home.findViewById(R.id.vehicle_bike) == DriverNavigationActivity.vehicle_bike);
        // The position post runs asynchronously, so the test polls the server until it reports the
        // two stored strings joined by a comma.
        Steps.until(() -> "48.8584,2.2945".equals(position(driver)));
    }

    // ------------------------------------------------------------------ branches

    @Test
    public void requestFartherThan10KmIsNotListedAndEmptyPriceShowsToast() throws Exception {
        String driver = driverAt(48.85, 2.35);
        String passenger = Steps.account("user", "Flo");
        request(passenger, driver, 49.5, 2.35); // about 72 km away
        // 48.9 is 0.05 degrees north of the driver, about 5.6 km, so this request is the only one
        // within 10 km.
        String near = request(passenger, driver, 48.9, 2.35);
        DriverNavigationActivity home = home(driver);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        View row = firstRow(list);
        // Both requests went to this driver, yet the list holds only one row, the near one.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("From: From 48.9", ((TextView) row.findViewById(R.id.from_location)).getText().toString());
        Dialog dialog = priceDialog(row);
        // Sending an empty price shows a toast, keeps the dialog open and posts no bid, so the bid
        // list stays empty.
        dialog.findViewById(R.id.send).performClick();
        assertEquals("Please Enter Price", Steps.toast());
        assertTrue(dialog.isShowing());
        assertEquals(0, Steps.postArray(Services.BID_LIST, "req_id", near).length());
    }

    @Test
    public void rejectCancelsRideWithStatus5AndAnotherReplyChangesNothing() throws Exception {
        String driver = Steps.account("driver", "Rex");
        String req = ride(driver, "1")[1];
        DriverNavigationActivity home = home(driver);
        show(home, R.id.nav_assigned_rides);
        View row = firstRow(home.findViewById(R.id.audiorecycle));
        // Rejecting ends with status "5", shown as Cancelled, with no Complete ride button and the
        // row's buttons hidden.
        row.findViewById(R.id.button_reject).performClick();
        RideDetailActivity detail = started(home, RideDetailActivity.class);
        assertEquals("Status: Cancelled", Steps.text(detail, R.id.txt_status));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_complete_ride).getVisibility());
        assertEquals("5", status(driver, req));
        assertEquals(View.GONE, row.findViewById(R.id.relative_a).getVisibility());
        // a ride the server does not know: its reply is "Request not found"
        DriverAssignModel unknown = new DriverAssignModel("0", "A", "B", "today", "1", "0", "0", "0", "0", "U", "u@x", "1");
        RecyclerView list = home.findViewById(R.id.audiorecycle);
        // A new adapter on the same RecyclerView puts the unknown ride in the first row.
        list.setAdapter(new DriverAssignAdapter(home, new ArrayList<>(Arrays.asList(unknown))));
        row = firstRow(list);
        row.findViewById(R.id.button_accept).performClick();
        // Nothing is expected to change, so there is no condition to wait for. The reply instead
        // gets about one second, 50 pauses of 20 ms, with the main looper idled after each so a
        // queued reply is handled.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A refused reply starts no screen and closes the progress dialog. It also leaves the
        // model at status "1" and the buttons visible.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", unknown.getStatus());
        assertEquals(View.VISIBLE, row.findViewById(R.id.relative_a).getVisibility());
    }

    @Test
    public void inactivePassengersRequestCannotBeBidOnAndARefusedBidClosesItsDialog() {
        DriverNavigationActivity home = home(Steps.account("driver", "Ike"));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        Steps.until(() -> list.getAdapter() != null); // the screen's own load is done
        // "0" is a request the server does not know: its reply to a bid is "Request not found"
        list.setAdapter(new AvialableRequestAdapter(home, new ArrayList<>(Arrays.asList(
                new Available_bids("0", "1", "A", "B", "1", "2", "Una", "", "0", "0"),
                new Available_bids("0", "1", "A", "B", "1", "2", "Val", "", "0", "1")))));
        // RecyclerView binds rows only after measure and layout, and a 1000×2000 area gives
        // holders for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The tenth constructor value is userStatus. Una's "0" disables her bid button and Val's
        // "1" enables his.
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_a).isEnabled());
        View active = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(active.findViewById(R.id.relative_a).isEnabled());
        Dialog price = priceDialog(active);
        ((TextView) price.findViewById(R.id.price)).setText("90");
        price.findViewById(R.id.send).performClick();
        // After the click, the sending dialog is the latest one. Once the refused reply closes it,
        // the price dialog is still open and the home has not restarted, unlike after a successful
        // bid.
        Dialog sending = ShadowDialog.getLatestDialog();
        Steps.until(() -> !sending.isShowing());
        assertTrue(price.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void assignedRidesReloadClosesItsDialogOnAnErrorOrABadRowAndEmptiesTheListWhenNoRideIsLeft() throws Exception {
        String driver = Steps.account("driver", "Jay");
        ride(driver, "1");
        Steps.signedIn(driver, "driver");
        // The controller is kept so the test can pause and resume the same screen, and each resume
        // reloads the assigned rides.
        ActivityController<DriverNavigationActivity> screen = Robolectric.buildActivity(DriverNavigationActivity.class).setup();
        DriverNavigationActivity home = screen.get();
        show(home, R.id.nav_assigned_rides);
        RecyclerView list = home.findViewById(R.id.audiorecycle);
        // Waiting for the first row makes sure the initial load is done before the reply is
        // overridden.
        firstRow(list);
        ShadowFormPost.reply(Services.REQUEST_LIST, "[]"); // no ride left when the screen comes back
        screen.pause().resume();
        // An empty reply shows the message view and leaves the list with no adapter.
        Steps.until(() -> home.findViewById(R.id.message).getVisibility() == View.VISIBLE);
        assertNull(list.getAdapter());
        // A null reply and a row carrying only id and status cover the error and bad-row cases.
        // For each one, the loading dialog opened by the resume must close.
        for (String reply : new String[] {null, "[{\"id\":\"1\",\"status\":\"1\"}]"}) {
            ShadowFormPost.reply(Services.REQUEST_LIST, reply);
            screen.pause().resume();
            Dialog loading = ShadowDialog.getLatestDialog();
            Steps.until(() -> !loading.isShowing());
        }
    }

    @Test
    public void driverProfileSaveThatCannotUploadAPhotoClosesTheDialogAndShowsWhy() throws Exception {
        DriverNavigationActivity home = profile("Kai");
        // The picked file is an empty temp file, unlike the eight-pixel PNGs of the full save, and
        // it is handed to saveWithout together with the save button.
        File photo = File.createTempFile("licence", ".png");
        home.findViewById(R.id.imgPickLicence).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallerclick).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Steps.saveWithout(home, home.findViewById(R.id.imgSuccess), photo);
    }

    @Test
    public void pollingServicesStopPollingWhenDestroyed() {
        Steps.signedIn(Steps.account("driver", "Lia"), "driver");
        // Each service is created, started once and destroyed. With all three gone, the main
        // looper reports Duration.ZERO for its next task, so no poll is left queued.
        Robolectric.buildService(DriverRatingService.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(FetchBalanceWebservice.class).create().startCommand(0, 1).destroy();
        Robolectric.buildService(UpdateLatlongWebservice.class).create().startCommand(0, 1).destroy();
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void balanceOtherThanBikeShowsCarIcon() {
        String driver = Steps.account("driver", "Cal");
        // Any vehicle type other than bike, here car, shows the car icon and hides the bike icon
        // once the balance poll has run.
        Steps.post(Services.UPDATE_DRIVER_PROFILE, "id", driver, "vehicle_type", "car");
        balanceShown(driver);
        assertEquals(View.GONE, DriverNavigationActivity.vehicle_bike.getVisibility());
        assertEquals(View.VISIBLE, DriverNavigationActivity.vehicle_car.getVisibility());
        assertEquals("car", Steps.prefs().getString(AppsContants.VEHICLE_TYPE, ""));
    }

    // ------------------------------------------------------------------ helpers

    private static DriverNavigationActivity home(String driver) {
        // Stores the sign-in first so the home opens for this driver.
        Steps.signedIn(driver, "driver");
        return Steps.open(DriverNavigationActivity.class);
    }

    /** A signed-in driver with a name and email, on the profile screen, allowed to read pictures. */
    private DriverNavigationActivity profile(String name) {
        String driver = Steps.account("driver", name);
        // Name and email go into the preferences as a signed-up account would hold them. The
        // storage permissions let the photo picker run without a prompt.
        Steps.prefs().edit().putString("USERNAMEKEY", name).putString("EMAILKEY", name.toLowerCase() + "@mail.test").commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DriverNavigationActivity home = home(driver);
        show(home, R.id.nav_profile);
        return home;
    }

    private static Object shown(DriverNavigationActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Picks a drawer item as the driver would, and returns what the content frame then shows. */
    private static Object show(DriverNavigationActivity home, int item) {
        // Calls the activity's drawer listener directly with the menu item. It then idles the main
        // looper so the fragment transaction commits before the frame is read.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        return shown(home);
    }

    private static View firstRow(RecyclerView list) {
        // Waits for the adapter, then measures and lays out the list, since RecyclerView creates
        // no view holders before layout. Without this step the holder lookup returns null.
        Steps.until(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static Dialog priceDialog(View row) {
        // Tapping relative_a opens the price dialog, and the assertion fails early if the row
        // opened none.
        row.findViewById(R.id.relative_a).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        // The row's action starts the screen asynchronously, so this waits until a started
        // activity is queued before Steps.next takes it.
        Steps.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Steps.next(from, screen);
    }

    /** Starts the two polling services as the app does and lets the first poll of each run. */
    private DriverNavigationActivity balanceShown(String driver) {
        DriverNavigationActivity home = home(driver);
        // The balance service gets the same Intent the home started, with whatever the home put in
        // it, while the position service gets a bare Intent.
        Intent balance = shadowOf(app).getNextStartedService();
        Robolectric.buildService(FetchBalanceWebservice.class, balance).create().startCommand(0, 1);
        Robolectric.buildService(UpdateLatlongWebservice.class, new Intent(app, UpdateLatlongWebservice.class))
                .create().startCommand(0, 1);
        // Advancing the main looper by 2 s lets each service's scheduled first poll run. The wait
        // then lasts until the balance reply has stored a vehicle type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Steps.until(() -> !Steps.prefs().getString(AppsContants.VEHICLE_TYPE, "").isEmpty());
        return home;
    }

    private static String driverAt(double lat, double lng) {
        String driver = Steps.account("driver", "Drew");
        // Sets the driver's position on the server, so request distances are measured from it,
        // with the coordinates sent as decimal strings.
        Steps.post(Services.UPDATE_LAT_LONG, "id", driver, "latitude", "" + lat, "longitude", "" + lng);
        return driver;
    }

    private static String request(String passenger, String driver, double lat, double lng) throws Exception {
        // Posts a bike request aimed at this driver from the given point and returns the id of the
        // first row in the reply.
        return Steps.postArray(Services.REQUEST, "user_id", passenger, "vehicle_type", "bike", "service", "1", "driver", driver,
                "from_add", "From " + lat, "to_add", "Station", "from_latitude", "" + lat, "from_longitude", "" + lng,
                "to_latitude", "48.9", "to_longitude", "2.4", "user_message", "", "date", "2024-05-01")
                .getJSONObject(0).getString("id");
    }

    /** A ride of a new passenger given to the driver at 150 (confirm_booking), then set to the status; {passenger, ride}. */
    private static String[] ride(String driver, String status) throws Exception {
        String passenger = Steps.account("user", "Pat");
        String req = request(passenger, driver, 48.86, 2.36);
        // Bids 150, reads that bid's id back from the bid list and confirms it. Any status other
        // than "1" is then posted on top of the confirmed ride.
        Steps.post(Services.BID, "req_id", req, "driver_id", driver, "price", "150");
        String bid = Steps.postArray(Services.BID_LIST, "req_id", req).getJSONObject(0).getString("id");
        Steps.post(Services.CONFIRM_BOOKING, "bid_id", bid, "status", "1");
        if (!status.equals("1")) Steps.post(Services.RIDE_STATUS, "req_id", req, "status", status);
        return new String[] {passenger, req};
    }

    private static String status(String driver, String req) throws Exception {
        // Scans the driver's request list for the ride and returns its status, or null when the
        // ride is not listed.
        JSONArray rows = Steps.postArray(Services.REQUEST_LIST, "driverid", driver);
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONObject(i).getString("id").equals(req)) return rows.getJSONObject(i).getString("status");
        return null;
    }

    /** The driver's position as the stand-in stored it (ats cars endpoint). */
    private static String position(String driver) {
        try {
            // Finds this driver in the cars list and joins its latitude and longitude with a
            // comma, or returns null if the driver is missing.
            JSONArray cars = Steps.postObject("https://backend.example/ats/Webservices/cars?latitude=0&longitude=0")
                    .getJSONArray("cars");
            for (int i = 0; i < cars.length(); i++) {
                JSONObject c = cars.getJSONObject(i);
                if (c.getString("driver_id").equals(driver)) return c.getString("latitude") + "," + c.getString("longitude");
            }
            return null;
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
