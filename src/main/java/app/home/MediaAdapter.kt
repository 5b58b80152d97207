/*
 * Feeds a RecyclerView from MediaEntity items. setMediaItems stores the list through the base
 * class, inserting an empty entry at the front when ads are enabled, and getItemViewType sorts
 * each position into post, header, native ad or ad image. onCreateViewHolder inflates one layout
 * per type, and onBindViewHolder fills whichever views that layout holds. The holder looks up the
 * views of all four layouts, so fields belonging to other layouts come back null.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseAdapter2
import app.attendance.ClickDispatcher2 as ClickDispatcher
import au.com.dortelio.entity.MediaEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import au.com.dortelio.ui.view.CircularImageView
import au.com.dortelio.ui.view.CustomTextView
import au.com.dortelio.ui.view.postview.PostView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import media.MediaLoader
import util.AdFlags
import app.util.DialogHelper
import app.util.PrefsHolder

class MediaAdapter(
    val activity: BaseActivity,
    private val mediaLoader: MediaLoader
) :
    BaseAdapter2<MediaEntity, MediaAdapter.MediaViewHolder>() {

    companion object {
        /**
         * Index where setMediaItems inserts the empty header entry, which lines up with the
         * position-0 header check in getItemViewType.
         */
        private const val defaultFlag = 0
    }

    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getItemId(position: Int): Long {
        // Stable ids come from the hash of the item's id, so two items whose ids hash alike share
        // an id.
        return adapterItems[position].id.hashCode().toLong()
    }

    // 0: post, 1: header, 2: native ad, 3: in-app ad image
    override fun getItemViewType(position: Int): Int {
        return when {
            // With ads enabled, position 0 is the header whatever item sits there.
            AdFlags.isAdsEnabled() && position == 0 -> 1
            // This check has to run before the next one: an advertisement with a null or empty
            // mediaUrl becomes a native ad (2), and one with a URL becomes an image ad (3).
            adapterItems[position].mediaType == "Advertisement" && adapterItems[position].mediaUrl.isNullOrEmpty() -> 2
            adapterItems[position].mediaType == "Advertisement" -> 3
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(
            inflater.inflate(
                when (viewType) {
                    1 -> R.layout.item_home_rp
                    2 -> R.layout.item_home_native_ads
                    3 -> R.layout.item_home_in_app_ads
                    else -> R.layout.item_home
                }, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val data = adapterItems[position]
        // The type is recomputed here, so it matches the layout that onCreateViewHolder chose for
        // this position.
        when (getItemViewType(position)) {
            0 -> {
                // postView exists only in the item_home layout, which only type 0 inflates.
                holder.postView!!.setMedia(activity, data, position, false, mediaLoader)
            }
            1 -> {
                when {
                    // An empty username hides both the name and the position title, even when a
                    // title is set.
                    data.username.isNullOrEmpty() -> {
                        holder.nameView?.visibility = View.GONE
                        holder.positionView?.visibility = View.GONE
                    }
                    else -> {
                        holder.nameView?.visibility = View.VISIBLE
                        holder.nameView?.text = data.username
                        when {
                            data.title.isNullOrEmpty() -> holder.positionView?.visibility = View.GONE
                            else -> {
                                holder.positionView?.visibility = View.VISIBLE
                                holder.positionView?.text = data.title
                            }
                        }
                    }
                }
                holder.uvView?.text = data.uploadedUrl
                // A null userId is passed on as an empty string.
                DialogHelper.loadAvatar(activity, holder.avatarImage!!, data.userId ?: "", "staff", true)
            }
            2 -> {
                // The headline is set even when nativeAds is null, but the ad itself is attached
                // only when present.
                holder.headlineView?.text = data.nativeAds?.headline
                holder.nativeAdView?.headlineView = holder.headlineView
                if (data.nativeAds != null) {
                    holder.nativeAdView?.mediaView = holder.mediaView
                    holder.nativeAdView?.setNativeAd(data.nativeAds!!)
                }
                // Sets adjustViewBounds on every ImageView child of the MediaView so each image
                // keeps its aspect ratio.
                val viewGroup = holder.mediaView!!
                val count = viewGroup.childCount
                for (i in 0 until count) {
                    val v = viewGroup.getChildAt(i)
                    if (v is ImageView) {
                        v.adjustViewBounds = true
                    }
                }
            }
            3 -> {
                // With no prefs or no stored value, ads count as on.
                val isAdOff = PrefsHolder.prefs?.getBoolean("PREF_CONFIG_FEATURE_ADS_OFF", false) ?: false
                if (isAdOff) {
                    holder.adsImage?.visibility = View.GONE
                } else {
                    holder.adsImage?.visibility = View.VISIBLE
                    // mediaUrl is non-empty here, because a null or empty URL makes the item type
                    // 2 instead.
                    DialogHelper.loadImage(activity, holder.adsImage, data.mediaUrl!!, null)
                }
            }
        }
    }

    fun setMediaItems(items: List<MediaEntity>) {
        setItems(items)
        // The empty entry goes into items; adapterItems shares that list only when the input was
        // non-empty, and in that case the entry shows at position 0 as the header.
        if (AdFlags.isAdsEnabled()) {
            if (this.items == null)
                setItems(ArrayList())
            (this.items as ArrayList).add(
                defaultFlag, MediaEntity()
            )
        }
        notifyDataSetChanged()
    }

    fun updateItem(postEntity: MediaEntity, position: Int){
        // Positions at or past the end are ignored and nothing is redrawn.
        if (position < adapterItems.size){
            adapterItems[position] = postEntity
            notifyItemChanged(position)
        }
    }

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var postView: PostView? = itemView.findViewById(R.id.item_home_post_view)
        var adsImage: ImageView? = itemView.findViewById(R.id.item_home_imv_ads)
        var avatarImage: ImageView? = itemView.findViewById<CircularImageView>(R.id.item_home_rp_imv_avatar)
        var nameView: TextView? = itemView.findViewById<CustomTextView>(R.id.item_home_rp_tv_name)
        var positionView: TextView? = itemView.findViewById<CustomTextView>(R.id.item_home_rp_tv_position_title)
        var uvView: TextView? = itemView.findViewById<CustomTextView>(R.id.item_home_rp_tv_uv)
        val nativeAdView: NativeAdView? = itemView.findViewById(R.id.item_home_view_native_ads)
        val mediaView: MediaView? = itemView.findViewById(R.id.item_home_imv_native_ads)
        val headlineView: TextView? = itemView.findViewById<CustomTextView>(R.id.item_home_tv_native_ads)

        init {
            // Only the ad-image layout has this view, so the click listener is attached only for
            // those rows.
            itemView.findViewById<ImageView>(R.id.item_home_imv_ads)
                ?.setOnClickListener(ClickDispatcher(this@MediaAdapter, this))
        }
    }
}
