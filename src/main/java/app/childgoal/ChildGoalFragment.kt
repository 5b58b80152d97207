package app.childgoal

import android.widget.TextView
import app.adapter.BaseFragment
import app.attendance.ClickDispatcher2
import au.com.dortelio.entity.ChildGoalEntity
import au.com.dortelio.littletikes.R

/**
 * One of a child's goals, a page of ChildGoalActivity's pager (argument BUNDLE_CHILD_GOAL): the goal
 * and its period. Its posts open from the goal (ClickDispatcher2 kind 6).
 */
class ChildGoalFragment : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_child_goal

    override fun bindViewData() {
        val goal = requireArguments().getSerializable("BUNDLE_CHILD_GOAL") as ChildGoalEntity? ?: return
        findCachedView<TextView>(R.id.child_goal_tv_title).text = goal.title
        findCachedView<TextView>(R.id.child_goal_tv_period).text = String.format("%s - %s", goal.startDate, goal.endDate)
        findCachedViewById(R.id.child_goal_tv_posts)?.setOnClickListener(ClickDispatcher2(goal, this))
    }
}
