/*
 * Starts the app under Robolectric by resolving its entry points from the manifest rather than
 * naming classes: the single launcher activity and the single wallpaper service. Each test drives
 * the Android lifecycle by hand and idles the main looper so posted work runs, then prints a text
 * dump of what shows. print and texts walk the view tree recursively: print decides what becomes a
 * line, and texts flattens a subtree onto one line.
 */
package app.main;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import yo.wallpaper.Wallpaper;
import yo.wallpaper.WallpaperTest;

/**
 * Starts the app in its host as a user would: the launcher activity, and the live wallpaper; each
 * prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void startFromLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app, so the size check below fails if the manifest
        // declares no launcher activity or more than one.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, launchers.size());
        // The class is loaded by the name the package manager returns; asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(app, launcher.getName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // before the layout passes below.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            // The second pass shows what the first one's rows loaded.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Measuring at exactly 1080x1920 pixels and laying out at that size gives
            // RecyclerViews room to bind rows; without a layout pass a list holds no children to
            // print.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        StringBuilder out = new StringBuilder("== " + launcher.getSimpleName() + ": " + activity.getTitle() + "\n");
        print(root, out);
        System.out.print(out);
        // Fails if the activity called finish during its startup.
        assertFalse(activity.isFinishing());
    }

    /**
     * Starts the live wallpaper as the system does: the service the manifest declares for the
     * wallpaper action, its engine created, given a 1080x1920 surface and shown; prints its screen
     * and its sound loops.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void startWallpaper() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        Class<? extends WallpaperService> service = Class.forName(services.get(0).serviceInfo.name).asSubclass(WallpaperService.class);
        // The cast ties the test to Wallpaper.WallpaperEngine, the type through which
        // getController is reached below.
        Wallpaper.WallpaperEngine engine = (Wallpaper.WallpaperEngine) Robolectric.buildService(service).create().get().onCreateEngine();
        // The calls follow the order the system uses: onCreate, then onSurfaceChanged with format
        // 0 and a 1080x1920 size, then onVisibilityChanged(true).
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        // Runs any main-looper work queued by the calls above before the screen and the loop count
        // are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + service.getSimpleName() + ": screen");
        WallpaperTest.print(engine.getController().getScreen(), "  ");
        System.out.println("  sound loops playing: " + engine.getController().getLandscapeController().landscapeHost.getLandscape().getView().soundManager.getLoopCount());
        engine.onDestroy();
    }

    /**
     * One line a visible text, a list row's texts on one line; "(x)" and "( )" are checked and
     * unchecked radio buttons, "[...]" a described image such as a lock.
     */
    private static void print(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // A direct child of a RecyclerView is one list row: all its texts, check marks and
        // described images go on one indented line, with trim removing the trailing two-space
        // separator.
        if (view.getParent() instanceof RecyclerView) {
            StringBuilder row = new StringBuilder();
            texts(view, row);
            out.append("  ").append(row.toString().trim()).append('\n');
        } else if (view instanceof TextView || view instanceof CompoundButton) {
            texts(view, out);
            out.append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A CompoundButton is also a TextView, so its mark comes first and its label follows from
        // the next check; a checked radio button labelled Metric gives "(x) Metric  ".
        if (view instanceof CompoundButton) out.append(((CompoundButton) view).isChecked() ? "(x) " : "( ) ");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append("  ");
        // An ImageView is not a TextView, so this check and the text check never both apply to one
        // view; images without a content description add nothing.
        if (view instanceof ImageView && view.getContentDescription() != null) out.append('[').append(view.getContentDescription()).append("]  ");
        // Recursing into every child keeps a row's parts in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }
}
