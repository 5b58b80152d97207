/*
 * A clickable span for a link inside a message. A link that matches the YouTube pattern is looked
 * up in the message's comma-separated media URL list, and the preview screen opens at that entry's
 * index. Any other link is passed to ChildOpener. A YouTube-like link that matches no media entry
 * does nothing on click.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.preview.PreviewActivity;
import au.com.dortelio.ui.view.messageview.MessageView;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.regex.Pattern;

import app.util.ChildOpener;

import kotlin.jvm.internal.Intrinsics;

public final class UrlClickSpan extends ClickableSpan {
    public final BaseActivity activity;
    public final MessageView messageView;
    public final String url;

    public UrlClickSpan(String str, MessageView messageView, BaseActivity baseActivity) {
        this.url = str;
        this.messageView = messageView;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        String str = this.url;
        Intrinsics.checkNotNullExpressionValue(str, "url");
        if (Pattern.compile("(?:http(?:s)?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:(?:watch)?\\?(?:.*&)?v(?:i)?=|(?:embed|v|vi|user)/))([a-zA-Z0-9\\-_])+").matcher(str).find()) {
            String mediaUrl = this.messageView.mMediaUrl;
            if (mediaUrl != null) {
                // The split keeps empty pieces and has no limit. i counts every piece, so it is
                // the position in the full list even when earlier entries are not videos.
                Iterator it = StringsKt.split(mediaUrl, new String[]{","}, false, 0).iterator();
                int i = 0;
                while (it.hasNext()) {
                    String str2 = (String) it.next();
                    int i2 = i + 1;
                    Intrinsics.checkNotNullParameter(str2, "url");
                    if (Pattern.compile("(?:http(?:s)?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:(?:watch)?\\?(?:.*&)?v(?:i)?=|(?:embed|v|vi|user)/))([a-zA-Z0-9\\-_])+").matcher(str2).find()) {
                        String str3 = this.url;
                        Intrinsics.checkNotNullExpressionValue(str3, "url");
                        if (StringsKt.contains(str3, str2, false)) {
                            Context context = this.messageView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "context");
                            String mediaUrl2 = this.messageView.mMediaUrl;
                            if (mediaUrl2 != null) {
                                Intent intent = new Intent(context, PreviewActivity.class);
                                // The preview gets the whole comma-separated list plus a start
                                // index, not only the clicked link.
                                intent.putExtra("intent_preview_media", mediaUrl2);
                                intent.putExtra("intent_preview_is_local", false);
                                intent.putExtra("intent_preview_media_post", i);
                                context.startActivity(intent);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("mMediaUrl");
                            throw null;
                        }
                    }
                    i = i2;
                }
                // No media entry matched, so the click ends here without opening anything.
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mMediaUrl");
            throw null;
        }
        ChildOpener.Opener opener = ChildOpener.Companion;
        BaseActivity baseActivity = this.activity;
        String str4 = this.url;
        // The same url is passed as both arguments to openUrl.
        opener.openUrl(baseActivity, str4, str4);
    }
}
