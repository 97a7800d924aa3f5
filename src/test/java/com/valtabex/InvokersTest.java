/*
 * Checks the network invokers one at a time against replies built from a single completed ride.
 * Before each test, completedRide signs up a passenger and a driver, gives the driver a bike, a
 * registration and a position, files one request, bids 150, confirms that bid and moves the ride
 * to status 4. Each test then builds one invoker from a params map plus a null second argument,
 * calls its invoke method and compares the returned bean with the values posted during setup. The
 * last test removes the active network and expects the Context-taking invokers to return null.
 */
package com.valtabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.valtabex.model.DriverBean;
import com.valtabex.model.FareBean;
import com.valtabex.model.LocationBean;
import com.valtabex.model.PolyPointsBean;
import com.valtabex.model.PromoCodeBean;
import com.valtabex.model.RequestBean;
import com.valtabex.model.SearchResultsBean;
import com.valtabex.model.SuccessBean;
import com.valtabex.model.TripDetailsBean;
import com.valtabex.model.UserBean;
import com.valtabex.net.invokers.*;
import com.valtabex.services.Services;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each network-layer invoker GETs its stand-in endpoint and returns the bean of the app's own data. */
@RunWith(RobolectricTestRunner.class)
public class InvokersTest {
    /**
     * Only TotalFareInvoker and DriverDetailsInvoker take this Context, and the offline test
     * relies on it to switch off their network.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The signup replies, kept so that tests can read back the server-given id, mobile and email.
     */
    private JSONObject passenger, driver;
    /**
     * Id of the request made in setup; later tests pass it as request_id and trip_id.
     */
    private String req;

    /** A passenger and a bike driver; the passenger's request, the driver's bid of 150 accepted, ride completed. */
    @Before
    public void completedRide() throws Exception {
        // Runs before any account is posted, so every Steps.post call below reaches the prepared
        // backend.
        Steps.backend();
        passenger = account("user", "Pia");
        driver = account("driver", "Dirk");
        String d = driver.getString("id");
        // The vehicle type and registration set here come back in assertRideAndDriver through the
        // driver fields of DriverBean.
        Steps.postObject(Services.UPDATE_DRIVER_PROFILE, "id", d, "vehicle_type", "bike", "vehicle_registration_no", "KX-12");
        // This position is read back as the driver's latitude and longitude, and the landing page
        // query uses it too.
        Steps.postObject(Services.UPDATE_LAT_LONG, "id", d, "latitude", "52.05", "longitude", "4.02");
        // The request service replies with an array, and its first element holds the new request's
        // id.
        req = Steps.postArray(Services.REQUEST, "user_id", passenger.getString("id"), "vehicle_type", "bike",
                "service", "taxi", "driver", d, "from_add", "Dam 1", "to_add", "Weg 9", "from_latitude", "52.0",
                "from_longitude", "4.0", "to_latitude", "52.1", "to_longitude", "4.0", "date", "2024-05-01 10:00")
                .getJSONObject(0).getString("id");
        // The bid price of 150 is the value that the success and trip details later report as the
        // price.
        Steps.postObject(Services.BID, "req_id", req, "driver_id", d, "price", "150");
        // The bid's own id is needed to confirm it, so it is read from the first entry of the
        // request's bid list.
        String bid = Steps.postArray(Services.BID_LIST, "req_id", req).getJSONObject(0).getString("id");
        Steps.postObject(Services.CONFIRM_BOOKING, "bid_id", bid, "status", "1");
        // The ride status is set to 3 and then to 4, and 4 is the request status that every later
        // assertion expects.
        Steps.postObject(Services.RIDE_STATUS, "req_id", req, "status", "3");
        Steps.postObject(Services.RIDE_STATUS, "req_id", req, "status", "4");
    }

    private static JSONObject account(String type, String name) throws Exception {
        // The nanoTime suffix keeps each email distinct between runs, so the signup never collides
        // with an existing account.
        long n = System.nanoTime();
        // The mobile is "7" followed by n modulo 10^9. For n = 123456789012 that is "7" +
        // "456789012" = "7456789012", so it has at most ten digits.
        JSONObject a = Steps.postObject(Services.SIGNUP, "name", name, "email", name + n + "@mail.test",
                "mobile", "7" + n % 1000000000L, "password", "pw");
        // The account type ("user" or "driver") is set through the driver-profile service for both
        // kinds of account.
        Steps.postObject(Services.UPDATE_DRIVER_PROFILE, "id", a.getString("id"), "type", type);
        return a;
    }

    /**
     * Reads kv as consecutive key/value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * on kv[i + 1], and a repeated key keeps its last value.
     */
    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    /** The request and its driver, as app_status (by passenger) and request_status (by request) give them. */
    private void assertRideAndDriver(DriverBean b) throws Exception {
        // Status "1" and "Request found" mark a hit. The other fields have to match setup exactly,
        // including status "4" from the last RIDE_STATUS post.
        assertEquals("1", b.getStatus());
        assertEquals("Request found", b.getMessage());
        assertEquals(req, b.getRequestId());
        assertEquals("4", b.getRequestStatus());
        assertEquals(driver.getString("id"), b.getDriverId());
        assertEquals("Dirk", b.getDriverName());
        assertEquals(driver.getString("mobile"), b.getDriverPhone());
        assertEquals("bike", b.getVehicleType());
        assertEquals("KX-12", b.getVehicleRegistrationNo());
        assertEquals("52.05", b.getLatitude());
        assertEquals("4.02", b.getLongitude());
    }

    @Test
    public void appStatusGivesThePassengersLatestRideAndDriver() throws Exception {
        // The passenger's id alone is enough here; the reply is parsed into the same DriverBean as
        // the by-request lookup below.
        assertRideAndDriver(new AppStatusInvoker(params("user_id", passenger.getString("id")), null).invokeAppStatusWS());
    }

    @Test
    public void driverDetailsGivesTheRequestAndItsDriver() throws Exception {
        assertRideAndDriver(new DriverDetailsInvoker(context, params("request_id", req), null).invokeDriverDetailsWS());
    }

    @Test
    public void landingPageListsTheDriverAtHisPosition() throws Exception {
        DriverBean mine = null;
        // The list may hold drivers from other accounts, so the loop picks this driver out by id.
        for (DriverBean car : new LandingPageDetailsInvoker(params("latitude", "52.05", "longitude", "4.02"), null)
                .invokeLandingPageDetailsWS().getCars()) {
            if (car.getDriverId().equals(driver.getString("id"))) mine = car;
        }
        assertNotNull(mine);
        assertEquals("bike", mine.getVehicleType());
        assertEquals("52.05", mine.getLatitude());
        assertEquals("4.02", mine.getLongitude());
        // The query point equals the driver's stored position, so the distance, formatted to two
        // decimals, is zero.
        assertEquals("0.00", mine.getDistance());
    }

    @Test
    public void polyPointsGivesTheRouteOfTheRide() {
        // Origin and destination are "lat,lng" strings 0.1 degree of latitude apart, the same
        // points as the request's from and to.
        PolyPointsBean b = new PolyPointsInvoker(params("origin", "52.0,4.0", "destination", "52.1,4.0"), null)
                .invokePolyPointsWS();
        assertEquals("OK", b.getStatus());
        assertEquals("_gk|H_glW_pR?", b.getPoints());
        // 0.1 degree of latitude is about 11.12 km, which the bean gives as 11119 metres and as
        // the text "11.1 km".
        assertEquals(11119, b.getDistanceValue());
        assertEquals("11.1 km", b.getDistanceText());
    }

    @Test
    public void promoCodeGivesItsDiscount() throws Exception {
        PromoCodeBean b = new PromoCodeInvoker(params("promo_code", "RIDE20", "user_id", passenger.getString("id")), null)
                .invokePromoCodeWS();
        assertEquals("1", b.getStatus());
        assertEquals("RIDE20", b.getPromoCode());
        assertEquals("20", b.getDiscount());
    }

    @Test
    public void notFoundReplyGivesStatusZeroAndItsMessage() throws Exception {
        PromoCodeBean b = new PromoCodeInvoker(params("promo_code", "NOPE", "user_id", passenger.getString("id")), null)
                .invokePromoCodeWS();
        // A not-found reply still yields a bean: status "0" carries the server's message, and a
        // field the reply lacks comes back as an empty string.
        assertEquals("0", b.getStatus());
        assertEquals("Invalid promo code", b.getMessage());
        assertEquals("", b.getDiscount());
    }

    @Test
    public void requestStatusGivesTheRequest() {
        RequestBean b = new RequestStatusInvoker(params("request_id", req), null).invokeRequestStatusWS();
        assertEquals("1", b.getStatus());
        assertEquals(req, b.getRequestId());
        assertEquals("4", b.getRequestStatus());
        assertEquals("Dam 1", b.getFromAdd());
        assertEquals("Weg 9", b.getToAdd());
        assertEquals("2024-05-01 10:00", b.getDate());
    }

    @Test
    public void savedLocationGivesThePassengersLastPickup() throws Exception {
        // The saved location is the address and coordinates that were posted as from_add,
        // from_latitude and from_longitude of the setup request.
        LocationBean b = new SavedLocationInvoker(params("user_id", passenger.getString("id")), null).invokeDummyWS();
        assertEquals("1", b.getStatus());
        assertEquals("Dam 1", b.getAddress());
        assertEquals("52.0", b.getLatitude());
        assertEquals("4.0", b.getLongitude());
    }

    @Test
    public void searchResultsFindsTheAccountByMobile() throws Exception {
        SearchResultsBean b = new SearchResultsInvoker(params("mobile", passenger.getString("mobile")), null)
                .invokeSearchresultsWS();
        assertEquals("1", b.getStatus());
        // The message repeats the account's mobile, so the expected text is built from the signup
        // reply.
        assertEquals("OTP sent to " + passenger.getString("mobile"), b.getMessage());
        assertEquals(passenger.getString("id"), b.getUserId());
        assertEquals(passenger.getString("mobile"), b.getMobile());
    }

    @Test
    public void successDetailsGivesTheCompletedTrip() {
        // The trip id passed here is the request id; a completed request is looked up as a trip
        // under the same id.
        SuccessBean b = new SuccessDetailsInvoker(params("trip_id", req), null).invokeSuccessDetailsWS();
        assertEquals("1", b.getStatus());
        assertEquals(req, b.getTripId());
        assertEquals("Dirk", b.getDriverName());
        assertEquals("Dam 1", b.getFromAdd());
        assertEquals("Weg 9", b.getToAdd());
        assertEquals("150", b.getPrice());
        assertEquals("2024-05-01 10:00", b.getDate());
    }

    private static HashMap<String, String> fareParams() {
        return params("vehicle_type", "bike", "from_latitude", "52.0", "from_longitude", "4.0",
                "to_latitude", "52.1", "to_longitude", "4.0");
    }

    @Test
    public void totalFareGivesDistanceAndBikeFare() {
        FareBean b = new TotalFareInvoker(context, fareParams(), null).invokeTotalFareWS();
        assertEquals("1", b.getStatus());
        // The distance from (52.0, 4.0) to (52.1, 4.0), in km to two decimals: 0.1 × about 111.2 =
        // 11.12.
        assertEquals("11.12", b.getDistance());
        // The bike fare is a base plus a per-km rate applied to the rounded distance: 8 × 11.12 =
        // 88.96, and adding 20 gives 108.96.
        assertEquals("108.96", b.getFare()); // 20 + 8 * 11.12
    }

    @Test
    public void tripDetailsGivesTheTrip() {
        TripDetailsBean b = new TripDetailsInvoker(params("trip_id", req), null).invokeTripDetailsWS();
        assertEquals("1", b.getStatus());
        assertEquals(req, b.getTripId());
        assertEquals("Dam 1", b.getFromAdd());
        assertEquals("Weg 9", b.getToAdd());
        assertEquals("2024-05-01 10:00", b.getDate());
        assertEquals("4", b.getTripStatus());
        assertEquals("Dirk", b.getDriverName());
        assertEquals("150", b.getPrice());
    }

    @Test
    public void userInfoGivesTheAccount() throws Exception {
        UserBean b = new UserInfoInvoker(params("user_id", passenger.getString("id")), null).invokeUserInfoWS();
        assertEquals("1", b.getStatus());
        assertEquals(passenger.getString("id"), b.getId());
        assertEquals("Pia", b.getName());
        assertEquals(passenger.getString("email"), b.getEmail());
        assertEquals(passenger.getString("mobile"), b.getMobile());
        assertEquals("user", b.getType());
        // No image was ever uploaded for this account, so the bean reports an empty string.
        assertEquals("", b.getImage());
    }

    @Test
    public void offlineContextCallsReturnNull() {
        // Robolectric resets its shadows between tests, so the missing network affects this test
        // only.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, an invoker built with a Context returns null instead of a bean.
        assertNull(new TotalFareInvoker(context, fareParams(), null).invokeTotalFareWS());
        assertNull(new DriverDetailsInvoker(context, params("request_id", req), null).invokeDriverDetailsWS());
    }
}
