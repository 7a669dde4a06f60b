/*
 * Small helpers that any fragment extending this class can call: log a message at error level
 * under the fragment's tag, or show a short toast.
 */
package ixrirel.app.com.recordo.Fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

public class BaseFragment extends Fragment {

    public void showLog(String message) {
        Log.e(getTag(), message);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
