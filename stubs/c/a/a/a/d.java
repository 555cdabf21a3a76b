// Stand-in for the privacy-policy dialog library, kept under the name that the app uses:
// a title, the policy lines and a subtitle whose {terms} and {privacy} spans link to the two URLs.
package c.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

public class d {
    public int a;
    public int b_4;
    public String c_4;
    public String d_3;
    public b_2 e_3;
    private final Context context;
    private final String termsUrl;
    private final String privacyUrl;
    private final StringBuilder lines = new StringBuilder();

    public d(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void a(String line) {
        lines.append(line).append("\n\n");
    }

    public void a() {
        String accept = "Accept";
        SpannableStringBuilder text = new SpannableStringBuilder(lines).append(d_3.replace("{accept}", accept));
        link(text, "terms", termsUrl);
        link(text, "privacy", privacyUrl);
        SpannableString title = new SpannableString(c_4);
        title.setSpan(new ForegroundColorSpan(a), 0, title.length(), 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(accept, null)
                .setNegativeButton("Decline", (dialogInterface, which) -> e_3.a())
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(b_4);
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

    public interface b_2 {
        void a();
    }
}
