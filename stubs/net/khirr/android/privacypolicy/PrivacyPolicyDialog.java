// Stand-in for the privacy-policy dialog library (net.khirr Android-Privacy-Policy), with only the
// members that the app calls: a title, the policy lines and a subtitle whose {terms} and {privacy}
// spans link to the two URLs.
package net.khirr.android.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public class PrivacyPolicyDialog {
    private int titleTextColor;
    private int acceptButtonColor;
    private String title;
    private String termsOfServiceSubtitle;
    private OnClickListener onClickListener;
    private final Context context;
    private final String termsUrl;
    private final String privacyUrl;
    private final StringBuilder lines = new StringBuilder();

    public PrivacyPolicyDialog(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setAcceptButtonColor(int acceptButtonColor) {
        this.acceptButtonColor = acceptButtonColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTermsOfServiceSubtitle(String termsOfServiceSubtitle) {
        this.termsOfServiceSubtitle = termsOfServiceSubtitle;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void addPoliceLine(String line) {
        lines.append(line).append("\n\n");
    }

    public void show() {
        String accept = "Accept";
        SpannableStringBuilder text = new SpannableStringBuilder(lines).append(termsOfServiceSubtitle.replace("{accept}", accept));
        link(text, "terms", termsUrl);
        link(text, "privacy", privacyUrl);
        SpannableString coloredTitle = new SpannableString(title);
        coloredTitle.setSpan(new ForegroundColorSpan(titleTextColor), 0, coloredTitle.length(), 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(coloredTitle)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(accept, null)
                .setNegativeButton("Decline", (dialogInterface, which) -> onClickListener.onCancel())
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(acceptButtonColor);
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void link(SpannableStringBuilder text, String tag, String url) {
        int start = text.toString().indexOf("{" + tag + "}");
        int end = text.toString().indexOf("{/" + tag + "}", start);
        if (start < 0 || end < 0) {
            return;
        }
        text.delete(end, end + tag.length() + 3);
        text.delete(start, start + tag.length() + 2);
        text.setSpan(new URLSpan(url), start, end - tag.length() - 2, 0);
    }

    /**
     * Only onCancel exists in this stub; the library's listener also has onAccept(boolean
     * isFirstTime), which is never called here, because Accept just closes the dialog.
     */
    public interface OnClickListener {
        void onCancel();
    }
}
