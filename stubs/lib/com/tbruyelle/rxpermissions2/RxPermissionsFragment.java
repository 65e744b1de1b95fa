// Stand-in for RxPermissions' headless fragment (com.github.tbruyelle:rxpermissions): asks and receives the result.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Gives each request its own code, counting up from 42, and one combined answer, while the library
 * reuses code 42 and tracks a subject for each permission.
 */
public class RxPermissionsFragment extends Fragment {
    private static final int FIRST_REQUEST_CODE = 42;

    private final Map<Integer, AsyncSubject<Boolean>> mSubjects = new HashMap<>();
    private int mNextRequestCode = FIRST_REQUEST_CODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    Observable<Boolean> request(String[] permissions) {
        int requestCode = mNextRequestCode++;
        AsyncSubject<Boolean> subject = AsyncSubject.create();
        mSubjects.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
        return subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AsyncSubject<Boolean> subject = mSubjects.remove(requestCode);
        if (subject == null) {
            return;
        }
        boolean granted = grantResults.length == permissions.length && permissions.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
