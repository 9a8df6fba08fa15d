/*
 * A tappable row showing an icon, a title and either saved content or a hint. The icon, title and
 * hint are read once from XML attributes at construction. setContent later switches the second
 * line between caller content and the hint with an edit icon. Taps on the row and on the more view
 * go to one registered listener.
 */
package com.sdk.address.address.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.sdk.address.R
import com.sdk.address.util.AddressUtils

class SugHomeCompanyItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet) {

    private val iconView: ImageView
    private val titleView: TextView
    private val contentView: TextView
    /**
     * Stays null when the item_hint attribute is not set, so the hint state then shows no text.
     */
    private val hintStr: String?
    private val editIconDrawable: Drawable?

    private var itemClickListener: IItemClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_sug_home_company_item_view, this)
        iconView =
                findViewById(R.id.home_company_item_icon_view)
        titleView =
                findViewById(R.id.home_company_item_title_view)
        contentView =
                findViewById(R.id.home_company_item_content_view)

        val moreView = findViewById<View>(R.id.home_company_item_more_view)
        // The more view has its own click listener, so taps on it reach onClickMore instead of the
        // row's onClickItem.
        moreView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.onClickMore()
            }
        })

        val ta = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.SugHomeCompanyItemView
        )
        val iconDrawable =
            ta.getDrawable(R.styleable.SugHomeCompanyItemView_item_icon)
        val majorName =
            ta.getString(R.styleable.SugHomeCompanyItemView_item_major_name)
        hintStr = ta.getString(R.styleable.SugHomeCompanyItemView_item_hint)
        // All attribute values are read before recycling; the typed array must not be touched
        // after this.
        ta.recycle()

        iconView.setImageDrawable(iconDrawable)
        titleView.text = majorName

        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.poi_one_address_edit_common_address,
            null
        )
        // setCompoundDrawables uses the drawable's existing bounds, so a 12dp square is set here
        // or the icon would draw at zero size.
        if (drawable != null) {
            val wh = AddressUtils.dp2px(context,12f)
            drawable.setBounds(0, 0, wh, wh)
        }
        editIconDrawable = drawable
        // Runs after hintStr and editIconDrawable are assigned, so the row starts in the hint
        // state.
        setContent(null)

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.onClickItem()
            }
        })
    }

    // Without content, the hint is shown together with the edit icon.
    fun setContent(contentStr: String?) {
        // Null and "" both count as empty and show the hint.
        if (TextUtils.isEmpty(contentStr)) {
            contentView.text = hintStr
            contentView.setCompoundDrawables(null, null, editIconDrawable, null)
        } else {
            contentView.text = contentStr
            contentView.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. Clicks before any call are ignored.
     */
    fun setItemClickListener(listener: IItemClickListener) {
        this.itemClickListener = listener
    }

    interface IItemClickListener {
        fun onClickMore()
        fun onClickItem()
    }
}
