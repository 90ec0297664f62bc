/*
 * Relays between the current-weather settings view model and a list screen. doCreate sets the
 * layout and toolbar, gets CurrentWeatherSettingsViewModel, and subscribes to its title and items.
 * It also hands the view model callbacks for dialogs, links, the stations map, scrolling, purchase
 * prompts and finishing. The WeatherAdapter's callbacks send user taps back into the view model,
 * and viewModel.init runs last, after every listener and the adapter are in place. Map results,
 * back presses and unit changes on start are forwarded to the view model too.
 */
package yo.weather.ui.mp

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.android.app.ActivityParams
import lib.android.app.BaseActivity
import app.core.ui.ActivityRequest
import app.core.ui.DialogRequest
import app.license.PreloadTasksKt.createStartupTasks
import lib.android.ui.util.link.LinkLauncher
import rs.lib.mp.locale.Localizer
import yo.weather.ui.mp.currentweather.CurrentWeatherSettingsViewModel
import yo.weather.ui.mp.currentweather.ListItem
import yo.weather.ui.mp.currentweather.StationItem
import yo.weather.ui.mp.map.StationsMapActivity

class CurrentWeatherSettingsActivity : BaseActivity<ActivityParams>(createStartupTasks()) {
    private lateinit var viewModel: CurrentWeatherSettingsViewModel
    /**
     * The list is looked up on each access, so it only resolves after setContentView in doCreate.
     */
    private val recyclerView: RecyclerView get() = findViewById(R.id.list)
    /**
     * The cast fails if this is read before an adapter is assigned, because null cannot be cast to
     * WeatherAdapter.
     */
    private val requireAdapter get() = recyclerView.adapter as WeatherAdapter
    /**
     * checkNotNull throws IllegalStateException if the view model ever publishes a null list.
     */
    private val listObserver : (List<ListItem>?) -> Unit = { requireAdapter.setItems(checkNotNull(it)) }
    /**
     * Both listeners are held in fields so that the same lambda instances can be removed later.
     */
    private val titleObserver : (String) -> Unit = { title = it }

    override fun doCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.currentWeatherSettings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // ViewModelProviders returns the same view model instance across configuration changes of
        // this activity.
        viewModel = ViewModelProviders.of(this).get(CurrentWeatherSettingsViewModel::class.java)
        // These listeners are not tied to the activity lifecycle, so both must be removed in
        // doDestroy.
        viewModel.title.addListener(titleObserver)
        viewModel.items.addListener(listObserver)
        viewModel.onProviderSelected = { item -> requireAdapter.notifyStationChanged(item) }
        viewModel.onDialogRequest = { showAgreementDialog(it) }
        viewModel.setOnUsePrompt { showConfirmDialog(it) }
        viewModel.setOnLinkOpen { LinkLauncher.open(this, Uri.parse(it)) }
        viewModel.setOnActivityRequest { openStationsMap(it) }
        viewModel.setOnStationSelected { item -> scrollToItem(item)}
        viewModel.setOnPurchaseRequired { AppDialogs.showUnlockDialog(this) }
        // The warning dialog's OK runs state.onAccept only if it is set, and its Cancel just
        // closes the dialog.
        viewModel.onPrivateDialog = { state -> AppDialogs.showWarningDialog(this, state.message) { state.onAccept?.let { it() } } }
        viewModel.setOnFinish { finish() }


        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val adapter = WeatherAdapter()
        adapter.onPositionSelected = { viewModel.selectItemAt(it)}
        adapter.stationClickCallback = { viewModel.onItemClick(it) }
        // Only StationItem instances are passed on to removeStation, and any other item type is
        // ignored.
        adapter.setStationBoundCallback { item -> (item as? StationItem)?.let { viewModel.removeStation(it) } }
        adapter.addCustomCallback = { viewModel.refreshStations() }
        adapter.stationLinkCallback = { viewModel.onLinkClick() }
        adapter.providerClickCallback = { viewModel.onHeaderButtonClick() }

        recyclerView.adapter = adapter

        // init runs after every callback and the adapter exist, so anything it triggers finds a
        // receiver.
        viewModel.init(intent.extras)
    }

    private fun openStationsMap(request: ActivityRequest) {
        // 11 is the request that opens the stations map
        if (request.code == 11) {
            val intent = Intent(this, StationsMapActivity::class.java)
            request.extras?.let { intent.putExtras(it) }
            startActivityForResult(intent, request.code)
        }
    }

    private fun scrollToItem(item: ListItem) {
        val position = requireAdapter.indexOfStation(item)
        // A negative index means the item is not in the list, so no scroll happens.
        if (position < 0) return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // An offset of 0 puts the item's top edge at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    private fun showAgreementDialog(warning: DialogRequest) {
        // Each of the three dialog outcomes runs the matching optional handler of the
        // DialogRequest. A null handler makes that outcome do nothing.
        AppDialogs.showAgreementDialog(this, warning.message, {
            warning.onAccept?.let { it() }
        }, {
            warning.onDecline?.let { it() }
        }, {
            warning.onDismiss?.let { it() }
        })
    }

    private fun showConfirmDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        // Yes applies the choice and finishes, and No discards it and finishes. No cancel listener
        // is set, so a back press only closes the dialog.
        builder.setPositiveButton(Localizer.get("Yes")) { _, _ ->
            viewModel.onApplyAndFinish()
        }
        builder.setNegativeButton(Localizer.get("No")) { _, _ ->
            viewModel.onDismissAndFinish()
        }
        builder.create().show()
    }

    override fun doDestroy() {
        // These remove the exact instances that were added in doCreate.
        viewModel.title.removeListener(titleObserver)
        viewModel.items.removeListener(listObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result that is not RESULT_OK, such as a cancel, is dropped before the view model sees
        // it.
        if (resultCode != RESULT_OK) return
        viewModel.onActivityResult(requestCode, data)
        return super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // A true return means the view model handled back itself, so the activity stays open.
        if (viewModel.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        // The view model is asked to reload for changed units only when shouldRefresh() is true.
        if (!shouldRefresh()) {
            return
        }
        viewModel.refreshIfUnitsChanged()
    }



}
