/*
 * Location arithmetic for the lookup windows: Maidenhead grid squares, great-circle distance and
 * bearing between two points, and the day's sunrise, solar noon and sunset at a point.
 */
package com.lorrimex.jcallsearch;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class HamCalc {

    /**
     * A point in decimal degrees, north and east positive, with the county it lies in when known.
     */
    public static class LatLong {
        public double latitude;
        public double longitude;
        public String county;
    }

    /**
     * Sun times as HH:mm text, in UTC or local time as Utility.isUTC asks.
     */
    public static class SunriseSunset {
        public String Sunrise;
        public String SolarNoon;
        public String Sunset;
    }

    /**
     * Converts a 4 or 6 character Maidenhead locator to the centre of its square.
     */
    public static LatLong LocatorToLatLong(String grid) {
        String g = grid.trim().toUpperCase();
        LatLong ll = new LatLong();
        ll.longitude = (g.charAt(0) - 'A') * 20 - 180 + (g.charAt(2) - '0') * 2;
        ll.latitude = (g.charAt(1) - 'A') * 10 - 90 + (g.charAt(3) - '0');
        if (g.length() >= 6) {
            ll.longitude += (g.charAt(4) - 'A') * 5.0 / 60 + 2.5 / 60;
            ll.latitude += (g.charAt(5) - 'A') * 2.5 / 60 + 1.25 / 60;
        } else {
            ll.longitude += 1;
            ll.latitude += 0.5;
        }
        return ll;
    }

    /**
     * Converts a point to its 6 character Maidenhead locator, for example 38.89, -77.03 to FM18lv.
     */
    public static String LatLongToLocator(LatLong ll) {
        double lon = Math.min(Math.max(ll.longitude + 180, 0), 359.9999);
        double lat = Math.min(Math.max(ll.latitude + 90, 0), 179.9999);
        StringBuilder sb = new StringBuilder();
        sb.append((char) ('A' + (int) (lon / 20))).append((char) ('A' + (int) (lat / 10)));
        sb.append((char) ('0' + (int) (lon % 20 / 2))).append((char) ('0' + (int) (lat % 10)));
        sb.append((char) ('a' + (int) (lon % 2 * 12))).append((char) ('a' + (int) (lat % 1 * 24)));
        return sb.toString();
    }

    /**
     * Great-circle distance in kilometres between two points (haversine, mean earth radius).
     */
    public static Double Distance(LatLong a, LatLong b) {
        double p1 = Math.toRadians(a.latitude);
        double p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371.0088 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * Initial bearing in degrees from north, 0 up to 360, for the great circle from a to b.
     */
    public static Double Azimuth(LatLong a, LatLong b) {
        double p1 = Math.toRadians(a.latitude);
        double p2 = Math.toRadians(b.latitude);
        double dl = Math.toRadians(b.longitude - a.longitude);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Today's sunrise, solar noon and sunset at the point, by the NOAA solar equations. Times are
     * UTC when Utility.isUTC is set, else the machine's local time; where the sun does not rise or
     * set that day both show "--:--".
     */
    public static SunriseSunset calcSun(LatLong ll) {
        boolean utc = Boolean.TRUE.equals(Utility.isUTC);
        ZoneId zone = utc ? ZoneOffset.UTC : ZoneId.systemDefault();
        LocalDate day = LocalDate.now(zone);
        double jc = (day.toEpochDay() + 2440587.5 + 0.5 - 2451545.0) / 36525.0;
        double l0 = (280.46646 + jc * (36000.76983 + jc * 0.0003032)) % 360;
        double m = 357.52911 + jc * (35999.05029 - 0.0001537 * jc);
        double e = 0.016708634 - jc * (0.000042037 + 0.0000001267 * jc);
        double mr = Math.toRadians(m);
        double c = Math.sin(mr) * (1.914602 - jc * (0.004817 + 0.000014 * jc))
                + Math.sin(2 * mr) * (0.019993 - 0.000101 * jc) + Math.sin(3 * mr) * 0.000289;
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * jc));
        double eps = 23 + (26 + (21.448 - jc * (46.815 + jc * (0.00059 - jc * 0.001813))) / 60) / 60
                + 0.00256 * Math.cos(Math.toRadians(125.04 - 1934.136 * jc));
        double decl = Math.asin(Math.sin(Math.toRadians(eps)) * Math.sin(Math.toRadians(lambda)));
        double y = Math.pow(Math.tan(Math.toRadians(eps) / 2), 2);
        double l0r = Math.toRadians(l0);
        double eqTime = 4 * Math.toDegrees(y * Math.sin(2 * l0r) - 2 * e * Math.sin(mr)
                + 4 * e * y * Math.sin(mr) * Math.cos(2 * l0r) - 0.5 * y * y * Math.sin(4 * l0r)
                - 1.25 * e * e * Math.sin(2 * mr));
        double lat = Math.toRadians(ll.latitude);
        double cosHa = Math.cos(Math.toRadians(90.833)) / (Math.cos(lat) * Math.cos(decl)) - Math.tan(lat) * Math.tan(decl);
        double noon = 720 - 4 * ll.longitude - eqTime;
        SunriseSunset ss = new SunriseSunset();
        ss.SolarNoon = minutesToTime(day, noon, zone);
        if (Math.abs(cosHa) > 1) {
            ss.Sunrise = "--:--";
            ss.Sunset = "--:--";
        } else {
            double ha = Math.toDegrees(Math.acos(cosHa));
            ss.Sunrise = minutesToTime(day, noon - 4 * ha, zone);
            ss.Sunset = minutesToTime(day, noon + 4 * ha, zone);
        }
        return ss;
    }

    // minutes after UTC midnight of day, shown as HH:mm in zone
    private static String minutesToTime(LocalDate day, double minutes, ZoneId zone) {
        ZonedDateTime t = day.atStartOfDay(ZoneOffset.UTC).plusSeconds(Math.round(minutes * 60));
        return t.withZoneSameInstant(zone).format(DateTimeFormatter.ofPattern("HH:mm"));
    }
}
