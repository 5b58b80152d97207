package au.com.dortelio.ui.childdetail

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.adapter.BaseFragment
import app.childdetail.ChildDatePagerAdapter
import app.childdetail.ChildDailyInfoFragment
import app.childdetail.ChildDetailClickListener
import app.childdetail.ChildUploadListener
import app.util.ApiHelper
import app.util.DialogHelper
import au.com.dortelio.entity.ChildDetailEntity
import au.com.dortelio.entity.UserEntity
import au.com.dortelio.littletikes.R
import java.util.Calendar

/**
 * The child tab of the main screen: the child's name and photo over the pager of the child's daily
 * pages (ChildDatePagerAdapter: 42 days, today on page 20). Today's page broadcasts the detail it
 * loads, which gives the tab its child (mChild, null until then) for the more menu, the photo and
 * the contacts (ChildDetailClickListener: the more button opens the menu, the photo its image sources,
 * the contact button the parents' contacts that its tag holds).
 */
class ChildDetailFragment : BaseFragment() {

    @JvmField
    var mChild: UserEntity? = null

    lateinit var pagerAdapter: ChildDatePagerAdapter

    private val detailReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showChild(intent.getSerializableExtra("intent_detail_entity") as ChildDetailEntity?)
        }
    }

    override fun getLayoutId() = R.layout.fragment_child_detail

    override fun initView() {
        val args = requireArguments()
        findCachedView<TextView>(R.id.child_detail_tv_name).text = args.getString("detail_child_name", "")
        pagerAdapter = ChildDatePagerAdapter(childFragmentManager, Calendar.getInstance(), args.getString("detail_child_id", ""))
        val pager = findCachedView<ViewPager>(R.id.child_detail_view_pager)
        pager.adapter = pagerAdapter
        pager.currentItem = TODAY_PAGE
        findCachedView<ImageView>(R.id.child_detail_imv_more).setOnClickListener(ChildDetailClickListener(this, 0))
        findCachedView<ImageView>(R.id.child_detail_imv_avatar).setOnClickListener(ChildDetailClickListener(this, 1))
        findCachedView<ImageView>(R.id.child_detail_imv_contact).setOnClickListener(ChildDetailClickListener(this, 2))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(detailReceiver, IntentFilter("intent_filter_child_detail"))
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(detailReceiver)
        super.onDestroyView()
    }

    /** A new photo of the child (camera 101, gallery 102): uploaded, then saved as the child's picture (ChildUploadListener). */
    @Deprecated("Fragment results as the menu's dialog asks for them")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val child = mChild ?: return
        if (resultCode != Activity.RESULT_OK || data == null || (requestCode != 101 && requestCode != 102)) return
        val photo = if (requestCode == 101) data.extras?.get("data") as Bitmap?
        else data.data?.let { requireContext().contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }
        val today = pagerAdapter.fragments.get(TODAY_PAGE) as ChildDailyInfoFragment
        ApiHelper.INSTANCE.uploadImage(getBaseActivity(), photo ?: return, ChildUploadListener(today.presenter, ArrayList(), child.id, getBaseActivity()))
    }

    /** Today's detail: the child, its name and photo. */
    fun showChild(detail: ChildDetailEntity?) {
        val child = detail?.child ?: return
        mChild = child
        findCachedView<ImageView>(R.id.child_detail_imv_contact).tag = detail.parents
        findCachedView<TextView>(R.id.child_detail_tv_name).text = child.name
        DialogHelper.loadAvatar(requireContext(), findCachedView<ImageView>(R.id.child_detail_imv_avatar), child.id, "children", false)
    }

    companion object {
        const val TODAY_PAGE = 20

        @JvmStatic
        fun newInstance(childId: String, childName: String?) = ChildDetailFragment().apply {
            arguments = Bundle().apply {
                putString("detail_child_id", childId)
                putString("detail_child_name", childName)
            }
        }
    }
}
