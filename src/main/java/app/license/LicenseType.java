package app.license;

/**
 * Two license kinds: UNLIMITED is licensed outright, FREE defers to purchase state.
 */
public enum LicenseType {
    UNLIMITED,
    FREE,
}
