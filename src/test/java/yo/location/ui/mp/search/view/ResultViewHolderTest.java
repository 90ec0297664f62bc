/*
 * Checks ResultViewHolder, which binds a SearchResultItem onto one inflated search_result_row. The
 * holder is reused across items, so each bind must reset every optional part (subtitle, note,
 * icon, progress spinner, action button, status panel) from the new item. Clicks on the info
 * button, icon, row and action button are reported to a ResultCallback that logs "kind title"
 * strings, and a long press goes to a separate action that logs whether it got this holder.
 */
package yo.location.ui.mp.search.view;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.R;

@RunWith(RobolectricTestRunner.class)
public class ResultViewHolderTest {
    private final List<String> calls = new ArrayList<>();
    private View row;
    private ResultViewHolder holder;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating, because Material widgets such as MaterialButton need
        // a theme to inflate.
        activity.setTheme(R.style.AppTheme);
        FrameLayout root = new FrameLayout(activity);
        row = LayoutInflater.from(activity).inflate(R.layout.search_result_row, root, false);
        root.addView(row);
        activity.setContentView(root);
        holder = new ResultViewHolder(row, new ResultCallback() {
            public void onInfo(View view, SearchResultItem item) { calls.add("info " + item.getTitle()); }
            public void onIcon(SearchResultItem item) { calls.add("icon " + item.getTitle()); }
            public void onItemClick(SearchResultItem item) { calls.add("row " + item.getTitle()); }
            public void onAction(SearchResultItem item) { calls.add("action " + item.getTitle()); }
        }, true, false);
        holder.setLongPressAction(h -> {
            calls.add("long " + (h == holder));
            // The action is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    private <T extends View> T find(int id) {
        return row.findViewById(id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int vis(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private static int resId(ImageView view) {
        // Compares icons by the resource id the shadowed drawable was created from, since
        // drawables are not equal by value.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindsTitleSubtitleAndNote() {
        SearchResultItem item = new SearchResultItem("Paris");
        item.setSubtitle("France");
        item.setNote("Seen today");
        holder.setExpanded(true);
        assertEquals(16f, row.getElevation(), 0f);
        holder.bind(0, item);
        // Marking the holder expanded gives the row a 16 px elevation, and binding sets it back to
        // 0.
        assertEquals(0f, row.getElevation(), 0f);
        assertEquals("Paris", text(row, R.id.title));
        assertEquals(VISIBLE, vis(row, R.id.subtitle));
        assertEquals("France", text(row, R.id.subtitle));
        assertEquals("Seen today", text(row, R.id.note));
        assertEquals(GONE, vis(row, R.id.icon));
        assertEquals(GONE, vis(row, R.id.status));
        // Without actions, no spinner and no action button.
        assertEquals(GONE, vis(row, R.id.progress));
        // Progress and the action button depend on the item having actions; this item has none.
        assertEquals(GONE, vis(row, R.id.action));

        // An empty subtitle is hidden like a missing one; so is a missing note.
        SearchResultItem other = new SearchResultItem("Lyon");
        other.setSubtitle("");
        // The same holder is rebound, so the fields shown for Paris must be hidden again for Lyon.
        holder.bind(1, other);
        assertEquals(GONE, vis(row, R.id.subtitle));
        assertEquals(GONE, vis(row, R.id.note));
    }

    @Test
    public void loadingHidesTheIconAndActionsShowTheButton() {
        SearchResultItem item = new SearchResultItem("Oslo");
        item.setActionKind(SearchResultItem.ActionKind.ADD);
        item.setHasActions(true);
        item.setActionVisible(true);
        item.setActionIcon(SearchResultItem.ActionKind.CHECK);
        item.setActionText("Add");
        item.setLoading(true);
        holder.bind(0, item);
        // While the item is loading, the spinner takes the icon's place.
        assertEquals(GONE, vis(row, R.id.icon));
        assertEquals(VISIBLE, vis(row, R.id.progress));
        MaterialButton action = find(R.id.action);
        assertEquals(VISIBLE, action.getVisibility());
        assertEquals("Add", action.getText().toString());
        assertNotNull(action.getIcon());
        // The action button's icon padding comes from the icon_padding dimension resource.
        assertEquals(row.getResources().getDimensionPixelSize(R.dimen.icon_padding), action.getIconPadding());
        action.performClick();
        assertEquals(List.of("action Oslo"), calls);
        // Rebinding to a plain item must clear the loading spinner and the action button left by
        // Oslo.
        holder.bind(1, new SearchResultItem("Lima"));
        assertEquals(GONE, vis(row, R.id.progress));
        assertEquals(GONE, action.getVisibility());

        item.setLoading(false);
        item.setActionVisible(false);
        holder.bind(0, item);
        // The row icon follows the ADD action kind, not the CHECK icon set for the action button.
        assertEquals(R.drawable.ic_search_add, resId(find(R.id.icon)));
        assertEquals(GONE, action.getVisibility());
    }

    @Test
    public void badgeAndBusyFillTheStatusPanel() {
        View status = find(R.id.status);
        SearchResultItem item = new SearchResultItem("Rome");
        item.setBadge(SearchResultItem.Badge.CURRENT);
        holder.bind(0, item);
        assertEquals(VISIBLE, status.getVisibility());
        assertEquals("Current location", text(status, R.id.badge_text));
        // The CURRENT badge fills the status panel with its label and the ic_badge_1 icon, with no
        // spinner.
        assertEquals(R.drawable.ic_badge_1, resId(status.findViewById(R.id.icon)));
        assertEquals(GONE, vis(status, R.id.badge_progress));

        item.setBadge(null);
        item.setBusy(true);
        holder.bind(0, item);
        assertEquals(VISIBLE, status.getVisibility());
        assertEquals(GONE, vis(status, R.id.badge_text));
        assertEquals(GONE, vis(status, R.id.icon));
        // A busy item with no badge shows only the spinner in the status panel.
        assertEquals(VISIBLE, vis(status, R.id.badge_progress));
    }

    @Test
    public void clicksAndLongPressReachTheCallback() {
        SearchResultItem item = new SearchResultItem("Kyiv");
        item.setInfoVisible(true);
        item.setActionKind(SearchResultItem.ActionKind.REMOVE);
        item.setIconClickable(true);
        holder.bind(0, item);
        View info = find(R.id.info_button);
        View icon = find(R.id.icon);
        info.performClick();
        // Pressed once, the info button is off until the next bind.
        assertFalse(info.isEnabled());
        icon.performClick();
        icon.performClick();
        row.performClick();
        // Without setLongPressable, a long press is not handled and nothing is logged.
        assertFalse(row.performLongClick());
        // The second icon press adds nothing, so only one icon entry is logged.
        assertEquals(List.of("info Kyiv", "icon Kyiv", "row Kyiv"), calls);
        holder.bind(0, item);
        assertTrue(info.isEnabled());

        // Not clickable: the icon is off, unless long-pressable, where a touch tells the long-press action.
        item.setIconClickable(false);
        holder.bind(0, item);
        assertFalse(icon.isEnabled());
        calls.clear();
        item.setLongPressable(true);
        holder.bind(0, item);
        assertTrue(icon.isEnabled());
        assertTrue(row.performLongClick());
        long now = SystemClock.uptimeMillis();
        // On a long-pressable item, a touch down on the disabled icon also runs the long-press
        // action, so two entries are logged.
        assertTrue(icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0)));
        assertEquals(List.of("long true", "long true"), calls);
    }
}
