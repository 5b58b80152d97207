package reflection

import app.adapter.BaseFragment
import au.com.dortelio.littletikes.R
import member.MemberAdapter

/** A reflection's page; ActivityTask kind 4 lists its members in reflection_detail_rv_member. */
class ReflectionDetailFragment : BaseFragment() {

    @JvmField
    var mMemberAdapter: MemberAdapter? = null

    override fun getLayoutId() = R.layout.fragment_reflection_detail
}
