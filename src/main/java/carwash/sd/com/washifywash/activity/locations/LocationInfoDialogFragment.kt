/*
 * Shows a dialog describing one location, built from a Location and a mode that one of the two
 * factory methods stores in the arguments. In details mode the main button starts turn-by-turn
 * navigation in the maps app to the location's coordinates. In select mode it reports the location
 * to the host activity, if that activity implements OnLocationSelectedListener. The image is
 * looked up by resource name at runtime, and the description is rendered from HTML.
 */
package carwash.sd.com.washifywash.activity.locations

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import carwash.sd.com.washifywash.R
import carwash.sd.com.washifywash.model.Location

class LocationInfoDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_DIALOG_TYPE = "location.dialog.fragment.type"
        private const val ARG_LOCATION = "location.dialog.fragment.location"
        /**
         * Mode codes stored under ARG_DIALOG_TYPE; any other value leaves the main button with its
         * layout text and no listener.
         */
        private const val AS_LOCATION_DETAILS = 1
        private const val AS_SELECT_LOCATION = 2
        private const val DEF_TYPE = "drawable"
        /**
         * Pins the navigation intent to this package instead of letting the user pick a handler.
         */
        private const val NAVIGATION_PACKAGE = "com.google.android.apps.maps"

        /**
         * Values travel in the arguments bundle so the platform can recreate the fragment with
         * them; Location must be Parcelable for this.
         */
        fun newInstanceAsLocationDetails(location: Location): LocationInfoDialogFragment {
            return LocationInfoDialogFragment().apply {
                arguments = bundleOf(ARG_LOCATION to location,
                                     ARG_DIALOG_TYPE to AS_LOCATION_DETAILS)
            }
        }

        fun newInstanceAsSelectLocation(location: Location): LocationInfoDialogFragment {
            return LocationInfoDialogFragment().apply {
                arguments = bundleOf(ARG_LOCATION to location,
                                     ARG_DIALOG_TYPE to AS_SELECT_LOCATION)
            }
        }
    }

    private var locationSelectedListener: OnLocationSelectedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity does not implement the listener, and the select button then
        // does nothing.
        locationSelectedListener = activity as? OnLocationSelectedListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_location_info, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clears the window's default background so only the inflated layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        // With missing arguments or location, only the close button is wired; the image,
        // description and main button keep their layout defaults.
        arguments?.let {
            val location = it.getParcelable<Location>(ARG_LOCATION)
            location?.let {
                initLocationImage(view, it.imageName)
                initLocationDescription(view, it.details)
                initSelectLocationButton(view, location, arguments?.getInt(ARG_DIALOG_TYPE))
            }
        }
        view.findViewById<TextView>(R.id.close_btn)?.setOnClickListener {
            dismiss()
        }
    }

    private fun initSelectLocationButton(view: View, location: Location, dialogType:Int?) {
        val selectButton = view.findViewById<Button>(R.id.btn_select)
        when (dialogType) {
            AS_LOCATION_DETAILS -> {
                selectButton.text = getString(R.string.direction)
                selectButton.setOnClickListener {
                    // For example, lat 32.7 and lng -117.1 give the URI
                    // google.navigation:q=32.7,-117.1.
                    loadNavigationView(location.lat.toString(), location.lng.toString())
                    dialog?.dismiss()
                }
            }
            AS_SELECT_LOCATION -> {
                selectButton.text = getString(R.string.select_location_and_start)
                selectButton.setOnClickListener {
                    // Unlike the details branch, this branch does not dismiss the dialog.
                    locationSelectedListener?.onSelected(location)
                }
            }
        }
    }

    private fun loadNavigationView(lat: String, lng: String) {
        val navigationIntentUri = Uri.parse("google.navigation:q=$lat,$lng")
        val mapIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
        mapIntent.setPackage(NAVIGATION_PACKAGE)
        startActivity(mapIntent)
    }

    private fun initLocationDescription(view: View, details: String) {
        val descTV = view.findViewById<TextView>(R.id.service_desc_tv)
        // On API 24 and later, FROM_HTML_MODE_LEGACY gives the same result as the one-argument
        // form used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descTV.text = Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            descTV.text = Html.fromHtml(details)
        }
    }

    private fun initLocationImage(view: View, imageName: String) {
        // getIdentifier returns 0 when no drawable has this name, for example an unknown or empty
        // imageName, and the layout's image is then kept.
        val imageResource = resources.getIdentifier(imageName, DEF_TYPE, requireActivity().packageName)
        val locationImageView = view.findViewById<ImageView>(R.id.location_image)
        if (imageResource != 0) {
            locationImageView.setImageResource(imageResource)
            // Lets the view's outline, taken from its background, trim the drawn image.
            locationImageView.clipToOutline = true
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogStyle
    }
}
