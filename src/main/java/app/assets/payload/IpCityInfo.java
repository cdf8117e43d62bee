package app.assets.payload;

import app.net.NetworkUtils;

/** The device's IP address, and the city of it once a server told it (no lookup server is known here: ""). */
public class IpCityInfo {
    public static final IpCityInfo instance = new IpCityInfo();
    public String city = "";

    public static IpCityInfo getInstance() {
        return instance;
    }

    /** The city of the device's IP. */
    public String getCity() {
        return city;
    }

    /** The device's IP address. */
    public String getAddress() {
        return NetworkUtils.getLocalIp();
    }
}
