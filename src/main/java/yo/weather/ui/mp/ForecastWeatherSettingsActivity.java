/*
 * Shows the forecast weather settings screen: a toolbar with up navigation, a vertical list filled
 * from the view model's items, and yes/no dialogs. The view model drives the screen through
 * callbacks. A state change opens a dialog whose buttons call confirm or cancel, onFinish closes
 * the activity and title changes set the window title. Row selections go to selectPosition. A back
 * press is offered to the view model before the activity handles it.
 */
package yo.weather.ui.mp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import lib.android.app.BaseActivity;
import app.license.PreloadTasksKt;
import app.core.ui.DialogRequest;

import rs.lib.mp.locale.Localizer;

import yo.weather.ui.mp.currentweather.ForecastWeatherSettingsViewModel;

public final class ForecastWeatherSettingsActivity extends BaseActivity<Fragment> {
    private RecyclerView recyclerView;
    private ForecastWeatherSettingsViewModel viewModel;

    /**
     * Kept in a field so doDestroy removes the same instance that doCreate registered.
     */
    private final Function1<String, Unit> titleListener = new TitleListener();

    public ForecastWeatherSettingsActivity() {
        super(PreloadTasksKt.createStartupTasks());
    }

    private final void dispatchState(DialogRequest state) {
        showConfirmDialog(state);
    }

    private static final void onNavigationClick(ForecastWeatherSettingsActivity activity, View view) {
        activity.onBackPressed();
    }

    /**
     * Each state change builds and shows a new dialog; if it is dismissed without a button,
     * neither confirm nor cancel is called.
     */
    private final void showConfirmDialog(DialogRequest forecastState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(forecastState.message);
        builder.setPositiveButton(Localizer.get("Yes"), (dialog, which) -> onConfirm(this, dialog, which));
        builder.setNegativeButton(Localizer.get("No"), (dialog, which) -> onCancel(this, dialog, which));
        builder.create().show();
    }

    private static final void onConfirm(ForecastWeatherSettingsActivity activity, DialogInterface dialog, int which) {
        activity.viewModel.confirm();
    }

    private static final void onCancel(ForecastWeatherSettingsActivity activity, DialogInterface dialog, int which) {
        activity.viewModel.cancel();
    }


    @Override
    protected void doCreate(Bundle savedInstanceState) {


        setContentView(ForecastLayoutIds.forecast_weather_settings_activity);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation goes through onBackPressed, so the view model can intercept it the same
        // way as the system back button.
        toolbar.setNavigationOnClickListener((view -> onNavigationClick(this, view)));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // The provider returns the same view model across configuration changes, so the callbacks
        // are assigned again on each create to point at the current activity.
        this.viewModel = ViewModelProviders.of(this).get(ForecastWeatherSettingsViewModel.class);
        this.viewModel.onStateChange = new StateListener();
        this.viewModel.onFinish = new FinishListener();
        this.viewModel.title.addListener(titleListener);

        // restore runs with the launch intent's extras, which may be null, before the items are
        // read below.
        this.viewModel.restore(getIntent().getExtras());
        this.recyclerView = findViewById(ViewIds.list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        WeatherAdapter adapter = new WeatherAdapter();
        this.recyclerView.setAdapter(adapter);

        adapter.addItems(this.viewModel.getItems());

        // The callback's argument arrives as an Object and is unboxed through Number to get the
        // row position.
        final class PositionListener extends Lambda implements Function1 {
            PositionListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onPosition(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            public final void onPosition(int position) {
                ForecastWeatherSettingsActivity.this.viewModel.selectPosition(position);
            }

        }
        adapter.onPositionSelected = new PositionListener();
    }

    /**
     * Lambda's constructor argument is the function's arity: 1 here and 0 for FinishListener.
     */
    private final class StateListener extends Lambda implements Function1 {
        StateListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            onState((DialogRequest) o);
            return Unit.INSTANCE;
        }

        public final void onState(DialogRequest state) {
            ForecastWeatherSettingsActivity.this.dispatchState(state);
        }

    }

    private final class FinishListener extends Lambda implements Function0 {
        FinishListener() {
            super(0);
        }

        @Override
        public Object invoke() {
            invokeFinish();
            return Unit.INSTANCE;
        }

        public final void invokeFinish() {
            ForecastWeatherSettingsActivity.this.finish();
        }

    }

    private final class TitleListener extends Lambda implements Function1 {
        TitleListener() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            setTitleText((String) o);
            return Unit.INSTANCE;
        }

        public final void setTitleText(String it) {
            ForecastWeatherSettingsActivity.this.setTitle(it);
        }
    }


    @Override
    protected void doDestroy() {
        // Unregisters the title listener added in doCreate.
        this.viewModel.title.removeListener(titleListener);
    }


    @Override
    public void onBackPressed() {
        // A true result means the view model handled the back press, and the activity stays open.
        if (this.viewModel.consumeBackPress()) return;
        super.onBackPressed();
    }
}
