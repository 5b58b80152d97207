/*
 * Click handler for the contact screen's three links, chosen by mode. Mode 0 trims the e-mail text
 * view and, if anything is left, opens a mail composer addressed to it. Mode 1 and the default
 * branch pass the website or Facebook text unchanged to ChildOpener.openUrl with an empty third
 * argument.
 */
package app.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.com.dortelio.ui.contact.ContactActivity;
import au.com.dortelio.ui.view.CustomTextView;

import app.service.ResourceIds;

import app.util.ChildOpener;

import kotlin.jvm.internal.Intrinsics;

public final class ContactClickListener implements View.OnClickListener {

    public final int mode;

    public final ContactActivity activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ContactActivity contactActivity = activity;
                int i = ContactActivity.CLASS_INIT_FLAG;
                Intrinsics.checkNotNullParameter(contactActivity, "this$0");
                String string = ((CustomTextView) contactActivity.findCachedViewById(ResourceIds.contact_tv_mail)).getText().toString();
                // trim leading and trailing characters up to ' '
                int end = string.length() - 1;
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    boolean isBlank = string.charAt(!startFound ? start : end) <= ' ';
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    } else if (!isBlank) {
                        break;
                    } else {
                        end--;
                    }
                }
                // If the text is all blanks, start passes end and the result is empty.
                String toEmail = string.subSequence(start, end + 1).toString();
                // An empty address opens nothing.
                if (!(toEmail.length() == 0)) {
                    // ACTION_SENDTO with a mailto URI limits handlers to mail apps. If none is
                    // installed, startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(Intrinsics.stringPlus("mailto:", toEmail)));
                    contactActivity.startActivity(intent);
                    return;
                }
                return;
            }
            case 1: {
                ContactActivity contactActivity = activity;
                int i = ContactActivity.CLASS_INIT_FLAG;
                Intrinsics.checkNotNullParameter(contactActivity, "this$0");
                // Unlike the mail text, this text is not trimmed before use.
                ChildOpener.INSTANCE.openUrl(contactActivity, ((CustomTextView) contactActivity.findCachedViewById(ResourceIds.contact_tv_website)).getText().toString(), "");
                return;
            }
            default: {
                ContactActivity contactActivity = activity;
                int i = ContactActivity.CLASS_INIT_FLAG;
                Intrinsics.checkNotNullParameter(contactActivity, "this$0");
                ChildOpener.INSTANCE.openUrl(contactActivity, ((CustomTextView) contactActivity.findCachedViewById(ResourceIds.contact_tv_facebook)).getText().toString(), "");
            }
        }
    }

    public ContactClickListener(final ContactActivity contactActivity, final int i) {
        this.mode = i;
        activity = contactActivity;

    }
}
