package yo.weather.ui.mp

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.ActivityRequest
import app.license.PreloadTasksKt.createStartupTasks
import core.app.settings.PropertyState
import lib.android.app.ActivityParams
import lib.android.app.BaseActivity
import rs.lib.mp.event.EventListener
import rs.lib.mp.event.ObservableValue
import yo.weather.ui.mp.currentweather.ProviderItem
import yo.weather.ui.mp.currentweather.WeatherSettingsViewModel

/**
 * The weather settings screen: a row for each value the view model publishes, in a fixed order
 * (the current and forecast headers, Fix Weather, the three option rows, the station header).
 * A row click opens the screen the view model asks for; the results save the location's edits.
 */
class WeatherSettingsActivity : BaseActivity<ActivityParams>(createStartupTasks()) {
    private lateinit var viewModel: WeatherSettingsViewModel
    private val rows = arrayOfNulls<PropertyState>(7)
    private val adapter = RowAdapter()
    private val removals = mutableListOf<() -> Unit>()
    private val clickListener = EventListener<ActivityRequest> { openScreen(it) }

    override fun doCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.weather_settings_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        viewModel = ViewModelProviders.of(this).get(WeatherSettingsViewModel::class.java)
        observe(viewModel.sectionHeaders) { 0 }
        observe(viewModel.providerHeaders) { 1 }
        observe(viewModel.fixItems) { 2 }
        observe(viewModel.waterTempItems) { 3 }
        observe(viewModel.uvItems) { 4 }
        observe(viewModel.rainItems) { 5 }
        observe(viewModel.stationHeaders) { 6 }
        viewModel.propertyClicks.add(clickListener)
        viewModel.dialogListener = { request ->
            AppDialogs.showAgreementDialog(this, request.message, { viewModel.confirmForecaSwitch() }, {}, {})
        }
        viewModel.confirmListener = { request ->
            AppDialogs.showAgreementDialog(this, request.message, { viewModel.resetToDefaults() }, {}, {})
        }

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = adapter
        viewModel.onViewCreated()
    }

    private fun <T : PropertyState> observe(value: ObservableValue<T>, slot: (T) -> Int) {
        val observer: (T) -> Unit = {
            rows[slot(it)] = it
            adapter.notifyDataSetChanged()
        }
        value.addListener(observer)
        removals.add { value.removeListener(observer) }
    }

    /**
     * Fix Weather opens nothing while locked; a locked option row (client ids 2 to 4) also tells
     * which weather service provides it.
     */
    private fun onRowClick(state: PropertyState) {
        val option = state.clientId in 2..4
        if (state.locked && !option) return
        viewModel.onPropertyClick(state.clientId)
        if (state.locked) viewModel.showForecaOnlyWarning(true, state)
    }

    private fun openScreen(request: ActivityRequest) {
        val screen = when (request.code) {
            1, 3 -> CurrentWeatherSettingsActivity::class.java
            2 -> ForecastWeatherSettingsActivity::class.java
            else -> return
        }
        startActivityForResult(Intent(this, screen), request.code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screens close without RESULT_OK, so every result is handed on.
        viewModel.handleActivityResult(requestCode)
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh()) viewModel.onResume()
    }

    override fun doDestroy() {
        removals.forEach { it() }
        viewModel.propertyClicks.remove(clickListener)
        viewModel.onViewDestroyed()
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val shown get() = rows.filterNotNull()

        override fun getItemCount() = shown.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.header, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val state = shown[position]
            val view = holder.itemView
            view.findViewById<TextView>(ViewIds.title).text = state.title
            val providerName = (state as? ProviderItem)?.providerName
            view.findViewById<TextView>(ViewIds.button).apply {
                text = providerName
                visibility = if (providerName.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            view.findViewById<View>(ViewIds.locked).visibility = if (state.locked) View.VISIBLE else View.GONE
            view.setOnClickListener { onRowClick(state) }
        }
    }
}
