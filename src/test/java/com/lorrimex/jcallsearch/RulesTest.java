/*
 * Checks the calculations with fixed inputs, without using the running program. The only shared
 * state it touches is the static Utility.isUTC, which it sets before the sun times.
 */
package com.lorrimex.jcallsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules the lookups rest on: Maidenhead grids, distance and bearing, sun times and the FCC
 * date conversion.
 */
class RulesTest {

    private static HamCalc.LatLong at(double latitude, double longitude) {
        HamCalc.LatLong ll = new HamCalc.LatLong();
        ll.latitude = latitude;
        ll.longitude = longitude;
        return ll;
    }

    @Test
    void gridSquaresConvertBothWays() {
        // Tracing 33.749, -84.388: longitude + 180 = 95.612 gives field E, square 7 and 1.612 left
        // over, and 1.612 × 12 = 19.3 gives t. Latitude + 90 = 123.749 gives M, 3 and 0.749 × 24 =
        // 17.98, which gives r.
        assertEquals("EM73tr", HamCalc.LatLongToLocator(at(33.749, -84.388)));
        assertEquals("AA00aa", HamCalc.LatLongToLocator(at(-90, -180)));
        HamCalc.LatLong centre = HamCalc.LocatorToLatLong("fn31pr");
        assertEquals(41.729, centre.latitude, 0.001);
        assertEquals(-72.708, centre.longitude, 0.001);
        // A four-character locator gives the centre of its square: E and 7 give -100 + 14 + 1 =
        // -85, and M and 3 give -90 + 120 + 3 + 0.5 = 33.5.
        HamCalc.LatLong square = HamCalc.LocatorToLatLong("EM73");
        assertEquals(33.5, square.latitude, 1e-9);
        assertEquals(-85.0, square.longitude, 1e-9);
    }

    @Test
    void distanceAndBearingOnKnownPoints() {
        // The expected lengths fit a sphere of radius 6371 km: 6371 × π/2 = 10007.5 and 6371 ×
        // π/18 = 1111.95. Bearings run clockwise from north, so west is 270 and not -90.
        assertEquals(10007.5, HamCalc.Distance(at(0, 0), at(0, 90)), 0.1);
        assertEquals(90.0, HamCalc.Azimuth(at(0, 0), at(0, 90)), 1e-9);
        assertEquals(1111.95, HamCalc.Distance(at(0, 0), at(10, 0)), 0.1);
        assertEquals(0.0, HamCalc.Azimuth(at(0, 0), at(10, 0)), 1e-9);
        assertEquals(270.0, HamCalc.Azimuth(at(0, 0), at(0, -90)), 1e-9);
    }

    @Test
    void sunTimesAtTheEquatorAreTwelveHoursApart() {
        Utility.isUTC = true;
        HamCalc.SunriseSunset sun = HamCalc.calcSun(at(0, 0));
        // These string comparisons order the times correctly only while they are zero-padded
        // hh:mm.
        assertTrue(sun.Sunrise.compareTo("05:40") > 0 && sun.Sunrise.compareTo("06:20") < 0, sun.Sunrise);
        assertTrue(sun.SolarNoon.compareTo("11:40") > 0 && sun.SolarNoon.compareTo("12:20") < 0, sun.SolarNoon);
        assertTrue(sun.Sunset.compareTo("17:40") > 0 && sun.Sunset.compareTo("18:20") < 0, sun.Sunset);
    }

    @Test
    void fccDatesBecomeIsoDates() {
        assertEquals("2021-03-15", Utility.ParseDate("03/15/2021"));
        // A month without its leading zero falls back to 1900-01-01, as an empty date does.
        assertEquals("1900-01-01", Utility.ParseDate("3/15/2021"));
        assertEquals("1900-01-01", Utility.ParseDate(""));
    }
}
