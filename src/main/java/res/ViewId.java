package res;

import au.com.dortelio.littletikes.R;

/** View ids read by name: each is the R.id of the same name. */
public final class ViewId {
    public static final int parent_news_recycler_view = R.id.parent_news_recycler_view;
    public static final int program_detail_view_pdf = R.id.program_detail_view_pdf;
    public static final int reflection_detail_rv_member = R.id.reflection_detail_rv_member;
    public static final int web_view_pdf = R.id.web_view_pdf;
}
