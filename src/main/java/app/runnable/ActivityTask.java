/*
 * Packages one deferred screen action as a Runnable; kind selects the action and decides what
 * target and argument hold. Kinds 0 and 3 open a PDF from a URL and attach it to a PDFView,
 * posting only the final load to the UI thread. The other kinds set adapters, show a media
 * controller, filter a people list or pass an intent to a report view. An IOException while
 * argument is a BaseActivity becomes a call to hideLoading; anything else is rethrown.
 */
package app.runnable;

import android.app.Activity;
import android.content.Intent;
import android.widget.MediaController;

import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.browser.WebViewActivity;
import au.com.dortelio.ui.parentnews.ParentNewsActivity;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.programdetails.ProgramDetailActivity;
import au.com.dortelio.ui.tagpeople.TagPeopleActivity;

import com.github.barteksc.pdfviewer.PDFView;





import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;


import member.MemberAdapter;

import news.ParentNewsAdapter;

import people.PeopleFilter;
import people.TagPeopleAdapter;


import kotlin.jvm.internal.Ref.ObjectRef;

import reflection.ReflectionDetailFragment;

import report.ReportView;

import res.ViewId;






public final class ActivityTask implements Runnable
{
    /**
     * For kinds 0, 3 and 5 this holds the activity, which the catch block relies on to hide
     * loading. For the other kinds it holds the data the action uses.
     */
    public final Object argument;
    /**
     * One of 0, 1, 2, 3, 4, 5 or 12, fixed by the constructor used; run's switch has a case for
     * each.
     */
    public final int kind;
    public final Object target;
    
    public ActivityTask(final ParentNewsActivity target, final List argument) {
        this.kind = 1;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final PreviewActivity target, final MediaController argument) {
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }
    
    /**
     * The roles are swapped here: the activity goes in argument and the filter text in target.
     */
    public ActivityTask(final TagPeopleActivity argument, final String target) {
        this.kind = 5;
        this.argument = argument;
        this.target = target;
    }
    
    public ActivityTask(final String target, final WebViewActivity argument) {
        this.kind = 0;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final ReflectionDetailFragment target, final ArrayList argument) {
        this.kind = 4;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final ReportView target, final Intent argument) {
        this.kind = 12;
        this.target = target;
        this.argument = argument;
    }
    
    public ActivityTask(final ObjectRef target, final ProgramDetailActivity argument) {
        this.kind = 3;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        try {
            final int kind = this.kind;
            int flag = 1;
            long position = -9223372036854775807L;
            boolean unbounded = false;
            switch (kind) {
                case 0: {
                    final String url = (String)this.target;
                    final WebViewActivity activity = (WebViewActivity)this.argument;
                    // openStream does network I/O on the thread running this task, which Android
                    // refuses on the main thread. A failed open raises an IOException that the
                    // catch block handles.
                    final InputStream stream = new URL(url).openStream();
                    final PDFView.Configurator configurator = ((PDFView)activity.findCachedViewById(ViewId.web_view_pdf)).fromStream(stream);
                    // The listener hides this activity's loading indicator once the PDF has
                    // loaded.
                    configurator.onLoad(new ActivityAction(activity));
                    // Only the load is posted to the UI thread because it touches the PDFView; the
                    // stream was already opened on the current thread.
                    activity.runOnUiThread(configurator::load);
                    return;
                }
                case 1: {
                    final ParentNewsActivity activity = (ParentNewsActivity)this.target;
                    // Kinds 1, 2 and 4 call view methods directly with no thread switch, so those
                    // tasks need to run on the UI thread.
                    final List news = (List)this.argument;
                    ((RecyclerView)activity.findCachedViewById(ViewId.parent_news_recycler_view)).setAdapter(new ParentNewsAdapter(activity, news));
                    return;
                }
                case 2: {
                    final Activity activity = (PreviewActivity)this.target;
                    final MediaController controller = (MediaController)this.argument;
                    // The task may run after the screen has started closing, and then the
                    // controller is left hidden.
                    if (!activity.isFinishing()) {
                        controller.show();
                    }
                    return;
                }
                case 3: {
                    // The URL is read from the Ref's element when run executes, not when the task
                    // is built, so a later assignment to element is the one used.
                    final ObjectRef url = (ObjectRef)this.target;
                    final ProgramDetailActivity activity = (ProgramDetailActivity)this.argument;
                    final InputStream stream = new URL((String)url.element).openStream();
                    final PDFView.Configurator configurator = ((PDFView)activity.findCachedViewById(ViewId.program_detail_view_pdf)).fromStream(stream);
                    configurator.onLoad(new ActivityAction(activity));
                    activity.runOnUiThread(configurator::load);
                    return;
                }
                case 4: {
                    final ReflectionDetailFragment fragment = (ReflectionDetailFragment)this.target;
                    final ArrayList members = (ArrayList)this.argument;
                    // The new adapter is saved on the fragment and read back. The null check is
                    // the lateinit guard and throws UninitializedPropertyAccessException if the
                    // field is null.
                    fragment.mMemberAdapter = new MemberAdapter(fragment.getHostContext(), false, members);
                    final RecyclerView view = (RecyclerView)fragment.findCachedView(ViewId.reflection_detail_rv_member);
                    final MemberAdapter adapter = fragment.mMemberAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMemberAdapter");
                        throw null;
                    }
                    view.setAdapter(adapter);
                    return;
                }
                case 5: {
                    final TagPeopleActivity activity = (TagPeopleActivity)this.argument;
                    final String filter = (String)this.target;
                    final TagPeopleAdapter adapter = activity.mAdapter;
                    // mAdapter must be set before this task runs. Otherwise the guard throws, and
                    // the catch rethrows it because it is not an IOException.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    new PeopleFilter(adapter).filter(filter);
                    return;
                }
                case 12: {
                    ((ReportView)this.target).handleIntent((Intent)this.argument);
                    return;
                }
            }
        }
        catch (Throwable thrown) {
            // A PDF whose address can't be read hides the screen's loading instead of crashing.
            if (thrown instanceof IOException && argument instanceof BaseActivity) {
                ((BaseActivity) argument).runOnUiThread(((BaseActivity) argument)::hideLoading);
                return;
            }
            // sneakyThrow never returns; the throw keyword only marks this path as ending, so run
            // needs no return after it.
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows checked exceptions (e.g. from opening a URL) without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased, so this cast checks nothing at run time, and the original throwable,
        // checked or not, propagates unchanged.
        throw (T)thrown;
    }
}
