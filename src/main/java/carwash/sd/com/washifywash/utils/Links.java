package carwash.sd.com.washifywash.utils;

public class Links {
    /**
     * The backend's address: the stub server on this machine. Tests point it at the port they start.
     */
    public static String BASE_URL = System.getProperty("washify.base.url", "http://localhost:8080/");
    /**
     * Placeholder key sent with every request; the stub server does not check it.
     */
    public static final String Secretkey = "stub-secret-key";
}
