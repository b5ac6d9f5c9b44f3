/*
 * Static helpers for the app. They build zero-padded chunk names, show messages through one reused
 * toast or a modal alert, and check network state in two ways: Wi-Fi only, or any active network.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

public final class AppUtils {

    /**
     * A single toast is shared by all showToast calls. A new message replaces the visible one
     * instead of queuing behind it.
     */
    private static Toast toast;
    private static int toastDuration = Toast.LENGTH_SHORT;

    public static String buildChunkName(int book, int chapter, String prefix) {
        // Inputs are zero-based and names are one-based. For example, book 4, chapter 11 and
        // prefix "b" give "b05_012".
        book = book + 1;
        chapter = chapter + 1;
        String chunkName = prefix;
        String text = String.valueOf(book);
        chunkName += text.length() < 2 ? "0" + book : text;
        chunkName += "_";
        text = String.valueOf(chapter);
        // Pads the chapter to three digits: 12 becomes "012" and 123 stays "123". The book is
        // padded to two digits only, so book 100 stays "100".
        chunkName += text.length() < 2 ? "00" + chapter : (text.length() < 3 ? "0" + chapter : chapter);
        return chunkName;
    }

    public static void showToast(Context context, String text) {
        // The toast is created on the first call only, so the first context, the duration and the
        // top-centre gravity apply to every later message.
        if (toast == null) {
            toast = Toast.makeText(context, text, toastDuration);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Returns true only when the Wi-Fi network is connected. A phone on mobile data alone
            // counts as not connected here.
            return wifi != null && wifi.isConnected();
        } else {
            return false;
        }
    }

    public static void showAlert(Context context, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The dialog cannot be dismissed by back or outside touch. Only "Ok", through
        // CancelClickListener, closes it.
        dialog.setMessage(message).setCancelable(false).setPositiveButton("Ok", new CancelClickListener());
        AlertDialog alert11 = dialog.create();
        alert11.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo NetInfo = cm.getActiveNetworkInfo();
            // Unlike isNetworkConnected, any active network type counts, as long as it is both
            // available and connected.
            return NetInfo != null && NetInfo.isAvailable() && NetInfo.isConnected();
        }
        return false;
    }

}
