/*
 * The kinds of permission the checkers are asked about.
 */
package app.permission.api;

public enum Permission {
    STORAGE,
    LOCATION
}
