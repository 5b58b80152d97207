/*
 * Fetches a child's goals with the session credentials and gives the list to the ViewPager through
 * CasualWeekPagerAdapter. The trailing 1 selects that adapter's child goals kind. A missing child
 * id is sent as an empty string.
 */
package au.com.dortelio.ui.childgoal.goals

import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.api.ApiCallback
import app.api.ApiClientFactory
import app.util.UserSession
import au.com.dortelio.entity.ChildGoalEntity
import au.com.dortelio.littletikes.R
import au.com.dortelio.mvvm.base.BaseActivity
import casualbooking.CasualWeekPagerAdapter
import retrofit2.Call
import retrofit2.Response

/**
 * A child's goals (intent_injury_child: the child's id), opened from the child detail menu: a page
 * (ChildGoalFragment) per goal, through CasualWeekPagerAdapter's child goals kind.
 */
class ChildGoalActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_child_goal

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.toolbar_txt_title).setText(R.string.child_goals)
        ApiClientFactory().service.getChildGoals(UserSession.getCentreId(), UserSession.getUserId(), UserSession.getToken(),
            intent.getStringExtra("intent_injury_child") ?: "").enqueue(object : ApiCallback<List<ChildGoalEntity>>() {
            override fun onResponse(call: Call<List<ChildGoalEntity>>, response: Response<List<ChildGoalEntity>>) {
                // Only a response reaches showGoals, and a null body gives a pager with no pages.
                showGoals(response.body() ?: emptyList())
            }
        })
    }

    fun showGoals(goals: List<ChildGoalEntity>) {
        // Each call sets a new adapter, so the pager is rebuilt from the given list.
        findViewById<ViewPager>(R.id.child_goal_view_pager).adapter = CasualWeekPagerAdapter(supportFragmentManager, goals, 1)
    }
}
