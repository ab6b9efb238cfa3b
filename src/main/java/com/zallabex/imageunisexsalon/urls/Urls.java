package com.zallabex.imageunisexsalon.urls;

/**
 * Endpoint URLs on the salon's server. The server's address is the system property salon.server,
 * read once when this class loads; changing one here affects every request that reads it.
 */
public class Urls {
    private static final String server = System.getProperty("salon.server", "https://salon-api.example");
    public static final String loginUrl = server + "/login";
    public static final String postVenueId = server + "/winners";
    public static final String save_client_data = server + "/saveClientData";
    public static final String saveVenue = server + "/saveVenue";
}
