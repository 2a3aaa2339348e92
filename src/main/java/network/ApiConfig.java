package network;

/**
 * Host of the VK API, from the "api_domain" setting (read in App.onCreate).
 */
public class ApiConfig {
    public static String apiDomain;
}
