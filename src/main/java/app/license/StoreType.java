/*
 * Distribution stores the app can target, which drive link selection in StoreLinks.
 */
package app.license;

public enum StoreType {
    PLAY_STORE,
    BETA,
    SAMSUNG_APPS,
    AMAZON,
    APPLAND,
    HUAWEI,
    XIAOMI
}
