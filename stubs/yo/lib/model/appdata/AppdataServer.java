/*
 * Stand-in for the app data server, which cannot be had here: it answers requests to this machine
 * (localhost) with the files under the app's assets folder "appdata_server", by the request's path
 * below /appdata. Any other host is refused.
 */
package yo.lib.model.appdata;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import rs.lib.mp.ContextHolder;

public final class AppdataServer {
    private AppdataServer() {
    }

    public static InputStream open(String url) throws IOException {
        URI uri = URI.create(url);
        if (!"localhost".equals(uri.getHost())) throw new IOException("unknown host: " + uri.getHost());
        String path = uri.getPath();
        if (!path.startsWith("/appdata/")) throw new FileNotFoundException(path);
        return ContextHolder.INSTANCE.getContext().getAssets().open("appdata_server/" + path.substring("/appdata/".length()));
    }
}
