/*
 * Expandable FAQ entry: tapping the header shows or hides an answer section and rotates an arrow
 * icon. Every constructor creates the inflater and calls init. init reads the header and answer
 * text from XML attributes, then inflates the layout into this view and wires up the click
 * handling. rotationAngle is kept between taps so each arrow animation starts where the previous
 * one ended.
 */
package carwash.sd.com.washifywash.activity.dashboardmenu

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import carwash.sd.com.washifywash.R

class FaqDropDownItem : RelativeLayout {

    private lateinit var mInflater : LayoutInflater
    private var headerString : String? = null
    private var contentString : String? = null
    /**
     * Each tap moves this by 180 degrees, and the remainder by 360 keeps it at 0 or ±180. For
     * example, if the answer starts hidden, the angle goes 0 → 180 → 0.
     */
    private var rotationAngle = 0f

    constructor(context: Context) : super(context) {
        mInflater = LayoutInflater.from(context)
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        mInflater = LayoutInflater.from(context)
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mInflater = LayoutInflater.from(context)
        init(context, attrs)
    }

    /**
     * Unset attributes give null text. recycle runs in finally so the TypedArray is released even
     * if reading fails. The strings must be read before initViews, which copies them into the text
     * views.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.FaqDropDownItem, 0, 0
        )
        try {
            headerString = typedArray.getString(R.styleable.FaqDropDownItem_contentTitle)
            contentString = typedArray.getString(R.styleable.FaqDropDownItem_contentHidden)
        } finally {
            typedArray.recycle()
        }

        initViews()
    }

    @SuppressLint("InflateParams", "ClickableViewAccessibility")
    private fun initViews() {
        // attachToRoot true adds the layout as children of this view, so the findViewById calls
        // below on this view can find its parts.
        val inflatedView = mInflater.inflate(R.layout.layout_faq_drop_down, this, true)
        val headerTV : TextView = inflatedView.findViewById(R.id.faq_header)
        val contentTV : TextView = inflatedView.findViewById(R.id.faq_content)
        val cardView : ViewGroup = findViewById(R.id.faq_base_cardview)
        val arrowImg : ImageView = findViewById(R.id.faq_arrow_button)
        val hiddenView : View = findViewById(R.id.hidden_view)

        headerTV.text = headerString
        contentTV.text = contentString

        initArrowIcon(arrowImg, hiddenView, cardView)

        //Clicks on the card view itself do nothing
        cardView.setOnClickListener {
            return@setOnClickListener
        }
    }

    private fun initArrowIcon(arrowImg: ImageView, hiddenView : View, cardView : ViewGroup) {
        val baseLayout : ConstraintLayout = findViewById(R.id.fixed_layout)
        // The branch is chosen by the hidden view's current visibility rather than a separate
        // flag, so changing that visibility elsewhere changes what the next tap does.
        baseLayout.setOnClickListener { v ->
            if (hiddenView.visibility == View.VISIBLE) {
                // Collapsing hides the answer at once with no layout transition, and turns the
                // arrow back by 180 degrees over 500 ms.
                hiddenView.visibility = View.GONE
                val valueAnimator : ObjectAnimator =
                    ObjectAnimator.ofFloat(arrowImg, "rotation", rotationAngle, rotationAngle - 180f)
                valueAnimator.duration = 500
                valueAnimator.start()
                rotationAngle -= 180
                // Kotlin's % keeps the sign, so -180 stays -180 and the angle never grows across
                // many taps.
                rotationAngle %= 360
            } else {
                // beginDelayedTransition has to be called before the visibility change so that the
                // card animates its growth when the answer appears.
                TransitionManager.beginDelayedTransition(cardView,
                    AutoTransition()
                )

                hiddenView.visibility = View.VISIBLE
                val valueAnimator : ObjectAnimator =
                    ObjectAnimator.ofFloat(arrowImg, "rotation", rotationAngle, rotationAngle + 180f)
                valueAnimator.duration = 500
                valueAnimator.start()
                rotationAngle += 180
                rotationAngle %= 360
            }
        }
    }


}
