/*
 * Downloads a zip pack and unpacks it as a task. doRun builds the address from the server setting,
 * the path of url, name and version, then reads the stream from AppdataServer entry by entry into
 * getDir(). Both getDir and doRun need ContextHolder's context to be set and throw otherwise.
 */
package lib.android.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rs.lib.mp.ContextHolder;
import rs.lib.mp.task.Task;
import yo.app.R;
import yo.lib.model.appdata.AppdataServer;

/**
 * Downloads the pack name_version.zip from the folder of url on the app data server and unpacks it
 * into the app's files folder under dir/name_version. The server's address is the setting
 * appdata_server_url: only the path of url is kept.
 */
public class DownloadTask extends Task {
    private final String name;
    private final int version;
    private final String url;
    private final String dir;

    public DownloadTask(String name, int version, String url, String dir) {
        this.name = name;
        this.version = version;
        this.url = url;
        this.dir = dir;
        // The task name carries the same name_version that labels the pack file and its folder.
        setName("download " + name + "_" + version);
    }

    /**
     * The folder the pack is unpacked into.
     */
    public final File getDir() {
        Context context = ContextHolder.INSTANCE.getContext();
        return new File(context.getFilesDir(), dir + "/" + name + "_" + version);
    }

    @Override
    protected void doRun() {
        Context context = ContextHolder.INSTANCE.getContext();
        // Example: a url with path /packs, name snow and version 3 gives the server setting
        // followed by /packs/snow_3.zip.
        String address = context.getString(R.string.appdata_server_url) + URI.create(url).getPath() + "/" + name + "_" + version + ".zip";
        File target = getDir();
        try (ZipInputStream zip = new ZipInputStream(AppdataServer.open(address))) {
            // Reads from ZipInputStream end at the close of the current entry, so each copy writes
            // exactly one entry's bytes.
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(target, entry.getName());
                // Folder entries create nothing; their folders appear when mkdirs runs for the
                // files inside them.
                if (entry.isDirectory()) continue;
                file.getParentFile().mkdirs();
                // FileOutputStream replaces any file left at that path by an earlier unpack.
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out);
                }
            }
        } catch (IOException e) {
            // I/O failures become an unchecked exception that carries the address, since doRun
            // declares no checked exceptions.
            throw new IllegalStateException("download failed: " + address, e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
