package yo.location.ui.mp.search.view;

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

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onInfo(View view, SearchResultItem item) {
            calls.add("info " + item.getTitle());
        }

        @Override
        public void onIcon(SearchResultItem item) {
            calls.add("icon " + item.getTitle());
        }

        @Override
        public void onItemClick(SearchResultItem item) {
            calls.add("row " + item.getTitle());
        }

        @Override
        public void onAction(SearchResultItem item) {
            calls.add("action " + item.getTitle());
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout root = new FrameLayout(activity);
        row = LayoutInflater.from(activity).inflate(R.layout.search_result_row, root, false);
        root.addView(row);
        activity.setContentView(root);
        holder = new ResultViewHolder(row, callback, true, false);
        holder.setLongPressAction(h -> {
            calls.add("long " + (h == holder));
            return Unit.INSTANCE;
        });
    }

    private <T extends View> T find(int id) {
        return row.findViewById(id);
    }

    private static int resId(ImageView view) {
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
        assertEquals(0f, row.getElevation(), 0f);
        assertEquals("Paris", ((TextView) find(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, find(R.id.subtitle).getVisibility());
        assertEquals("France", ((TextView) find(R.id.subtitle)).getText().toString());
        assertEquals("Seen today", ((TextView) find(R.id.note)).getText().toString());
        assertEquals(View.GONE, find(R.id.icon).getVisibility());
        assertEquals(View.GONE, find(R.id.info_button).getVisibility());
        assertEquals(View.GONE, find(R.id.status).getVisibility());

        // An empty subtitle is hidden like a missing one; so is a missing note.
        SearchResultItem other = new SearchResultItem("Lyon");
        other.setSubtitle("");
        holder.bind(1, other);
        assertEquals("Lyon", ((TextView) find(R.id.title)).getText().toString());
        assertEquals(View.GONE, find(R.id.subtitle).getVisibility());
        assertEquals(View.GONE, find(R.id.note).getVisibility());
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
        assertEquals(View.GONE, find(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.progress).getVisibility());
        MaterialButton action = find(R.id.action);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Add", action.getText().toString());
        assertNotNull(action.getIcon());
        assertEquals(row.getResources().getDimensionPixelSize(R.dimen.icon_padding), action.getIconPadding());
        action.performClick();
        assertEquals(List.of("action Oslo"), calls);

        item.setLoading(false);
        item.setActionVisible(false);
        holder.bind(0, item);
        assertEquals(View.VISIBLE, find(R.id.icon).getVisibility());
        assertEquals(R.drawable.ic_search_add, resId(find(R.id.icon)));
        assertEquals(View.GONE, find(R.id.progress).getVisibility());
        assertEquals(View.GONE, action.getVisibility());
    }

    @Test
    public void badgeAndBusyFillTheStatusPanel() {
        View status = find(R.id.status);
        SearchResultItem item = new SearchResultItem("Rome");
        item.setBadge(SearchResultItem.Badge.CURRENT);
        holder.bind(0, item);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Current location", ((TextView) status.findViewById(R.id.badge_text)).getText().toString());
        assertEquals(R.drawable.ic_badge_1, resId(status.findViewById(R.id.icon)));
        assertEquals(View.GONE, status.findViewById(R.id.badge_progress).getVisibility());

        item.setBadge(SearchResultItem.Badge.HOME);
        holder.bind(0, item);
        assertEquals(R.drawable.ic_badge_0, resId(status.findViewById(R.id.icon)));

        item.setBadge(null);
        item.setBusy(true);
        holder.bind(0, item);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.badge_text).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.badge_progress).getVisibility());
    }

    @Test
    public void clicksReachTheCallback() {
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
        assertFalse(row.performLongClick());
        assertEquals(List.of("info Kyiv", "icon Kyiv", "row Kyiv"), calls);
        holder.bind(0, item);
        assertTrue(info.isEnabled());

        // Not clickable: the icon is off.
        item.setIconClickable(false);
        holder.bind(0, item);
        assertFalse(icon.isEnabled());
    }

    @Test
    public void longPressOnRowAndIconTellsTheAction() {
        SearchResultItem item = new SearchResultItem("Bern");
        item.setLongPressable(true);
        item.setActionKind(SearchResultItem.ActionKind.ADD);
        holder.bind(0, item);
        View icon = find(R.id.icon);
        assertTrue(icon.isEnabled());
        assertTrue(row.performLongClick());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        assertTrue(icon.dispatchTouchEvent(down));
        assertEquals(List.of("long true", "long true"), calls);
    }
}
