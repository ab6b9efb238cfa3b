package com.zallabex.imageunisexsalon.urls;

/**
 * Fixed endpoint URLs; changing one here affects every request that reads it.
 */
public class Urls {
    public static final String loginUrl = "https://salon-api.example/login";
    public static final String postVenueId = "https://salon-api.example/winners";
    public static final String save_client_data = "https://salon-api.example/saveClientData";
    public static final String saveVenue = "https://salon-api.example/saveVenue";
}
