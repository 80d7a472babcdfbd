/*
 * Builds the list adapter, attaches it to the recycler, and starts the export collector in the
 * view's lifecycle scope, which stops it when the view is destroyed.
 */
package com.dravobex.sensor.ui.export

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.export.ExportListAdapter
import app.export.ExportViewModel
import app.export.exportCollectLambda
import com.dravobex.sensor.R
import kotlinx.coroutines.launch

/** The list of recordings, each to save as CSV or delete. */
class ExportFragment : Fragment(R.layout.fragment_export) {

    /**
     * Uses the activity's default factory but the fragment's own store.
     */
    val viewModel: ExportViewModel by viewModels { requireActivity().defaultViewModelProviderFactory }

    lateinit var adapter: ExportListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ExportListAdapter(this, viewModel)
        view.findViewById<RecyclerView>(R.id.exportList).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { exportCollectLambda(this@ExportFragment) }
    }
}
