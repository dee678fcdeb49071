package info.jalvivio.configuration;

/**
 * Thrown when a configuration can't be loaded, parsed or saved.
 */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }

    /**
     * Keeps the original error as the cause.
     */
    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
