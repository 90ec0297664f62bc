package lib.core.ads;

/**
 * A built ad request, read only by the network that made its builder.
 */
public interface AdRequest {
}
