/*
 * Holds one compile-time int constant naming a layout resource.
 */
package app.core;

public final class ResourceIds {
   public static final int layoutId = 2131558816;
}
