// Stand-in for the Play services Task that the location stand-in returns: it is complete when made,
// and each listener hears of it on the main thread.
package j6;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class i_2<T> {
    public final T result;
    public final Exception error;

    public i_2(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public static <T> i_2<T> result(T result) {
        return new i_2<>(result, null);
    }

    public static <T> i_2<T> failure(Exception error) {
        return new i_2<>(null, error);
    }

    /** addOnSuccessListener */
    public i_2<T> d(Activity activity, f_2 listener) {
        if (error == null) new Handler(Looper.getMainLooper()).post(() -> listener.b(result));
        return this;
    }

    /** addOnFailureListener */
    public i_2<T> b(Activity activity, e_2 listener) {
        if (error != null) new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(error));
        return this;
    }
}
